/*
 * View callbacks for removing or refunding an outgoing item, each with success or an error.
 */
package br.com.pelnotra.presenter.view;

import br.com.pelnotra.mvp.PresenterView;

public interface OutgoingDetailsView extends PresenterView{

    void itemRemoved();

    void removeError(String message);

    void refundError(String s);

    void itemRefunded();

}
