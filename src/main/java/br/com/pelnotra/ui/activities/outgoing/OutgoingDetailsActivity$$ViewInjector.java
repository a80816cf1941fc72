/*
 * Binds the details screen's nine views onto an OutgoingDetailsActivity, after the base injector's
 * bindings. inject finds each view by id, casts it to the field's type and stores it on the
 * target. The refund card is the only view that also gets a click listener, and that listener
 * forwards to onClickRefund. reset clears the same nine fields after the base reset.
 */
package br.com.pelnotra.ui.activities.outgoing;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.pelnotra.R;
import br.com.pelnotra.ui.activities.commons.BaseActivity$$ViewInjector;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class OutgoingDetailsActivity$$ViewInjector<T extends OutgoingDetailsActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // Every lookup here is required. If the layout lacks any of these ids, injection throws with
    // the quoted field name in the message. castView throws in the same way when the view is not
    // of the field's type.
    view = finder.findRequiredView(source, R.id.outgoing_payment_amount, "field 'mPaymentAmount'");
    target.mPaymentAmount = finder.castView(view, R.id.outgoing_payment_amount, "field 'mPaymentAmount'");
    view = finder.findRequiredView(source, R.id.outgoing_payment_method, "field 'mPaymentMethod'");
    target.mPaymentMethod = finder.castView(view, R.id.outgoing_payment_method, "field 'mPaymentMethod'");
    view = finder.findRequiredView(source, R.id.card_refund, "field 'mRefundCard'");
    target.mRefundCard = finder.castView(view, R.id.card_refund, "field 'mRefundCard'");
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap raises a single refund dialog.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickRefund();
        }
      });
    view = finder.findRequiredView(source, R.id.payment_layout, "field 'mPaymentView'");
    target.mPaymentView = finder.castView(view, R.id.payment_layout, "field 'mPaymentView'");
    view = finder.findRequiredView(source, R.id.outgoing_amount, "field 'mAmount'");
    target.mAmount = finder.castView(view, R.id.outgoing_amount, "field 'mAmount'");
    view = finder.findRequiredView(source, R.id.outgoing_expiration_date, "field 'mExpirationDate'");
    target.mExpirationDate = finder.castView(view, R.id.outgoing_expiration_date, "field 'mExpirationDate'");
    view = finder.findRequiredView(source, R.id.outgoing_payment_date, "field 'mPaymentDate'");
    target.mPaymentDate = finder.castView(view, R.id.outgoing_payment_date, "field 'mPaymentDate'");
    view = finder.findRequiredView(source, R.id.outgoing_description, "field 'mDescription'");
    target.mDescription = finder.castView(view, R.id.outgoing_description, "field 'mDescription'");
    view = finder.findRequiredView(source, R.id.outgoing_category, "field 'mCategory'");
    target.mCategory = finder.castView(view, R.id.outgoing_category, "field 'mCategory'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Nulling the fields drops the target's references to these views. The listener on the refund
    // card is not removed.
    target.mPaymentAmount = null;
    target.mPaymentMethod = null;
    target.mRefundCard = null;
    target.mPaymentView = null;
    target.mAmount = null;
    target.mExpirationDate = null;
    target.mPaymentDate = null;
    target.mDescription = null;
    target.mCategory = null;
  }
}
