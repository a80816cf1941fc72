/*
 * View callbacks for phonebook contact search: loading shown and hidden, contacts delivered, an
 * error message reported, and listed items cleared.
 */
package br.com.pelnotra.presenter.view;

import br.com.pelnotra.domain.models.Phonebook;
import br.com.pelnotra.mvp.PresenterView;

import java.util.List;

public interface SearchPhonebookView extends PresenterView {
    void showLoadingContacts();

    void contactLoaded(List<Phonebook> contacts);

    void hideLoadingContacts();

    void contactLoadError(String errorMessage);

    void clearListItems();
}
