/*
 * Creates or updates an image on the server for the current customer, and a mode set on the
 * presenter beforehand chooses which of the two happens. Each persist first shows a loading state.
 * The matching callback then hides it and passes the view either the persisted image or the error
 * text. A mode left at its initial 0 is handled as an update.
 */
package br.com.pelnotra.presenter.image;

import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.domain.models.Image;
import br.com.pelnotra.domain.repository.remote.ImageRemoteRepository;
import br.com.pelnotra.mvp.BasePresenter;
import br.com.pelnotra.util.PelnoTraUtils;

public class ImageManagePresenter extends BasePresenter<ImageManageView> {

    public static final int CREATE = 1;
    public static final int EDIT = 2;

    /**
     * Holds CREATE or EDIT. It starts at 0, and persist treats any value other than CREATE as an
     * update.
     */
    private int type;

    private RepositoryListener<Image> createCallback = new RepositoryListener<Image>() {
        @Override
        public void success(Image result) {
            if(view != null) {
                view.hide();
                view.persisted(result);
            }
        }

        @Override
        public void error(ApiException exception) {
            if(view != null) {
                view.hide();
                view.error(exception.toString());
            }
        }
    };

    private RepositoryListener<Void> updateCallback = new RepositoryListener<Void>() {
        @Override
        public void success(Void result) {
            if(view != null) {
                view.hide();
                // The update call returns no body, so the view receives null instead of an image.
                view.persisted(null);
            }
        }

        @Override
        public void error(ApiException exception) {
            if(view != null) {
                view.hide();
                view.error(exception.toString());
            }
        }
    };
    private final ImageRemoteRepository repository;
    private final Customer customer;

    public ImageManagePresenter(ImageManageView view) {
        super(view);
        repository = new ImageRemoteRepository();
        customer = PelnoTraUtils.getCurrentCustomer();
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void persist(Image image) {
         // With no view attached nothing is sent, so a request never runs without a screen to show
         // its result.
         if(view != null) {
             view.loading();
             if(type == CREATE) {
                 repository.create(customer.id, image, createCallback);
             } else {
                 repository.update(customer.id, image, updateCallback);
             }
         }
    }

    @Override
    public void init() {

    }
}
