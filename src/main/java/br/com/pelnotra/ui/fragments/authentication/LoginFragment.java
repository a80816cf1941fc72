/*
 * Runs the login screen as the view side of a LoginPresenter. It validates the input fields, hands
 * credentials or a recovery email to the presenter, and receives callbacks to show progress,
 * errors, success or an email to prefill. onViewCreated attaches the validators and then creates
 * and initialises the presenter, so doLogin and forgotPassword rely on the view having been
 * created. Presenter callbacks can arrive after the fragment has left the screen, so several of
 * them check isResumed, getActivity or the progress bar before touching the UI.
 */
package br.com.pelnotra.ui.fragments.authentication;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import br.com.jalvanex.commons.system.AndroidUtils;
import br.com.pelnotra.R;
import br.com.pelnotra.presenter.LoginPresenter;
import br.com.pelnotra.presenter.view.LoginView;
import br.com.pelnotra.ui.activities.commons.LoginActivity;
import br.com.pelnotra.ui.activities.commons.MainActivity;
import br.com.pelnotra.ui.fragments.base.BaseFragment;
import br.com.pelnotra.ui.util.HandleExternalIntent;
import br.com.pelnotra.ui.widgets.EmailFieldValidator;
import br.com.pelnotra.ui.widgets.EmptyFieldValidator;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.rengwuxian.materialedittext.MaterialEditText;

public class LoginFragment extends BaseFragment implements LoginView {

    @InjectView(R.id.email)
    protected MaterialEditText mEmailText;

    @InjectView(R.id.password)
    protected MaterialEditText mPassText;

    @InjectView(R.id.progress_bar_login)
    protected ProgressBar mProgressBar;

    // region Contracts
    private LoginPresenter presenter;

    // endregion

    public static Fragment newInstance() {
        Fragment f = new LoginFragment();

        Bundle b = new Bundle();
        f.setArguments(b);

        return f;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_login;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both fields share one empty-field validator instance. The email field also gets a format
        // check, while the password field is only checked for being non-empty.
        EmptyFieldValidator emptyFieldValidator = new EmptyFieldValidator(mContext);
        EmailFieldValidator emailFieldValidator = new EmailFieldValidator(mContext);

        mEmailText.addValidator(emptyFieldValidator);
        mEmailText.addValidator(emailFieldValidator);
        mPassText.addValidator(emptyFieldValidator);

        presenter = new LoginPresenter(this);
        presenter.init();
    }

    @OnClick(R.id.login_button)
    public void doLogin() {
        //os metodos de validação ficam aqui
        AndroidUtils.hideKeyboard(getActivity(),getActivity().getWindow().getDecorView());

        // The null checks cover a click after the bound views were cleared. Because && stops at
        // the first false, an invalid email means the password's validate is never called, so only
        // the email error shows.
        if (mEmailText != null && mEmailText.validate() && mPassText != null && mPassText.validate()) {
            presenter.authenticate(mEmailText.getText().toString(), mPassText.getText().toString());
        }
    }

    @OnEditorAction(R.id.password)
    public boolean onLoginEditorClicked() {
        doLogin();
        // Returning true marks the editor action as consumed, so the field's default handling for
        // that action does not also run.
        return true;
    }

    @OnClick(R.id.login_password_recovery)
    public void forgotPassword() {

        // Password recovery needs only a valid email. If the field is missing or fails validation,
        // a toast asks for a valid email and the presenter is not called.
        if (mEmailText != null && mEmailText.validate()) {
            presenter.resetPassword(mEmailText.getText().toString());
        } else {
            Toast toast = Toast.makeText(getContext(), R.string.invalid_email, Toast.LENGTH_LONG);
            toast.show();
        }
    }


    /**
     * The host activity must be a LoginActivity, otherwise this cast throws.
     */
    @OnClick(R.id.signup_button)
    public void showSignUp() {
        ((LoginActivity)getActivity()).showSignUp();
    }

    @Override
    public void authenticationError(String message) {

        // Error toasts appear only while the fragment is resumed, so a failure reported after
        // leaving the screen is silently dropped.
        if(isResumed()) Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }


    @Override
    public void showLoading() {
        mProgressBar.setVisibility(View.VISIBLE);
    }


    @Override
    public void hideLoading() {

        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void loginSuccess() {
        //abrir a MainActivity.

        // A reply that arrives after the fragment left its activity has no screen to open from.
        if (getActivity() != null) {
            startActivity(HandleExternalIntent.passToNext(getActivity().getIntent(), getActivity(), MainActivity.class));
        }

    }
    @Override
    public void deviceNotConnected(){
        Toast.makeText(getActivity(), getActivity().getString(R.string.device_not_connected), Toast.LENGTH_LONG).show();
    }



    @Override
    public void setLastEmail(String email) {
        mEmailText.setText(email);
    }

    @Override
    public void userLacksPrivilege(String missingPrivilege) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), getString(R.string.user_lacks_mobile_all_privilege), Toast.LENGTH_LONG).show();
        }
    }
}
