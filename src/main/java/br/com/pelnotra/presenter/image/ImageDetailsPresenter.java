/*
 * Lets an image details screen delete an image on the server for the current customer and tells
 * the view when the deletion succeeds. The customer is read once at construction, and the
 * repository reports back through a callback field that is shared by every removal.
 */
package br.com.pelnotra.presenter.image;

import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.domain.models.Image;
import br.com.pelnotra.domain.repository.remote.ImageRemoteRepository;
import br.com.pelnotra.mvp.BasePresenter;
import br.com.pelnotra.util.PelnoTraUtils;

public class ImageDetailsPresenter extends BasePresenter<ImageDetailsView> {

    /**
     * On success the view is told only while one is still attached, so a closed screen does not
     * receive the notification.
     */
    private RepositoryListener<Void> removeImageCallback = new RepositoryListener<Void>() {
        @Override
        public void success(Void result) {
            if (view != null) view.removed();
        }

        @Override
        public void error(ApiException exception) {

        }
    };

    private final ImageRemoteRepository repository;
    private final Customer customer;

    public ImageDetailsPresenter(ImageDetailsView view) {
        super(view);
        repository = new ImageRemoteRepository();
        customer = PelnoTraUtils.getCurrentCustomer();
    }

    public void remove(Image image) {
        repository.remove(customer.id, image, removeImageCallback);
    }

    @Override
    public void init() {

    }
}
