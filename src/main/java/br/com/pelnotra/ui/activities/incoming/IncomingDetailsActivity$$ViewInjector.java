/*
 * Binds the incoming detail screen's views to an IncomingDetailsActivity and wires its single
 * click target. inject first lets the base injector bind the shared fields. It then looks up each
 * view by id in source, casts it and stores it in the matching activity field, and finally routes
 * clicks on card_refund to the activity's onClick. reset undoes the field binding in the same
 * layering, with the base first.
 */
package br.com.pelnotra.ui.activities.incoming;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.pelnotra.R;
import br.com.pelnotra.ui.activities.commons.BaseActivity$$ViewInjector;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class IncomingDetailsActivity$$ViewInjector<T extends br.com.pelnotra.ui.activities.incoming.IncomingDetailsActivity> extends BaseActivity$$ViewInjector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Base fields are bound before this class's own, so anything the base injector sets is already
    // in place when the fields below are filled.
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description when the layout lacks the id, so a layout
    // missing any of these views stops injection instead of leaving a null field behind.
    view = finder.findRequiredView(source, R.id.payment_layout, "field 'mPaymentView'");
    target.mPaymentView = finder.<LinearLayout>castView(view, R.id.payment_layout, "field 'mPaymentView'");
    view = finder.findRequiredView(source, R.id.card_label, "field 'mCardLabel'");
    target.mCardLabel = finder.<TextView>castView(view, R.id.card_label, "field 'mCardLabel'");
    view = finder.findRequiredView(source, R.id.customer_name, "field 'mCustomerName'");
    target.mCustomerName = finder.<TextView>castView(view, R.id.customer_name, "field 'mCustomerName'");
    view = finder.findRequiredView(source, R.id.incoming_type, "field 'mIncomingType'");
    target.mIncomingType = finder.<TextView>castView(view, R.id.incoming_type, "field 'mIncomingType'");
    view = finder.findRequiredView(source, R.id.incoming_insurance, "field 'mIncomingInsurance'");
    target.mIncomingInsurance = finder.<TextView>castView(view, R.id.incoming_insurance, "field 'mIncomingInsurance'");
    view = finder.findRequiredView(source, R.id.incoming_expiration_date, "field 'mExpirationDate'");
    target.mExpirationDate = finder.<TextView>castView(view, R.id.incoming_expiration_date, "field 'mExpirationDate'");
    view = finder.findRequiredView(source, R.id.incoming_payment_date, "field 'mPaymentDate'");
    target.mPaymentDate = finder.<TextView>castView(view, R.id.incoming_payment_date, "field 'mPaymentDate'");
    view = finder.findRequiredView(source, R.id.incoming_balance, "field 'mBalance'");
    target.mBalance = finder.<TextView>castView(view, R.id.incoming_balance, "field 'mBalance'");
    view = finder.findRequiredView(source, R.id.amount, "field 'mAmount'");
    target.mAmount = finder.<TextView>castView(view, R.id.amount, "field 'mAmount'");
    view = finder.findRequiredView(source, R.id.incoming_payment_amount, "field 'mPaymentAmount'");
    target.mPaymentAmount = finder.<TextView>castView(view, R.id.incoming_payment_amount, "field 'mPaymentAmount'");
    view = finder.findRequiredView(source, R.id.incoming_payment_method, "field 'mPaymentMethod'");
    target.mPaymentMethod = finder.<TextView>castView(view, R.id.incoming_payment_method, "field 'mPaymentMethod'");
    view = finder.findRequiredView(source, R.id.card_refund, "method 'onClick'");
    // The debouncing listener drops a repeated tap that arrives before the first one has been
    // handled, so a quick double tap does not call onClick twice and open two dialogs or two edit
    // screens.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Clearing the view fields lets the activity drop its references to the layout; the
    // card_refund click listener is not touched here.
    target.mPaymentView = null;
    target.mCardLabel = null;
    target.mCustomerName = null;
    target.mIncomingType = null;
    target.mIncomingInsurance = null;
    target.mExpirationDate = null;
    target.mPaymentDate = null;
    target.mBalance = null;
    target.mAmount = null;
    target.mPaymentAmount = null;
    target.mPaymentMethod = null;
  }
}
