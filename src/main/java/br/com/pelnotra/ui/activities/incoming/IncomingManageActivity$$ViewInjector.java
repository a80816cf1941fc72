/*
 * Binds the payment form's three input fields and its progress bar to an IncomingManageActivity
 * and connects their events. Clicks on the method and date fields go to onClickPaymentMethod and
 * onClickPaymentDate, and every edit of the amount field goes to afterTextChanged. reset clears
 * the four fields after the base injector has reset its own.
 */
package br.com.pelnotra.ui.activities.incoming;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.pelnotra.R;
import br.com.pelnotra.ui.activities.commons.BaseActivity$$ViewInjector;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rengwuxian.materialedittext.MaterialEditText;

public class IncomingManageActivity$$ViewInjector<T extends br.com.pelnotra.ui.activities.incoming.IncomingManageActivity> extends BaseActivity$$ViewInjector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // One lookup serves both the field binding and its click handler, and the description names
    // both for the error text.
    view = finder.findRequiredView(source, R.id.payment_method, "field 'mPaymentMethod' and method 'onClickPaymentMethod'");
    target.mPaymentMethod = finder.<MaterialEditText>castView(view, R.id.payment_method, "field 'mPaymentMethod'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickPaymentMethod();
        }
      });
    view = finder.findRequiredView(source, R.id.payment_amount, "field 'mPaymentAmount' and method 'afterTextChanged'");
    target.mPaymentAmount = finder.<MaterialEditText>castView(view, R.id.payment_amount, "field 'mPaymentAmount'");
    ((TextView) view).addTextChangedListener(
      new TextWatcher() {
        @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        }
        @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        }
        @Override public void afterTextChanged(Editable p0) {
          target.afterTextChanged(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.payment_date, "field 'mPaymentDate' and method 'onClickPaymentDate'");
    target.mPaymentDate = finder.<MaterialEditText>castView(view, R.id.payment_date, "field 'mPaymentDate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickPaymentDate();
        }
      });
    // The progress bar is bound as a plain field with no listener.
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.<ProgressBar>castView(view, R.id.progress_bar, "field 'mProgressBar'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mPaymentMethod = null;
    target.mPaymentAmount = null;
    target.mPaymentDate = null;
    target.mProgressBar = null;
  }
}
