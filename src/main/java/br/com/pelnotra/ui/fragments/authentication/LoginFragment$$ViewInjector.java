/*
 * Binds the login screen's views and click handlers onto a LoginFragment, on top of the base
 * injector's bindings. Three fields receive views, and the password field also gets an
 * editor-action listener. Three buttons get debouncing click listeners that forward to doLogin,
 * forgotPassword and showSignUp. Every listener captures the final target, so it calls the
 * fragment instance that was injected. reset nulls only the three fields and leaves the listeners
 * attached to their views.
 */
package br.com.pelnotra.ui.fragments.authentication;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.pelnotra.R;
import br.com.pelnotra.ui.fragments.base.BaseFragment$$ViewInjector;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rengwuxian.materialedittext.MaterialEditText;

public class LoginFragment$$ViewInjector<T extends LoginFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.email, "field 'mEmailText'");
    target.mEmailText = finder.castView(view, R.id.email, "field 'mEmailText'");
    view = finder.findRequiredView(source, R.id.password, "field 'mPassText' and method 'onLoginEditorClicked'");
    target.mPassText = finder.castView(view, R.id.password, "field 'mPassText'");
    ((TextView) view).setOnEditorActionListener(
      new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
          return target.onLoginEditorClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.progress_bar_login, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_bar_login, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.login_button, "method 'doLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.doLogin();
        }
      });
    view = finder.findRequiredView(source, R.id.login_password_recovery, "method 'forgotPassword'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.forgotPassword();
        }
      });
    view = finder.findRequiredView(source, R.id.signup_button, "method 'showSignUp'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.showSignUp();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mEmailText = null;
    target.mPassText = null;
    target.mProgressBar = null;
  }
}
