/*
 * View contract for saving an Outgoing: loading state, then the saved item with its list position,
 * or an error message.
 */
package br.com.pelnotra.presenter.view;

import br.com.pelnotra.domain.models.Outgoing;
import br.com.pelnotra.mvp.PresenterView;

public interface OutgoingManageView extends PresenterView {

    void showLoading();

    void hideLoading();

    void outgoingPersisted(Outgoing outgoing, int position);

    void persistError(String message);

}
