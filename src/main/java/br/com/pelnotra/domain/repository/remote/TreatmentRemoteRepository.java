/*
 * Remote repository for a customer's treatments over the client-key REST adapter. The asynchronous
 * methods hand ids and bodies to the inherited service proxy with an anonymous Retrofit callback.
 * That callback forwards the body to the listener on success, or the getApiException conversion on
 * failure. get is the only method that returns its result, while getAsync takes the same ids and
 * answers through a listener. Unlike the procedure query, the treatment query sends the caller's
 * map unchanged.
 */
package br.com.pelnotra.domain.repository.remote;

import br.com.jalvanex.repository.remote.retrofit.RemoteRepository;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.ChangeArcade;
import br.com.pelnotra.domain.models.SearchEntity;
import br.com.pelnotra.domain.models.Treatment;
import br.com.pelnotra.domain.repository.remote.api.TreatmentService;

import retrofit.client.Response;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;

public class TreatmentRemoteRepository extends RemoteRepository<Integer, Treatment, TreatmentService> {

    public TreatmentRemoteRepository() {
        super(RetrofitFactory.getClientKeyRestAdapter(), TreatmentService.class);
    }

    /**
     * Passes params through without adding paging, so any filters or page size must be set by the
     * caller.
     */
    public void query(Integer id, HashMap<String, String> params, final RepositoryListener<SearchEntity<Treatment>> callback) {
        service.query(id, params, new Callback<SearchEntity<Treatment>>() {
            @Override
            public void success(SearchEntity<Treatment> entity, Response response) {
                callback.success(entity);
            }

            @Override
            public void failure(RetrofitError error) {
                callback.error(getApiException(error));
            }
        });
    }

    public void remove(Integer id, Treatment treatment, final RepositoryListener<Void> callback) {
        // treatment.id addresses the record, so a null treatment fails before any request is made.
        service.remove(id, treatment.id, new Callback<Void>() {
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

    public void create(Integer id, Treatment treatment, final RepositoryListener<Treatment> callback) {
        service.create(id, treatment, new Callback<Treatment>() {
            @Override
            public void success(Treatment treatment, Response response) {
                callback.success(treatment);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.error(getApiException(retrofitError));
            }
        });
    }

    /**
     * The callback is typed Void, so the listener gets no updated Treatment back and the caller's
     * object is the only copy it holds.
     */
    public void update(Integer id, Treatment treatment, final RepositoryListener<Void> callback) {
        service.update(id, treatment.id, treatment, new Callback<Void>() {
            @Override
            public void success(Void treatment, Response response) {
                callback.success(treatment);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.error(getApiException(retrofitError));
            }
        });
    }

    /**
     * Addressed by customer and arcade group id rather than a treatment id, passing the
     * ChangeArcade object along.
     */
    public void changeArcade(Integer id, Integer arcadeGroupId, ChangeArcade changeArcade, final RepositoryListener<Void> callback) {
        service.changeArcade(id, arcadeGroupId, changeArcade, new Callback<Void>() {
            @Override
            public void success(Void treatment, Response response) {
                callback.success(treatment);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.error(getApiException(retrofitError));
            }
        });
    }

    public void getAsync(Integer id, Integer treatmentId, final RepositoryListener<Treatment> callback) {
        service.getAsync(id, treatmentId, new Callback<Treatment>() {
            @Override
            public void success(Treatment treatment, Response response) {
                callback.success(treatment);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.error(getApiException(retrofitError));
            }
        });
    }

    /**
     * Under Retrofit's rule for methods with a return type, this blocks the calling thread and
     * reports failure by throwing rather than through a listener.
     */
    public Treatment get(Integer customerId, Integer treatmentId) {
        return service.get(customerId, treatmentId);
    }

}
