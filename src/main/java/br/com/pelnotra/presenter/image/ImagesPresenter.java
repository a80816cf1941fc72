/*
 * Loads the current customer's images page by page and removes single images, passing results and
 * errors back to a list view. The query map holds the paging state between calls: reload clears it
 * along with the list, and next sends a request and then advances the stored page. Queries and
 * removals report back through separate callback fields that share the same view.
 */
package br.com.pelnotra.presenter.image;

import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.domain.models.Image;
import br.com.pelnotra.domain.models.SearchEntity;
import br.com.pelnotra.domain.repository.remote.ImageRemoteRepository;
import br.com.pelnotra.mvp.BasePresenter;
import br.com.pelnotra.util.PelnoTraUtils;

import java.util.HashMap;
import java.util.Map;

public class ImagesPresenter extends BasePresenter<ImagesView> {

    /**
     * Success passes only the result list from the search wrapper to the view. The loading
     * indicator is hidden only on the error path.
     */
    private RepositoryListener<SearchEntity<Image>> queryImagesListener = new RepositoryListener<SearchEntity<Image>>() {
        @Override
        public void success(SearchEntity<Image> result) {
            if(view != null) {
                view.imagesAvailable(result.results);
            }
        }

        @Override
        public void error(ApiException apiException) {
            if(view != null) {
                view.hideLoading();
                view.imagesLoadError(apiException.toString());

            }
        }
    };

    private RepositoryListener<Void> removeImageCallback = new RepositoryListener<Void>() {
        @Override
        public void success(Void result) {
            if(view != null) {
                view.hideLoading();
                view.imageRemoved();
            }
        }

        @Override
        public void error(ApiException exception) {
            if(view != null) {
                view.hideLoading();
                view.imageRemoveError();
            }
        }
    };

    private final ImageRemoteRepository repository;
    private final Customer customer;
    private Map<String, String> queryParams = new HashMap<>();

    @Override
    public void init() {

    }

    public ImagesPresenter(ImagesView view) {
        super(view);
        repository = new ImageRemoteRepository();
        customer = PelnoTraUtils.getCurrentCustomer();
    }

    public void reload() {
        view.clearListItems();
        // A fresh map removes the page key, so the next call starts again from the first request.
        queryParams = new HashMap<>();
        next();
    }

    public void next() {
        // Worked example: after a reload there is no page key, so the request carries no page and
        // the map then stores 2. The following call sends page 2 and stores 3.
        String page = queryParams.get("page");
        if(page == null) {
            page = "1";
        }
        // The copy is taken before the increment, so the request carries the page as it stood on
        // entry.
        HashMap<String, String> params = new HashMap<>(queryParams);
        queryParams.put("page", String.valueOf(Integer.valueOf(page) + 1));

        repository.query(customer.id, params, queryImagesListener);
        view.showLoading();
    }

    public void remove(Image image) {
        repository.remove(customer.id, image,removeImageCallback);
    }

}
