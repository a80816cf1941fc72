/*
 * View callback telling the screen that a contact was removed.
 */
package br.com.pelnotra.presenter.view;

import br.com.pelnotra.mvp.PresenterView;

public interface PhonebookView extends PresenterView {

    void contactRemoved();

}
