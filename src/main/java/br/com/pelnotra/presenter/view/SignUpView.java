/*
 * Sign-up view callbacks for loading state, a created user, no connection, an error message, and
 * an email update.
 */
package br.com.pelnotra.presenter.view;

import br.com.pelnotra.mvp.PresenterView;

public interface SignUpView extends PresenterView {
    void showLoading();

    void hideLoading();

    void userCreated();

    void deviceNotConnected();

    void userCreateError(String errorMessage);

    void updateEmail(String email);
}
