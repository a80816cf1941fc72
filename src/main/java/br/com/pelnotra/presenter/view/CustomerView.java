/*
 * View callback telling the screen that a customer was removed.
 */
package br.com.pelnotra.presenter.view;

import br.com.pelnotra.mvp.PresenterView;

public interface CustomerView extends PresenterView {

    void customerRemoved();

}
