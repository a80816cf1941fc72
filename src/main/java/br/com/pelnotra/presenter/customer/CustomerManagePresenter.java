/*
 * Drives a customer create or edit screen. setType picks CREATE or EDIT before init(Customer) is
 * called: EDIT fetches the customer remotely, and any other type gives the view a blank Customer.
 * persist creates or updates the customer according to the same type. A processing flag drops
 * repeated saves until a callback arrives.
 */
package br.com.pelnotra.presenter.customer;

import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.domain.repository.remote.CustomerRemoteRepository;
import br.com.pelnotra.mvp.BasePresenter;
import br.com.pelnotra.presenter.view.CustomerManageView;
import br.com.pelnotra.util.DowStorage;

public class CustomerManagePresenter extends BasePresenter<CustomerManageView> {

    public static final int CREATE = 1;
    public static final int EDIT = 2;

    /**
     * Defaults to 0, which matches neither constant; init(Customer) then behaves as create, but
     * persist takes the update path.
     */
    private int type;

    /**
     * Set by persist and cleared in both persist callbacks; while it is true, further persist
     * calls are ignored.
     */
    private boolean processing;

    private RepositoryListener<Customer> loadCustomerCallback = new RepositoryListener<Customer>() {
        @Override
        public void success(Customer result) {
            view.hideLoading();
            view.userLoadCompleted(result);
        }

        @Override
        public void error(ApiException exception) {
            view.hideLoading();
            view.showError(exception.message);
        }
    };

    private RepositoryListener<Customer> persistCustomerCallback = new RepositoryListener<Customer>() {
        @Override
        public void success(Customer result) {
            // Success does not call hideLoading; the view gets the saved customer together with
            // the type used.
            processing = false;
            view.customerPersisted(result, type);
        }

        @Override
        public void error(ApiException exception) {
            processing = false;
            view.hideLoading();
            view.showError(exception.message);
        }
    };

    private final CustomerRemoteRepository repository;

    public CustomerManagePresenter(CustomerManageView view) {
        super(view);
        repository = new CustomerRemoteRepository();
    }

    @Override
    public void init() {

    }

    public void init(Customer customer) {
        view.showLoading();
        if (type == EDIT) {
            loadCustomer(customer);
        } else {
            view.userLoadCompleted(new Customer());
            view.hideLoading();
        }
    }

    public void loadCustomer(Customer customer) {
        // A null argument falls back to the customer cached under "Customer" by
        // CustomerDetailsPresenter; if that is missing too, IllegalArgumentException is thrown
        // before any request.
        if (customer == null) {
            customer = DowStorage.getInstance().get("Customer", Customer.class);
            if (customer == null) {
                throw new IllegalArgumentException("Customer in EDIT mode must be a not null value");
            }
        }
        repository.get(customer.id, loadCustomerCallback);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void persist(Customer customer) {
        if (!processing) {
            processing = true;
            view.showSaving();
            if (type == CREATE) {
                repository.create(customer, persistCustomerCallback);
            } else {
                repository.update(customer, persistCustomerCallback);
            }
        }
    }
}
