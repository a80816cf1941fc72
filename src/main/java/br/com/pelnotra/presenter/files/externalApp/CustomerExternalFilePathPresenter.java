/*
 * Loads a customer's document tags page by page for choosing where to store an external file. The
 * public customer field starts null and must be assigned before init, which reads its id, fills
 * the fixed query keys and loads the first page through reload. nextPage advances a page entry
 * kept in the same shared map. The query listener fills the view's list and clears loading.
 */
package br.com.pelnotra.presenter.files.externalApp;

import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.domain.models.CustomerDocTag;
import br.com.pelnotra.domain.models.SearchEntity;
import br.com.pelnotra.domain.repository.remote.CustomerDocumentsRemoteRepository;
import br.com.pelnotra.mvp.BasePresenter;
import br.com.pelnotra.ui.fragments.customer.files.CustomerExternalFilePathFragment;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class CustomerExternalFilePathPresenter extends BasePresenter<CustomerExternalFilePathView> {

    private final CustomerDocumentsRemoteRepository repository = new CustomerDocumentsRemoteRepository();
    /**
     * Set to null by the constructor; callers assign it before init, since init dereferences its
     * id.
     */
    public Customer customer;
    private HashMap<String, String> queryParams = new HashMap<String, String>();

    private Set<String> tagList = new HashSet<String>();

    private RepositoryListener<SearchEntity<CustomerDocTag>> queryCustomerDocTagListener = new RepositoryListener<SearchEntity<CustomerDocTag>>() {
        @Override
        public void success(SearchEntity<CustomerDocTag> result) {
            if (view != null){
                view.setTagList(result.results);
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

    /**
     * Takes the fragment type, not the view interface, so this presenter can only be built from
     * that fragment.
     */
    public CustomerExternalFilePathPresenter(CustomerExternalFilePathFragment view) {
        super(view);
        customer = null;
    }

    @Override
    public void init() {
        // These keys stay fixed across pages; reload and nextPage change only the page entry.
        queryParams.put("model", "CustomerDoc");
        queryParams.put("label", "");
        queryParams.put("customer_id", customer.id.toString());
        reload();
    }

    /**
     * The page counter is reset, so a reload after init fetches page 1 again.
     */
    public void reload() {
        view.clearListItems();
        queryParams.remove("page");
        nextPage();
    }

    public void createDirectory() {

    }


    /**
     * Missing page counts as "0", so the first call sends page 1, then 2, 3. The request is sent
     * before the loading indicator is shown.
     */
    public void nextPage() {
        String page = queryParams.get("page");
        if (page == null) page = "0";
        queryParams.put("page", String.valueOf(Integer.valueOf(page) + 1));
        repository.query(queryParams, queryCustomerDocTagListener);
        view.showLoading();
    }
}
