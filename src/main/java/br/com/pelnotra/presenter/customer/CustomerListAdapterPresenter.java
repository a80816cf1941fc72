/*
 * Presenter for the customer search view; it creates a customer repository at construction, but
 * init is empty and no method here issues a request.
 */
package br.com.pelnotra.presenter.customer;

import br.com.pelnotra.domain.repository.remote.CustomerRemoteRepository;
import br.com.pelnotra.mvp.BasePresenter;
import br.com.pelnotra.presenter.view.CustomerSearchView;

public class CustomerListAdapterPresenter extends BasePresenter<CustomerSearchView> {

    private final CustomerRemoteRepository repository;

    public CustomerListAdapterPresenter(CustomerSearchView view) {
        super(view);
        repository = new CustomerRemoteRepository();
    }

    @Override
    public void init() {

    }

}
