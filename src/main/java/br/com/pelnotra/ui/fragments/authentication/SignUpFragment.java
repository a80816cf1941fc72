/*
 * Drives the sign-up screen as the view side of a SignUpPresenter. onViewCreated sets the
 * validators, builds the styled terms text, and then creates and initialises the presenter.
 * doSignUp sends name, email and phone to the presenter only when all three pass validation. The
 * presenter reports back through the loading, error, email and success callbacks. On success the
 * form card fades out, and the completion card is made visible and faded in only after that fade
 * has ended.
 */
package br.com.pelnotra.ui.fragments.authentication;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import br.com.jalvanex.commons.system.AndroidUtils;
import br.com.pelnotra.R;
import br.com.pelnotra.presenter.SignUpPresenter;
import br.com.pelnotra.presenter.view.SignUpView;
import br.com.pelnotra.ui.activities.commons.LoginActivity;
import br.com.pelnotra.ui.fragments.base.BaseFragment;
import br.com.pelnotra.ui.widgets.EmptyFieldValidator;
import br.com.pelnotra.ui.widgets.PhoneEditText;
import br.com.pelnotra.ui.widgets.PhoneFieldValidator;

import butterknife.InjectView;
import butterknife.OnClick;

import com.rengwuxian.materialedittext.MaterialEditText;

public class SignUpFragment extends BaseFragment implements SignUpView{

    @InjectView(R.id.name)
    MaterialEditText mNameText;

    @InjectView(R.id.email)
    MaterialEditText mEmailText;

    @InjectView(R.id.phone)
    PhoneEditText mPhoneText;

    @InjectView(R.id.use_terms)
    TextView mUseTerms;

    @InjectView(R.id.layout_sign_up_form)
    CardView mLayoutSignUpForm;

    @InjectView(R.id.layout_sign_up_completed)
    CardView mLayoutSignUpCompleted;

    @InjectView(R.id.create_account_progress_bar)
    ProgressBar mProgressBar;

    private SignUpPresenter presenter;

    public static Fragment newInstance(){
        Fragment fragment = new SignUpFragment();

        Bundle b = new Bundle();
        fragment.setArguments(b);

        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_signup;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        EmptyFieldValidator emptyFieldValidator = new EmptyFieldValidator(mContext);
        // Name and email get only the shared non-empty check. The phone field also gets a phone
        // validator that is built with a reference to the field itself.
        PhoneFieldValidator phoneFieldValidator = new PhoneFieldValidator(mContext, mPhoneText);

        mNameText.addValidator(emptyFieldValidator);
        mEmailText.addValidator(emptyFieldValidator);
        mPhoneText.addValidator(emptyFieldValidator);
        mPhoneText.addValidator(phoneFieldValidator);

        mUseTerms.setText(loadUseTermsFormattedText());
        presenter = new SignUpPresenter(this);
        presenter.init();
        AndroidUtils.hideKeyboard(mContext,getView());
    }

    private boolean isLoginValid(){
        // The && chain stops at the first failing field, so at most one field shows an error per
        // attempt. For example, an empty name leaves email and phone unchecked.
        return mNameText.validate() && mEmailText.validate() && mPhoneText.validate();
    }

    @OnClick(R.id.use_terms)
    public void showUseTerms(){
        // The terms page is opened by appending its address to a document-viewer prefix and typing
        // the intent as HTML. Any app that handles viewing that URI can receive it.
        String googleDocsUrl="http://docs.google.com/viewer?url=";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(googleDocsUrl + "https://www.clinic-app.example/termos-de-uso/"), "text/html");
        mContext.startActivity(intent);
    }

    @OnClick(R.id.signup_button)
    public void doSignUp(){

        if (isLoginValid()){
              presenter.createAccount(AndroidUtils.getText(mNameText), AndroidUtils.getText(mEmailText), AndroidUtils.getText(mPhoneText));
        }
    }

    //função para formatar o texto clicável dos termos de uso formatando assim o textview do fragment
    private SpannableString loadUseTermsFormattedText(){
        String useTerms;
        useTerms = getResources().getString(R.string.use_terms_part1);
        // The +1 skips the space inserted between the two parts. If part1 is 10 characters, the
        // spans run from index 11 to the end, so only part2 is underlined and coloured blue.
        int startAfter = useTerms.length() + 1;

        useTerms = useTerms + " " + getResources().getString(R.string.use_terms_part2);
        SpannableString userTermsSpannable = new SpannableString(useTerms);
        userTermsSpannable.setSpan(
                new UnderlineSpan(),
                startAfter,
                userTermsSpannable.length(),
                0);
        userTermsSpannable.setSpan(
                new ForegroundColorSpan(Color.BLUE),
                startAfter,
                userTermsSpannable.length(),
                0
        );

        return userTermsSpannable;
    }

    //contracts
    @Override
    public void showLoading() {
        AndroidUtils.hideKeyboard(mContext, getView());
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void deviceNotConnected(){
        Toast.makeText(getActivity(), getActivity().getString(R.string.device_not_connected), Toast.LENGTH_LONG).show();
    }

    @Override
    public void hideLoading() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void userCreated() {

        AlphaAnimation animation;
        animation = new AlphaAnimation(1.0f, 0.0f);
        // Both fades last 250 ms, so the switch from form to completion takes about half a second.
        // Fill-after holds the form at zero opacity until onAnimationEnd sets it to GONE.
        animation.setDuration(250);
        animation.setFillAfter(true);
        animation.setAnimationListener(fadeSignUpAndShowCompletedAnimation);
        mLayoutSignUpForm.startAnimation(animation);
    }



    private void showLayoutSignUpCompleted() {
        AlphaAnimation animation;
        animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(250);
        animation.setFillAfter(true);

        // The completion card is made visible before its fade-in starts, and fill-after keeps it
        // at full opacity once the fade ends.
        mLayoutSignUpCompleted.setVisibility(View.VISIBLE);
        mLayoutSignUpCompleted.startAnimation(animation);
    }

    /**
     * The listener is kept in a field and attached in userCreated. It chains the two fades by
     * hiding the form and starting the completion fade only when the form's fade ends.
     */
    private Animation.AnimationListener fadeSignUpAndShowCompletedAnimation = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) { }

        @Override
        public void onAnimationEnd(Animation animation) {
            mLayoutSignUpForm.setVisibility(View.GONE);
            showLayoutSignUpCompleted();
        }

        @Override
        public void onAnimationRepeat(Animation animation) { }
    };

    @Override
    public void userCreateError(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void updateEmail(String email) {
        mEmailText.setText(email);
    }

    /**
     * The host activity must be a LoginActivity, otherwise this cast throws.
     */
    @OnClick(R.id.back_to_login_button)
    public void backToLoginClicked() {
        ((LoginActivity)this.getActivity()).showLogin();
    }
}
