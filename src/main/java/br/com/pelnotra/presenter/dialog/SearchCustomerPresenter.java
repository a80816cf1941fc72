/*
 * Customer search dialog presenter that binds the base search to Customer items and a
 * CustomerRemoteRepository created by reflection; all behaviour is inherited.
 */
package br.com.pelnotra.presenter.dialog;

import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.domain.repository.remote.CustomerRemoteRepository;
import br.com.pelnotra.presenter.view.SearchView;

public class SearchCustomerPresenter extends BaseSearchPresenter<Customer, SearchView<Customer>, CustomerRemoteRepository> {
    public SearchCustomerPresenter(SearchView<Customer> view) {
        super(view);
    }
}
