/*
 * Loads one customer's details by id, caches the result under the "Customer" key in DowStorage and
 * posts it as a sticky EntityUpdatedEvent on the default EventBus before binding it to the view.
 * Because the event is sticky, subscribers that register later still receive the latest customer.
 * setCustomer must be called before init.
 */
package br.com.pelnotra.presenter.customer;

import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.events.EntityUpdatedEvent;
import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.domain.repository.remote.CustomerRemoteRepository;
import br.com.pelnotra.mvp.BasePresenter;
import br.com.pelnotra.presenter.view.CustomerDetailsView;
import br.com.pelnotra.util.DowStorage;

import de.greenrobot.event.EventBus;

public class CustomerDetailsPresenter extends BasePresenter<CustomerDetailsView> {

    private final CustomerRemoteRepository repository;

    private Customer customer;

    /**
     * Unlike most of these presenters, neither callback checks that view is non-null.
     */
    private RepositoryListener<Customer> getUserDetailsCallback = new RepositoryListener<Customer>() {
        @Override
        public void success(Customer result) {
            // This is the same key that CustomerManagePresenter.loadCustomer falls back to when it
            // is given no customer.
            DowStorage.getInstance().set("Customer", result, Customer.class);
            EventBus.getDefault().postSticky(new EntityUpdatedEvent<>(result));
            view.bindUserDetails(result);
            view.hideLoading();
        }

        @Override
        public void error(ApiException exception) {
            view.hideLoading();
            view.showErrorMessage();
        }
    };

    public CustomerDetailsPresenter(CustomerDetailsView view) {
        super(view);
        repository = new CustomerRemoteRepository();
    }

    @Override
    public void init() {
        view.showLoading();
        repository.get(customer.id, getUserDetailsCallback);
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }
}
