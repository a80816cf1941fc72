/*
 * Binds OutgoingManageActivity's views by resource id and wires their events to the activity's
 * handler methods, after the base class has made its own bindings. inject looks up each view,
 * casts it into the matching field, and then attaches a listener that forwards the event. reset
 * nulls those same fields. The amount field gets one text watcher that calls two handlers in a
 * fixed order.
 */
package br.com.pelnotra.ui.activities.outgoing;

import android.view.View;

import br.com.pelnotra.R;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class OutgoingManageActivity$$ViewInjector<T extends br.com.pelnotra.ui.activities.outgoing.OutgoingManageActivity> extends br.com.pelnotra.ui.activities.commons.BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs first so the base class's bindings are in place before this class binds its own fields.
    super.inject(finder, target, source);

    View view;
    // The description string only names the field and method in the error raised when the layout
    // has no view with this id.
    view = finder.findRequiredView(source, R.id.paid, "field 'mSwitchPaid' and method 'onSwitchChange'");
    target.mSwitchPaid = finder.castView(view, R.id.paid, "field 'mSwitchPaid'");
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
      new android.widget.CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          android.widget.CompoundButton p0,
          boolean p1
        ) {
          // Forwards the new checked state; the activity uses it to show or hide the payment
          // fields.
          target.onSwitchChange(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.expiration_date, "field 'mExpirationDate' and method 'onClickExpirationDate'");
    target.mExpirationDate = finder.castView(view, R.id.expiration_date, "field 'mExpirationDate'");
    // The debouncing listener ignores a rapid repeat click, so a double tap opens one date picker
    // rather than two.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickExpirationDate();
        }
      });
    view = finder.findRequiredView(source, R.id.payment_method, "field 'mPaymentMethod' and method 'onClickPaymentMethod'");
    target.mPaymentMethod = finder.castView(view, R.id.payment_method, "field 'mPaymentMethod'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickPaymentMethod();
        }
      });
    view = finder.findRequiredView(source, R.id.payment_amount, "field 'mPaymentAmount' and method 'afterTextChanged'");
    target.mPaymentAmount = finder.castView(view, R.id.payment_amount, "field 'mPaymentAmount'");
    ((android.widget.TextView) view).addTextChangedListener(
      new android.text.TextWatcher() {
        // Only afterTextChanged is forwarded; this callback and beforeTextChanged do nothing.
        @Override public void onTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
        ) {

        }
        @Override public void beforeTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
        ) {

        }
        @Override public void afterTextChanged(
          android.text.Editable p0
        ) {
          target.afterTextChanged(p0);
        }
      });
    // Two annotated methods target this id, so they share one watcher instead of registering two.
    view = finder.findRequiredView(source, R.id.amount, "field 'mAmount', method 'afterTextChanged', and method 'afterTextChangedAmount'");
    target.mAmount = finder.castView(view, R.id.amount, "field 'mAmount'");
    ((android.widget.TextView) view).addTextChangedListener(
      new android.text.TextWatcher() {
        @Override public void onTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
        ) {

        }
        @Override public void beforeTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
        ) {

        }
        @Override public void afterTextChanged(
          android.text.Editable p0
        ) {
          // afterTextChanged sets and then clears the activity's mEditing flag before returning,
          // so afterTextChangedAmount still runs. It reformats text that is already formatted,
          // which gives the same digits and the same result.
          target.afterTextChanged(p0);
          target.afterTextChangedAmount(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.payment_date, "field 'mPaymentDate' and method 'onClickPaymentDate'");
    target.mPaymentDate = finder.castView(view, R.id.payment_date, "field 'mPaymentDate'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickPaymentDate();
        }
      });
    // Description is bound but gets no listener.
    view = finder.findRequiredView(source, R.id.description, "field 'mDescription'");
    target.mDescription = finder.castView(view, R.id.description, "field 'mDescription'");
    view = finder.findRequiredView(source, R.id.category, "field 'mCategory' and method 'onClickCategory'");
    target.mCategory = finder.castView(view, R.id.category, "field 'mCategory'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickCategory();
        }
      });
    view = finder.findRequiredView(source, R.id.paid_layout, "field 'mPaidLayout'");
    target.mPaidLayout = finder.castView(view, R.id.paid_layout, "field 'mPaidLayout'");
  }

  /**
   * Calls the base reset and then nulls every field assigned in inject, so the activity keeps no
   * references to views after reset.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.mSwitchPaid = null;
    target.mExpirationDate = null;
    target.mPaymentMethod = null;
    target.mPaymentAmount = null;
    target.mAmount = null;
    target.mPaymentDate = null;
    target.mDescription = null;
    target.mCategory = null;
    target.mPaidLayout = null;
  }
}
