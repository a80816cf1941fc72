/*
 * View contract for paying: loading state, then either paid or an error message.
 */
package br.com.pelnotra.presenter.view;

import br.com.pelnotra.mvp.PresenterView;

public interface PaymentPayView extends PresenterView {

    void showLoading();

    void hideLoading();

    void paid();

    void payError(String message);

}
