/*
 * Binds the payment screen's views onto a PaymentPayActivity once the base activity's bindings are
 * done. Each required view is looked up by id and cast into its field, and its click or
 * after-text-changed events are wired back to the activity's handler methods. reset runs the base
 * reset, then nulls each field this class assigned, so the activity holds no view references
 * afterwards. The quoted description strings name the field and method, so a failed lookup says
 * which binding broke.
 */
package br.com.pelnotra.ui.activities.payment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import br.com.pelnotra.R;
import br.com.pelnotra.ui.activities.commons.BaseActivity$$ViewInjector;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PaymentPayActivity$$ViewInjector<T extends PaymentPayActivity>
    extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The base bindings run first, so the base activity's fields are set before the payment fields
    // below.
    super.inject(finder, target, source);

    // One local is reused for every lookup, so each listener attaches to the same view object that
    // was just cast into its field.
    View view;
    view = finder.findRequiredView(source, R.id.expiration_date, "field 'mExpirationDate'");
    target.mExpirationDate = finder.castView(view, R.id.expiration_date, "field 'mExpirationDate'");
    view = finder.findRequiredView(source, R.id.payment_method, "field 'mPaymentMethod' and method 'onClickPaymentMethod'");
    target.mPaymentMethod = finder.castView(view, R.id.payment_method, "field 'mPaymentMethod'");
    // ButterKnife's debouncing listener drops repeat clicks that come before the next frame, so a
    // fast double tap calls onClickPaymentMethod once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickPaymentMethod();
        }
      });
    // Only afterTextChanged is forwarded; the before and on callbacks are left empty because the
    // activity reformats text only once an edit is complete.
    view = finder.findRequiredView(source, R.id.payment_amount, "field 'mPaymentAmount' and method 'afterTextChangedAmount'");
    target.mPaymentAmount = finder.castView(view, R.id.payment_amount, "field 'mPaymentAmount'");
    ((TextView) view).addTextChangedListener(
      new TextWatcher() {
        @Override public void afterTextChanged(
          Editable p0
        ) {
          target.afterTextChangedAmount(p0);
        }
        @Override public void beforeTextChanged(
          CharSequence p0, int p1, int p2, int p3
        ) { }
        @Override public void onTextChanged(
          CharSequence p0, int p1, int p2, int p3
        ) { }
      });
    // The amount field goes to a separate handler, afterTextChanged, not to the one used for
    // payment_amount.
    view = finder.findRequiredView(source, R.id.amount, "field 'mAmount' and method 'afterTextChanged'");
    target.mAmount = finder.castView(view, R.id.amount, "field 'mAmount'");
    ((TextView) view).addTextChangedListener(
      new TextWatcher() {
        @Override public void afterTextChanged(
          Editable p0
        ) {
          target.afterTextChanged(p0);
        }
        @Override public void beforeTextChanged(
          CharSequence p0, int p1, int p2, int p3
        ) { }
        @Override public void onTextChanged(
          CharSequence p0, int p1, int p2, int p3
        ) { }
      });
    // This is wired the same way as the payment method field: a debounced click calls
    // onClickPaymentDate.
    view = finder.findRequiredView(source, R.id.payment_date, "field 'mPaymentDate' and method 'onClickPaymentDate'");
    target.mPaymentDate = finder.castView(view, R.id.payment_date, "field 'mPaymentDate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickPaymentDate();
        }
      });
    view = finder.findRequiredView(source, R.id.description, "field 'mDescription'");
    target.mDescription = finder.castView(view, R.id.description, "field 'mDescription'");
    view = finder.findRequiredView(source, R.id.loading, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.loading, "field 'mLoadingView'");
  }

  @Override public void reset(T target) {
    // The base reset runs first, then only the fields bound in inject are nulled.
    super.reset(target);

    target.mExpirationDate = null;
    target.mPaymentMethod = null;
    target.mPaymentAmount = null;
    target.mAmount = null;
    target.mPaymentDate = null;
    target.mDescription = null;
    target.mLoadingView = null;
  }
}
