/*
 * View callbacks for removing or refunding an incoming item, each with success or an error.
 */
package br.com.pelnotra.presenter.view;

import br.com.pelnotra.mvp.PresenterView;

public interface IncomingDetailsView extends PresenterView {

    void itemRemoved();

    void removeError(String message);

    void itemRefunded();

    void refundError(String s);
}
