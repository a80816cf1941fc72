/*
 * View contract for login: loading state, success, authentication errors, no connection,
 * prefilling the last email, and lacking-privilege notices from PrivilegePresenterView.
 */
package br.com.pelnotra.presenter.view;

import br.com.pelnotra.mvp.PresenterView;

public interface LoginView extends PresenterView, PrivilegePresenterView {

    void showLoading();
    void hideLoading();

    void loginSuccess();
    void authenticationError(String requestMessage);
    void deviceNotConnected();
    void setLastEmail(String s);
}
