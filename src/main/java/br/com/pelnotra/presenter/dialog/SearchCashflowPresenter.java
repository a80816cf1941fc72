/*
 * Cashflow search dialog presenter that binds the base search to Cashflow items and a
 * CashflowRemoteRepository created by reflection; all behaviour is inherited.
 */
package br.com.pelnotra.presenter.dialog;

import br.com.pelnotra.domain.models.Cashflow;
import br.com.pelnotra.domain.repository.remote.CashflowRemoteRepository;
import br.com.pelnotra.presenter.view.SearchView;

public class SearchCashflowPresenter extends BaseSearchPresenter<Cashflow, SearchView<Cashflow>, CashflowRemoteRepository> {
    public SearchCashflowPresenter(SearchView<Cashflow> view) {
        super(view);
    }
}
