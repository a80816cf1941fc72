/*
 * View callbacks for removing a procedure: success, or an error message.
 */
package br.com.pelnotra.presenter.view;

import br.com.pelnotra.mvp.PresenterView;

public interface ProcedureDetailsView extends PresenterView {

    void itemRemoved();

    void removeError(String e);

}
