/*
 * Hosts the login and sign-up screens in a single container. onCreate builds both fragments once
 * and clears leftover schedule, discipline, dentist, date and chair extras from the intent and
 * from PelnoTraUtils. It then shows login without a back-stack entry. showSignUp and showLogin
 * swap the container's fragment and push each swap onto the back stack, so Back returns to the
 * previous screen.
 */
package br.com.pelnotra.ui.activities.commons;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import br.com.pelnotra.R;
import br.com.pelnotra.domain.events.UnauthorizedEvent;
import br.com.pelnotra.ui.fragments.authentication.LoginFragment;
import br.com.pelnotra.ui.fragments.authentication.SignUpFragment;
import br.com.pelnotra.util.PelnoTraUtils;

public class LoginActivity extends BaseActivity {

  // ***************************
  // Private attributes
  // ***************************

  private Fragment loginFragment;
  private Fragment signUpFragment;

  // ***************************
  // Lifecycle
  // ***************************

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // These instances are reused by every later swap, so repeated switching replaces the container
    // with the same fragment objects.
    signUpFragment = SignUpFragment.newInstance();
    loginFragment = LoginFragment.newInstance();

    //Limpa todas as informacoes dos extras
    getIntent().removeExtra("br.com.pelnotra.SCHEDULE");
    getIntent().removeExtra("br.com.pelnotra.DISCIPLINE");
    getIntent().removeExtra("br.com.pelnotra.DENTIST");
    getIntent().removeExtra("br.com.pelnotra.DATE");
    getIntent().removeExtra("br.com.pelnotra.CHAIR");
    // Also resets the extras kept by PelnoTraUtils, so values from a previous session don't
    // carry over.
    PelnoTraUtils.resetExtras();

    // This first transaction is not added to the back stack, so Back from the initial login screen
    // leaves the activity.
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.content, loginFragment, "LOGIN")
        .commit();
  }

  public void showSignUp() {
    getSupportFragmentManager().beginTransaction()
        .addToBackStack(null)
        .replace(R.id.content, signUpFragment, "SIGN_UP")
        .commit();
  }

  public void showLogin() {
    getSupportFragmentManager().beginTransaction()
        .addToBackStack(null)
        .replace(R.id.content, loginFragment, "LOGIN").commit();
  }

  // ***************************
  // BaseActivity implementation
  // ***************************

  @Override
  protected boolean hasDrawer() {
    return false;
  }

  @Override
  protected int getLayoutResource() {
    return R.layout.activity_login;
  }

  @Override
  public void onEventMainThread(UnauthorizedEvent e) {
    // Do nothing
  }
}
