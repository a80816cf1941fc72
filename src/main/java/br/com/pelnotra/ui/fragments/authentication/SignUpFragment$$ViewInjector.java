/*
 * Binds SignUpFragment's seven view fields and three click handlers on top of the base injector's
 * work. Each lookup uses findRequiredView, so a layout missing any of these ids makes injection
 * fail with the quoted description. castView then converts each view to the declared field type,
 * including CardView for the two panels and PhoneEditText for the phone field. The terms text, the
 * sign-up button and the back button call showUseTerms, doSignUp and backToLoginClicked through
 * debouncing listeners that capture the final target. reset clears all seven fields after the base
 * reset.
 */
package br.com.pelnotra.ui.fragments.authentication;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.pelnotra.R;
import br.com.pelnotra.ui.fragments.base.BaseFragment$$ViewInjector;
import br.com.pelnotra.ui.widgets.PhoneEditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rengwuxian.materialedittext.MaterialEditText;

public class SignUpFragment$$ViewInjector<T extends SignUpFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'mNameText'");
    target.mNameText = finder.castView(view, R.id.name, "field 'mNameText'");
    view = finder.findRequiredView(source, R.id.email, "field 'mEmailText'");
    target.mEmailText = finder.castView(view, R.id.email, "field 'mEmailText'");
    view = finder.findRequiredView(source, R.id.phone, "field 'mPhoneText'");
    target.mPhoneText = finder.castView(view, R.id.phone, "field 'mPhoneText'");
    // The terms view is both a field and a click target, so one lookup serves both the assignment
    // and the listener.
    view = finder.findRequiredView(source, R.id.use_terms, "field 'mUseTerms' and method 'showUseTerms'");
    target.mUseTerms = finder.castView(view, R.id.use_terms, "field 'mUseTerms'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.showUseTerms();
        }
      });
    view = finder.findRequiredView(source, R.id.layout_sign_up_form, "field 'mLayoutSignUpForm'");
    target.mLayoutSignUpForm = finder.castView(view, R.id.layout_sign_up_form, "field 'mLayoutSignUpForm'");
    view = finder.findRequiredView(source, R.id.layout_sign_up_completed, "field 'mLayoutSignUpCompleted'");
    target.mLayoutSignUpCompleted = finder.castView(view, R.id.layout_sign_up_completed, "field 'mLayoutSignUpCompleted'");
    view = finder.findRequiredView(source, R.id.create_account_progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.create_account_progress_bar, "field 'mProgressBar'");
    // The sign-up and back buttons have no fields and are only click sources here, so reset has
    // nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.signup_button, "method 'doSignUp'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.doSignUp();
        }
      });
    view = finder.findRequiredView(source, R.id.back_to_login_button, "method 'backToLoginClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.backToLoginClicked();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mNameText = null;
    target.mEmailText = null;
    target.mPhoneText = null;
    target.mUseTerms = null;
    target.mLayoutSignUpForm = null;
    target.mLayoutSignUpCompleted = null;
    target.mProgressBar = null;
  }
}
