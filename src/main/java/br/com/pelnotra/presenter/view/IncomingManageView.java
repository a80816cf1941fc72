/*
 * View contract for saving an incoming item: loading state, then success or an error message.
 */
package br.com.pelnotra.presenter.view;

import br.com.pelnotra.mvp.PresenterView;

public interface IncomingManageView extends PresenterView {

    void showLoading();

    void hideLoading();

    void persisted();

    void persistError(String message);

}
