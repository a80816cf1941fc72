/*
 * Runs a paged customer name search for a view and keeps the "RecentCustomers" list in DowStorage.
 * init must be called first, because it creates the parameter map. query resets the page to 0, and
 * nextCustomers adds one before each request, so a new search asks for page 1. The callbacks call
 * the view directly, without a null check.
 */
package br.com.pelnotra.presenter.customer;

import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.domain.models.SearchEntity;
import br.com.pelnotra.domain.repository.remote.CustomerRemoteRepository;
import br.com.pelnotra.mvp.BasePresenter;
import br.com.pelnotra.presenter.view.SearchCustomerView;
import br.com.pelnotra.util.DowStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchCustomerPresenter extends BasePresenter<SearchCustomerView> {
    /**
     * Holds q and page. page is always a numeric string, because init and query set "0" and
     * nextCustomers writes back a number one higher.
     */
    private HashMap<String, String> params;
    private RepositoryListener<SearchEntity<Customer>> queryCallback = new RepositoryListener<SearchEntity<Customer>>() {
        @Override
        public void success(SearchEntity<Customer> result) {
            view.hideLoadingCustomers();
            view.customerLoaded(result.results);
        }

        @Override
        public void error(ApiException exception) {
            view.customerLoadError(exception.toString());
            view.hideLoadingCustomers();
        }
    };
    private final CustomerRemoteRepository repository;
    public SearchCustomerPresenter(SearchCustomerView view) {
        super(view);
        this.repository = new CustomerRemoteRepository();
    }

    @Override
    public void init() {
        params = new HashMap<>();
        params.put("page", "0");
    }

    /**
     * For example, query("ana") sets page to "0", then nextCustomers raises it to "1" and requests
     * page 1 with q=ana.
     */
    public void query(String name) {
        view.clearListItems();
        view.showLoadingCustomers();
        params.put("q", name);
        params.put("page", "0");
        nextCustomers();
    }

    public void nextCustomers(){
        String page = params.get("page");
        params.put("page", String.valueOf(Integer.valueOf(page) + 1));
        // Passes a copy, so later changes to params do not reach a request already sent.
        repository.query(new HashMap<String, String>(params), queryCallback);
        view.showLoadingCustomers();

    }

    /**
     * Copies at most 10 saved entries and puts the customer in front when its id is absent, so up
     * to 11 can be written. A customer already present keeps its position.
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
     * init builds a new map with page "0", so the search term is dropped; no request is sent until
     * query or nextCustomers runs.
     */
    public void reload() {
        view.clearListItems();
        this.init();
    }
}
