/*
 * Splash view callbacks for showing loading and navigating to the main or the login screen.
 */
package br.com.pelnotra.presenter.view;

import br.com.pelnotra.mvp.PresenterView;

public interface SplashView extends PresenterView {
    void navigateMain();

    void navigateLogin();

    void showLoading();
}
