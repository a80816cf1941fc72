/*
 * Searches the document tags of the customer that is current at construction. The constructor
 * replaces the repository created by reflection with its own and fills a separate queryParams map.
 * init adds the model, an empty label and the customer id to that map. query adds q, sends
 * queryParams rather than the inherited params, and uses the inherited callback.
 */
package br.com.pelnotra.presenter.dialog;

import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.domain.models.CustomerDocTag;
import br.com.pelnotra.domain.models.SearchEntity;
import br.com.pelnotra.domain.repository.remote.CustomerDocumentsRemoteRepository;
import br.com.pelnotra.presenter.view.SearchView;
import br.com.pelnotra.util.PelnoTraUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class SearchPathPresenter extends BaseSearchPresenter<CustomerDocTag, SearchView<CustomerDocTag>, CustomerDocumentsRemoteRepository> {
    private HashMap<String, String> queryParams;
    private Set<String> tagList;

    /**
     * Public and read in init, so the current customer and its id must be non-null before init
     * runs.
     */
    public Customer customer;

    private RepositoryListener<SearchEntity<CustomerDocTag>> queryCustomerDocTagListener = new RepositoryListener<SearchEntity<CustomerDocTag>>() {
        @Override
        public void success(SearchEntity<CustomerDocTag> result) {
            if (view != null) {
                view.success(result.results);
                view.hideLoading();
            }
        }

        @Override
        public void error(ApiException exception) {
            if (view != null) {
                view.hideLoading();
            }
        }
    };

    public SearchPathPresenter(SearchView<CustomerDocTag> view) {
        super(view);
        // Overwrites the repository the base constructor created.
        repository = new CustomerDocumentsRemoteRepository();
        queryParams = new HashMap<>();
        tagList = new HashSet<>();
        customer = PelnoTraUtils.getCurrentCustomer();
    }

    @Override
    public void init() {
        // Does not call super.init; every filter sent by query comes from queryParams.
        queryParams.put("model", "CustomerDoc");
        queryParams.put("label", "");
        queryParams.put("customer_id", customer.id.toString());
    }

    @Override
    public void query(String name) {
        // Each call overwrites q, while model, label and customer_id stay as init set them.
        queryParams.put("q", name);
        view.showLoading();
        repository.query(queryParams, callback);
    }
}
