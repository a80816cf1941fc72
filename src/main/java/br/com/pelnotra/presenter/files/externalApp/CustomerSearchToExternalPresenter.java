/*
 * Lists customers to choose from, either by a paged remote query or from a stored recent-access
 * list; the type value set before init selects the source. init recreates the query parameters and
 * starts loading. nextCustomers pages further through the remote query, and reload and resume
 * restart from init. The recent list lives in DowStorage under "RecentCustomers":
 * registerCustomerAccess adds to it, and recent mode re-fetches each stored customer in the
 * background and drops any the repository returns null for.
 */
package br.com.pelnotra.presenter.files.externalApp;

import br.com.jalvanex.commons.vectors.Lists;
import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.jalvanex.threads.AsyncRunner;
import br.com.jalvanex.threads.AsyncWorkers;
import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.domain.models.SearchEntity;
import br.com.pelnotra.domain.repository.remote.CustomerRemoteRepository;
import br.com.pelnotra.mvp.BasePresenter;
import br.com.pelnotra.util.DowStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerSearchToExternalPresenter extends BasePresenter<CustomerSearchToExternalView> {

    private Map<String, String> queryParams;
    private CustomerRemoteRepository repository = new CustomerRemoteRepository();

    /**
     * 0 selects the remote query in init and any other value the recent list, while
     * removeCustomerFromList and resume act only for 1.
     */
    private int type;


    /**
     * Shared by the first query and every later page. Results go to the view with the append flag
     * false. A failure hides loading before showing the error.
     */
    private RepositoryListener<SearchEntity<Customer>> queryUsersCallbackAppend = new RepositoryListener<SearchEntity<Customer>>() {
        @Override
        public void success(final SearchEntity<Customer> result) {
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

    public CustomerSearchToExternalPresenter(CustomerSearchToExternalView view) {
        super(view);
    }

    @Override
    public void init() {
        // A fresh map drops any page entry, so each init or reload starts paging over;
        // nextCustomers reads this map and so needs init to have run first.
        queryParams = new HashMap<String, String>();
        if(type == 0){
            view.showLoadingCustomers();
            loadCustomersFromRemoteRepository();
        }else{
            view.showLoadingCustomers();
            loadCustomersFromRecentAccess();
        }
    }

    public void loadCustomersFromRemoteRepository() {
        repository.query(queryParams, queryUsersCallbackAppend);
    }

    public void loadCustomersFromRecentAccess() {
        // No default is given here, so a missing entry yields null; the background task checks for
        // that before looping.
        final List<Customer> recentCustomers = DowStorage.getInstance().getList("RecentCustomers", Customer[].class);
        final List<Customer> existingCustomers = Lists.newArrayList();
        // The stored list is shown at once and replaced later in taskCompleted by the customers
        // that could be confirmed.
        if (view != null) {
            view.clearListItems();
            view.contentAvailable(recentCustomers, false);
        }
        AsyncWorkers.run(AsyncWorkers.sBackendServiceWorker, new AsyncRunner() {

            @Override
            public Object backgroundTask() throws Exception {

                if (recentCustomers != null && !recentCustomers.isEmpty()) {
                    // remaining tracks what is still stored, so each removal persists a list that
                    // already lacks the customers removed before it.
                    List<Customer> remaining = new ArrayList<Customer>(recentCustomers);
                    for (Customer customer : recentCustomers) {
                        Customer kustomer = null;
                        // A failed lookup keeps the stored copy instead of dropping the customer,
                        // so only a null result counts as gone.
                        try {
                            kustomer = repository.get(customer.id);
                        } catch (Exception e) {
                            e.printStackTrace();
                            kustomer = customer;
                        }

                        if (kustomer != null) {
                            existingCustomers.add(kustomer);
                        } else {
                            // Called from the background worker with refreshView false; the view
                            // is updated once, in taskCompleted.
                            removeCustomerFromList(customer, remaining, false);
                            remaining.remove(customer);
                        }
                    }
                }

                return null;
            }

            @Override
            public void taskCompleted(Object ret) {
                if (view != null) {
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

    public void setType(int i) {
        type = i;
    }

    public void nextCustomers() {
        String page = queryParams.get("page");
        // With no page yet, the default "1" makes the first call request page 2, then 3 and so on;
        // the query in init sends no page entry.
        if (page == null) page = "1";
        queryParams.put("page", String.valueOf(Integer.valueOf(page) + 1));
        repository.query(queryParams, queryUsersCallbackAppend);
        if (view != null) {
            view.showLoadingCustomers();
        }
    }

    public void registerCustomerAccess(Customer customer) {
        // A missing entry falls back to an empty list here, so the loop below never sees null.
        List<Customer> recentCustomers = DowStorage.getInstance().getList("RecentCustomers", Customer[].class, new ArrayList<Customer>());
        ArrayList<Customer> total = new ArrayList<Customer>(10);

        boolean hasCustomer = false;
        for (Customer c : recentCustomers) {
            // At most 10 stored entries are copied; a customer not found among them is put in
            // front, so 10 stored plus a new one gives 11. A customer already present keeps its
            // place.
            if(total.size() == 10) break;
            if (customer.id.equals(c.id)) hasCustomer = true;
            total.add(c);
        }

        if (!hasCustomer) total.add(0, customer);

        DowStorage.getInstance().set("RecentCustomers", total, Customer[].class);
    }

    public void reload() {
        if (view != null) view.clearListItems();
        init();
    }

    public void removeCustomerFromList(Customer customer, List<Customer> arr, boolean refreshView) {
        // Null or empty input returns before any storage write or view refresh.
        if (arr == null || arr.isEmpty()) return;

        // Works on a copy and drops only the first entry with a matching id; the caller's list is
        // left unchanged.
        List<Customer> items = new ArrayList<Customer>(arr);
        int size = items.size();
        int index = -1;
        for (int i = 0; i < size; i++) {
            if (customer.id.equals(items.get(i).id)) {
                index = i;
                break;
            }
        }

        if (index >= 0) {
            items.remove(index);
        }

        // Only the recent-list mode writes the shortened list back to storage.
        if(type == 1) {
            DowStorage.getInstance().set("RecentCustomers", items, Customer[].class);
        }

        if (refreshView) {
            if (view != null) {
                view.clearListItems();
                view.contentAvailable(items, false);
            }
        }
    }

    /**
     * Only recent mode reloads on resume, so a stored list changed elsewhere is re-read and
     * re-checked.
     */
    public void resume(){
        if(type == 1) reload();
    }

}
