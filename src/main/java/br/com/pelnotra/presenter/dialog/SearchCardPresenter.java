/*
 * Card search dialog presenter that fixes the base search to Card items and a CardRemoteRepository
 * created by reflection; all behaviour is inherited.
 */
package br.com.pelnotra.presenter.dialog;

import br.com.pelnotra.domain.models.Card;
import br.com.pelnotra.domain.repository.remote.CardRemoteRepository;
import br.com.pelnotra.presenter.view.SearchView;

public class SearchCardPresenter extends BaseSearchPresenter<Card, SearchView<Card>, CardRemoteRepository> {
    public SearchCardPresenter(SearchView<Card> view) {
        super(view);
    }
}
