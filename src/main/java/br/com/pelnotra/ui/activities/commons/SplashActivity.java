/*
 * Launch screen that hands the start-up decision to SplashPresenter and then routes to either
 * login or the main screen. Each onResume records the launching intent's action and type before
 * calling presenter.init, so the navigation callbacks can tell whether the app was opened with
 * shared content (ACTION_SEND with a type). In that case the intent is passed on to the next
 * activity, and the login path first handles it with handleSendPdf. In every path the splash
 * finishes after starting the next screen.
 */
package br.com.pelnotra.ui.activities.commons;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import br.com.jalvanex.commons.system.IntentUtils;
import br.com.pelnotra.R;
import br.com.pelnotra.presenter.SplashPresenter;
import br.com.pelnotra.presenter.view.SplashView;
import br.com.pelnotra.ui.util.HandleExternalIntent;

public class SplashActivity extends AppCompatActivity implements SplashView {

  // ***************************
  // Private attributes
  // ***************************

  private SplashPresenter presenter;
  private Intent intent;
  private String action;
  private String intentType;

  // ***************************
  // Lifecycle
  // ***************************

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_splash);
    presenter = new SplashPresenter(this);

  }

  @Override protected void onResume() {
    super.onResume();
    intent = getIntent();
    action = intent.getAction();
    intentType = intent.getType();
    presenter.init();
  }

  // ***************************
  // SplashView
  // ***************************

  @Override
  public void showLoading() {
    //TODO: Show animation.
  }

  @Override
  public void navigateLogin() {
    // A plain launch, such as ACTION_MAIN, takes the else branch and starts login without
    // forwarding anything.
    if (Intent.ACTION_SEND.equals(action) && intentType != null) {
      HandleExternalIntent.handleSendPdf(intent);
      startActivity(HandleExternalIntent.passToNext(intent, this, LoginActivity.class));
    } else {
      IntentUtils.startActivity(this, LoginActivity.class);
    }
    finish();
  }

  @Override
  public void navigateMain() {
    if (Intent.ACTION_SEND.equals(action) && intentType != null) {
      startActivity(HandleExternalIntent.passToNext(intent, this, MainActivity.class));
      // The splash is finished after navigating, so Back will not return to it.
      finish();
    } else {
      IntentUtils.startActivity(this, MainActivity.class);
      finish();
    }
  }
}
