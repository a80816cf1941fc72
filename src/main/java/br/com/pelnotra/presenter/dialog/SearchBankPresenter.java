/*
 * Bank search dialog presenter that fixes the base search to Bank items and a BankRemoteRepository
 * created by reflection; everything else is inherited.
 */
package br.com.pelnotra.presenter.dialog;

import br.com.pelnotra.domain.models.Bank;
import br.com.pelnotra.domain.repository.remote.BankRemoteRepository;
import br.com.pelnotra.presenter.view.SearchView;

public class SearchBankPresenter extends BaseSearchPresenter<Bank, SearchView<Bank>, BankRemoteRepository> {
    public SearchBankPresenter(SearchView<Bank> view) {
        super(view);
    }
}
