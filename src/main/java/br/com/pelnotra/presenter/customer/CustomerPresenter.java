/*
 * Deletes customers remotely and removes a customer from the recent-customer list kept under
 * "RecentCustomers" in DowStorage. After a deletion the view is notified only on success, and
 * errors are ignored. The recent list is read, edited as a copy and written back whole.
 */
package br.com.pelnotra.presenter.customer;

import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.domain.repository.remote.CustomerRemoteRepository;
import br.com.pelnotra.mvp.BasePresenter;
import br.com.pelnotra.presenter.view.CustomerView;
import br.com.pelnotra.util.DowStorage;

import java.util.ArrayList;
import java.util.List;

public class CustomerPresenter extends BasePresenter<CustomerView> {

    private final CustomerRemoteRepository repository;

    private RepositoryListener<Void> removeCustomerListener = new RepositoryListener<Void>() {
        @Override
        public void success(Void result) {
            if (view != null) {
                view.customerRemoved();
            }
        }

        // A failed removal is silent: the view gets no callback.
        @Override
        public void error(ApiException exception) {
        }
    };

    public CustomerPresenter(CustomerView view) {
        super(view);
        repository = new CustomerRemoteRepository();
    }

    @Override
    public void init() {

    }

    public void deleteCustomer(Customer customer) {
        repository.remove(customer, removeCustomerListener);
    }

    public void removeCustomerFromRecentList(Customer customer) {
        List<Customer> result = DowStorage.getInstance().getList("RecentCustomers",
                Customer[].class, new ArrayList<Customer>() );
        // The edit is made on a new ArrayList copy, and the set call below replaces the whole
        // stored list with it.
        List<Customer> recentList = new ArrayList<>(result);
        if (recentList.isEmpty()) {
            return;
        }
        // The loop keeps the last match and only that entry is removed; with ids [5, 7, 5],
        // removing 5 gives position 2 and leaves [5, 7].
        int position = -1;
        for (int i = 0; i < recentList.size(); i++) {
            // customer.id must be non-null, or equals throws NullPointerException.
            if (customer.id.equals(recentList.get(i).id)) {
                position = i;
            }
        }
        if (position >= 0) {
            recentList.remove(position);
        }
        // The list is written back even when no entry matched.
        DowStorage.getInstance().set("RecentCustomers", recentList, Customer[].class);
    }
}
