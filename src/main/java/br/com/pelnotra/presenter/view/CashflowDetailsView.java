/*
 * View callbacks for removing a cashflow item: success, or failure with a message.
 */
package br.com.pelnotra.presenter.view;

import br.com.pelnotra.mvp.PresenterView;

public interface CashflowDetailsView extends PresenterView {

    void itemRemoved();

    void removeError(String message);

}
