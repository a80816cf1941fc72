/*
 * Manages a customer's images through ImageService on the client-key REST adapter. Every method
 * takes the customer id first and passes it to the service alongside the image data, so each
 * request is scoped to one customer. Results go to a RepositoryListener. A RetrofitError is
 * converted by the inherited getApiException before it reaches error.
 */
package br.com.pelnotra.domain.repository.remote;

import br.com.jalvanex.repository.remote.retrofit.RemoteRepository;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.Image;
import br.com.pelnotra.domain.models.SearchEntity;
import br.com.pelnotra.domain.repository.remote.api.ImageService;

import retrofit.client.Response;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;

public class ImageRemoteRepository extends RemoteRepository<Integer, Image, ImageService> {

    public ImageRemoteRepository() {
        super(RetrofitFactory.getClientKeyRestAdapter(), ImageService.class);
    }

    /**
     * The listener receives the SearchEntity page of that customer's images that match params.
     */
    public void query(Integer customer, HashMap<String, String> params, final RepositoryListener<SearchEntity<Image>> callback){
        service.query(customer, params, new Callback<SearchEntity<Image>>() {
            @Override
            public void success(SearchEntity<Image> entity, Response response) {
                callback.success(entity);
            }

            @Override
            public void failure(RetrofitError error) {
                callback.error(getApiException(error));
            }
        });
    }

    public void remove(Integer customer, Image image, final RepositoryListener<Void> callback) {
        // Only image.id is sent, together with the customer id. The Void success value carries
        // nothing.
        service.remove(customer, image.id, new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                callback.success(aVoid);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.error(getApiException(retrofitError));
            }
        });
    }

    public void create(Integer customer, Image image, final RepositoryListener<Image> callback) {
        // The success parameter shadows the method's image argument. The listener therefore
        // receives the server's returned Image, not the instance that was passed in.
        service.create(customer, image, new Callback<Image>() {
            @Override
            public void success(Image image, Response response) {
                callback.success(image);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.error(getApiException(retrofitError));
            }
        });
    }

    public void update(Integer customer, Image image, final RepositoryListener<Void> callback) {
        // Unlike create, the reply is Void, so after an update callers keep working with their own
        // Image. The Void parameter named image shadows the argument.
        service.update(customer, image.id, image, new Callback<Void>() {
            @Override
            public void success(Void image, Response response) {
                callback.success(image);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.error(getApiException(retrofitError));
            }
        });
    }
}
