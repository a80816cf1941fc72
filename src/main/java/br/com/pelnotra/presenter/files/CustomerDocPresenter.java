/*
 * Loads the current customer's document tags page by page into a list view. init fills the fixed
 * query keys and must run before reload or nextPage, which add and advance the page entry in the
 * same shared map. The query listener replaces the view's tag list on success and clears the
 * loading state either way. A failure shows no message.
 */
package br.com.pelnotra.presenter.files;

import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.domain.models.CustomerDocTag;
import br.com.pelnotra.domain.models.SearchEntity;
import br.com.pelnotra.domain.repository.remote.CustomerDocumentsRemoteRepository;
import br.com.pelnotra.mvp.BasePresenter;
import br.com.pelnotra.util.PelnoTraUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class CustomerDocPresenter extends BasePresenter<CustomerDocView> {

    private final CustomerDocumentsRemoteRepository repository = new CustomerDocumentsRemoteRepository();
    public Customer customer;
    private HashMap<String, String> queryParams = new HashMap<String, String>();

    private Set<String> tagList = new HashSet<String>();

    private RepositoryListener<SearchEntity<CustomerDocTag>> queryCustomerDocTagListener = new RepositoryListener<SearchEntity<CustomerDocTag>>() {
        // The tag list is set before the loading state is hidden, so the view never shows an
        // empty, idle list in between.
        @Override
        public void success(SearchEntity<CustomerDocTag> result) {
            if (view != null){
                view.setTagList(result.results);
                view.hideLoading();
            }
        }

        @Override
        public void error(ApiException exception) {
            // A failed query only hides the loading state; no error text reaches the view.
            if (view != null) {
                view.hideLoading();
            }
        }
    };

    public CustomerDocPresenter(CustomerDocView view) {
        super(view);
        customer = PelnoTraUtils.getCurrentCustomer();
    }

    @Override
    public void init() {
        // model, an empty label and customer_id stay in the map for every page request; only the
        // page entry changes after this.
        queryParams.put("model", "CustomerDoc");
        queryParams.put("label", "");
        queryParams.put("customer_id", customer.id.toString());
    }

    public void reload() {
        // The page entry is reset here, so the request fetches the first page again.
        view.clearListItems();
        queryParams.remove("page");
        nextPage();
    }

    public void createDirectory() {

    }


    /**
     * With no page entry, "0" is assumed and page 1 is requested; each further call sends 2, 3 and
     * so on. A non-numeric page value would make Integer.valueOf throw.
     */
    public void nextPage() {
        String page = queryParams.get("page");
        if (page == null) page = "0";
        queryParams.put("page", String.valueOf(Integer.valueOf(page) + 1));
        repository.query(queryParams, queryCustomerDocTagListener);
        view.showLoading();
    }
}
