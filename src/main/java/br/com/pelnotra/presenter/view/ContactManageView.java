/*
 * View contract for editing a Phonebook contact: loading state, error messages, the loaded
 * contact, and the saved contact with its list position.
 */
package br.com.pelnotra.presenter.view;

import br.com.pelnotra.domain.models.Phonebook;
import br.com.pelnotra.mvp.PresenterView;

public interface ContactManageView extends PresenterView {

    void showLoading();

    void hideLoading();

    void showError(String message);

    void userLoadCompleted(Phonebook contact);

    void contactPersisted(Phonebook contact, int position);

}
