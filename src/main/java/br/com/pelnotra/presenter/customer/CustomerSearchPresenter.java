/*
 * Drives a customer list screen in one of two modes, chosen by the type field before init runs.
 * Type 0 pages through the remote customer query. Any other type first shows the recent-customers
 * list saved in DowStorage under "RecentCustomers", then checks each entry against the remote
 * repository on a background worker. Every result reaches the view through callbacks that first
 * check the view is still non-null. registerCustomerAccess adds to the saved list, and
 * removeCustomerFromList rewrites it only when type is 1. init must run before nextCustomers,
 * because init creates the query map.
 */
package br.com.pelnotra.presenter.customer;

import br.com.jalvanex.commons.vectors.Lists;
import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.jalvanex.threads.AsyncRunner;
import br.com.jalvanex.threads.AsyncWorkers;
import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.domain.models.SearchEntity;
import br.com.pelnotra.domain.repository.remote.CustomerRemoteRepository;
import br.com.pelnotra.mvp.BasePresenter;
import br.com.pelnotra.presenter.view.CustomerSearchView;
import br.com.pelnotra.util.DowStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerSearchPresenter extends BasePresenter<CustomerSearchView> {
    /**
     * Mode flag, which stays 0 until setType is called. init loads remotely only for 0, while
     * resume and the storage write in removeCustomerFromList act only for 1.
     */
    private int type;
    /**
     * Parameters shared by every remote call. Each init replaces the map with a new empty one, so
     * paging starts over.
     */
    private Map<String, String> queryParams;
    private RepositoryListener<SearchEntity<Customer>> queryUsersCallbackRefresh = new RepositoryListener<SearchEntity<Customer>>() {
        @Override
        public void success(SearchEntity<Customer> result) {
            if (view != null) {
                view.contentAvailable(result.results, true);
                view.hideLoadingCustomers();
            }
        }

        @Override
        public void error(ApiException exception) {
            if (view != null) {
                view.hideLoadingCustomers();
                view.showLoadingError();
            }
        }
    };
    /**
     * Listener for both the first remote load and nextCustomers. It passes false to
     * contentAvailable, and on error it hides loading before reporting the failure.
     */
    private RepositoryListener<SearchEntity<Customer>> queryUsersCallbackAppend = new RepositoryListener<SearchEntity<Customer>>() {
        @Override
        public void success(SearchEntity<Customer> result) {
            if (view != null) {
                view.contentAvailable(result.results, false);
                view.hideLoadingCustomers();
            }
        }

        @Override
        public void error(ApiException exception) {
            if (view != null) {
                view.hideLoadingCustomers();
                view.showLoadingError();
            }
        }
    };
    private CustomerRemoteRepository repository;

    public CustomerSearchPresenter(CustomerSearchView view) {
        super(view);
        repository = new CustomerRemoteRepository();
    }

    @Override
    public void init() {
        // A fresh map drops the page and any other keys left from an earlier run.
        queryParams = new HashMap<>();
        if (type == 0) {
            view.showLoadingCustomers();
            loadCustomersFromRemoteRepository();
        } else {
            view.showLoadingCustomers();
            loadCustomersFromRecentAccess();
        }
    }

    public void loadCustomersFromRemoteRepository() {
        repository.query(queryParams, queryUsersCallbackAppend);
    }

    public void loadCustomersFromRecentAccess() {
        // Reads the saved recent list, or an empty list when nothing is stored under the key.
        final List<Customer> recentCustomers = DowStorage.getInstance().getList("RecentCustomers", Customer[].class, new ArrayList<Customer>());
        // Filled on the background worker and read in taskCompleted, which runs after the loop has
        // finished.
        final List<Customer> existingCustomers = Lists.newArrayList();

        // Shows the saved list at once, before any remote check, so the screen is not empty while
        // the lookups run.
        if (view != null) {
            view.clearListItems();
            view.contentAvailable(recentCustomers, false);
        }

        AsyncWorkers.run(AsyncWorkers.sBackendServiceWorker, new AsyncRunner() {
            @Override
            public Object backgroundTask() throws Exception {
                // A working copy keeps recentCustomers unchanged while it is being iterated.
                List<Customer> remainingCustomers = new ArrayList<>(recentCustomers);
                for (Customer customer : recentCustomers) {
                    Customer kustomer;
                    // If the lookup throws, the saved entry is kept as it is, so a failed request
                    // does not drop a customer from the result.
                    try {
                        kustomer = repository.get(customer.id);
                    } catch (Exception e) {
                        kustomer = customer;
                        e.printStackTrace();
                    }
                    // A null result means the customer is dropped. removeCustomerFromList gets the
                    // working copy and, in type 1, stores the list without that id; the remove
                    // call below keeps the copy in step. For example, saved [A, B, C] with B
                    // missing remotely stores [A, C].
                    if (kustomer != null) {
                        existingCustomers.add(kustomer);
                    } else {
                        removeCustomerFromList(customer, remainingCustomers, false);
                        remainingCustomers.remove(customer);
                    }
                }
                return null;
            }

            @Override
            public void taskCompleted(Object result) {
                if (view != null) {
                    // Replaces the provisional saved list with the verified one.
                    view.clearListItems();
                    view.contentAvailable(existingCustomers, false);
                    view.hideLoadingCustomers();
                }
            }

            @Override
            public void taskError(Exception e) {
                if (view != null) {
                    view.showLoadingError();
                    view.hideLoadingCustomers();
                }
            }
        });
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Advances the page number, treating a missing page as 1, so the first call asks for page 2; a
     * page of "3" becomes "4".
     */
    public void nextCustomers() {
        String page = queryParams.get("page");
        if (page == null) {
            page = "1";
        }
        queryParams.put("page", String.valueOf(Integer.valueOf(page) + 1));
        repository.query(queryParams, queryUsersCallbackAppend);
        // The request is already sent here; the append listener hides this indicator when the
        // result or the error arrives.
        if (view != null) {
            view.showLoadingCustomers();
        }
    }

    /**
     * Copies at most the first 10 saved entries and puts the customer in front only if its id was
     * not among them; a customer already present keeps its place. With 10 entries saved and a new
     * customer, 11 are written. customer.id must be non-null.
     */
    public void registerCustomerAccess(Customer customer) {
        List<Customer> recentCustomers = DowStorage.getInstance().getList("RecentCustomers", Customer[].class, new ArrayList<Customer>());
        ArrayList<Customer> total = new ArrayList<>(10);
        boolean hasCustomer = false;

        for (Customer c : recentCustomers) {
            if (total.size() == 10) {
                break;
            }

            if (customer.id.equals(c.id)) {
                hasCustomer = true;
            }

            total.add(c);
        }

        if (!hasCustomer) {
            total.add(0, customer);
        }

        DowStorage.getInstance().set("RecentCustomers", total, Customer[].class);
    }

    /**
     * Clears the list, then init resets paging and reloads for the current type.
     */
    public void reload() {
        if (view != null) {
            view.clearListItems();
        }
        this.init();
    }

    /**
     * Removes the first entry whose id matches from a copy, so arr itself is never changed. A null
     * or empty arr returns before storage or the view is touched. The copy is saved only in type 1
     * and is shown only when refreshView is set.
     */
    public void removeCustomerFromList(Customer customer, List<Customer> arr, boolean refreshView) {
        if (arr == null || arr.isEmpty()) {
            return;
        }
        List<Customer> items = new ArrayList<>(arr);
        int index = -1;
        for (int i = 0, size = items.size(); i < size; i++) {
            if (customer.id.equals(items.get(i).id)) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            items.remove(index);
        }

        if (type == 1) {
            DowStorage.getInstance().set("RecentCustomers", items, Customer[].class);
        }
        if (refreshView && view != null) {
            view.clearListItems();
            view.contentAvailable(items, false);
        }
    }

    /**
     * Only the recent-list mode reloads on resume, which reads storage again and checks every
     * entry again.
     */
    public void resume() {
        if(type == 1){
            this.reload();
        }
    }
}
