/*
 * Binds the payment details screen's views into fields of the target activity and clears them
 * again. inject first runs the base class binding, then looks up each view by resource id, casts
 * it to the field's type and assigns it. It also wires a debounced click on the pay card to
 * onClickPay. reset runs the base reset and then nulls exactly the fields that inject assigned, so
 * the two methods must be kept in step.
 */
package br.com.pelnotra.ui.activities.payment;

import android.view.View;

import br.com.pelnotra.R;
import br.com.pelnotra.ui.activities.commons.BaseActivity$$ViewInjector;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PaymentDetailsActivity$$ViewInjector<T extends PaymentDetailsActivity> extends BaseActivity$$ViewInjector<T> {
  /**
   * Each lookup is required: if an id is missing from the inflated layout, ButterKnife fails and
   * the description string names the field in the message. The cast step fails the same way when
   * the view's type does not match the field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.type, "field 'mType'");
    target.mType = finder.castView(view, R.id.type, "field 'mType'");
    view = finder.findRequiredView(source, R.id.payment_description, "field 'mDescription'");
    target.mDescription = finder.castView(view, R.id.payment_description, "field 'mDescription'");
    // One lookup serves two bindings: the card view is stored in mPayCard and also receives the
    // click listener. That is why its description names both the field and the method.
    view = finder.findRequiredView(source, R.id.card_pay, "field 'mPayCard' and method 'onClickPay'");
    target.mPayCard = finder.castView(view, R.id.card_pay, "field 'mPayCard'");
    // The debouncing listener from ButterKnife drops rapid repeat taps, so onClickPay is not run
    // twice for one burst of clicks.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickPay();
        }
      });
    view = finder.findRequiredView(source, R.id.card_history, "field 'mCardHistory'");
    target.mCardHistory = finder.castView(view, R.id.card_history, "field 'mCardHistory'");
    view = finder.findRequiredView(source, R.id.history_progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.history_progress, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.history_layout, "field 'mHistoryView'");
    target.mHistoryView = finder.castView(view, R.id.history_layout, "field 'mHistoryView'");
    view = finder.findRequiredView(source, R.id.expiration_date, "field 'mExpiration'");
    target.mExpiration = finder.castView(view, R.id.expiration_date, "field 'mExpiration'");
    view = finder.findRequiredView(source, R.id.amount, "field 'mAmount'");
    target.mAmount = finder.castView(view, R.id.amount, "field 'mAmount'");
    view = finder.findRequiredView(source, R.id.payment_amount, "field 'mPaymentAmount'");
    target.mPaymentAmount = finder.castView(view, R.id.payment_amount, "field 'mPaymentAmount'");
    view = finder.findRequiredView(source, R.id.balance, "field 'mBalance'");
    target.mBalance = finder.castView(view, R.id.balance, "field 'mBalance'");
    view = finder.findRequiredView(source, R.id.payment_type, "field 'mPaymentType'");
    target.mPaymentType = finder.castView(view, R.id.payment_type, "field 'mPaymentType'");
  }

  /**
   * Must null every field that inject set, in addition to whatever the base reset clears.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.mType = null;
    target.mDescription = null;
    target.mPayCard = null;
    target.mCardHistory = null;
    target.mProgress = null;
    target.mHistoryView = null;
    target.mExpiration = null;
    target.mAmount = null;
    target.mPaymentAmount = null;
    target.mBalance = null;
    target.mPaymentType = null;
  }
}
