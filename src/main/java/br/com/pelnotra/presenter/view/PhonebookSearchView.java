/*
 * View contract for searching Phonebook contacts: loading state, each result list, a load error,
 * and clearing the shown items; results carry no has-more flag.
 */
package br.com.pelnotra.presenter.view;

import br.com.pelnotra.domain.models.Phonebook;
import br.com.pelnotra.mvp.PresenterView;

import java.util.List;

public interface PhonebookSearchView extends PresenterView {

    void showLoadingContacts();

    void hideLoadingContacts();

    void contentAvailable(List<Phonebook> contacts);

    void showLoadingError();

    void clearListItems();

}
