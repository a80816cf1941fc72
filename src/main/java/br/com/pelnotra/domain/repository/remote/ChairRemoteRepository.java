/*
 * Looks up chairs for a clinic over the client-key adapter, optionally narrowed to a discipline.
 * Each lookup has two forms: a synchronous one that returns the SearchEntity directly, and an
 * asynchronous one that reports through a RepositoryListener with errors converted by
 * getApiException.
 */
package br.com.pelnotra.domain.repository.remote;

import br.com.jalvanex.repository.remote.retrofit.RemoteRepository;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.Chair;
import br.com.pelnotra.domain.models.SearchEntity;
import br.com.pelnotra.domain.repository.remote.api.ChairService;

import retrofit.client.Response;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;

public class ChairRemoteRepository extends RemoteRepository<Integer, Chair, ChairService> implements QueryRepository<Chair> {

    public ChairRemoteRepository() {
        super(RetrofitFactory.getClientKeyRestAdapter(), ChairService.class);
    }


    @Override
    public void query(Map<String, String> params, RepositoryListener<SearchEntity<Chair>> listener) {

    }

    /**
     * A Retrofit method with a return value runs synchronously: it blocks the calling thread until
     * the response arrives. In Retrofit 1, failures are thrown as RetrofitError instead of passing
     * through getApiException, so the caller must catch them.
     */
    public SearchEntity<Chair> query(int clinicId, HashMap<String, String> params) {
        return service.query(clinicId, params);
    }

    /**
     * Asynchronous form of the method above. It returns at once, and the listener later receives
     * the chairs or the converted error.
     */
    public void query(int clinicId, HashMap<String, String> params, final RepositoryListener<SearchEntity<Chair>> callback) {
        service.query(clinicId, params, new Callback<SearchEntity<Chair>>() {
            @Override
            public void success(SearchEntity<Chair> chairSearchEntity, Response response) {
                callback.success(chairSearchEntity);
            }

            @Override
            public void failure(RetrofitError error) {
                callback.error(getApiException(error));
            }
        });
    }

    /**
     * Synchronous like query(int, HashMap): it blocks and throws RetrofitError on failure, and
     * disciplineId narrows the lookup within the clinic.
     */
    public SearchEntity<Chair> queryFromDiscipline(int clinicId, int disciplineId, HashMap<String, String> params) {
        return service.queryFromDiscipline(clinicId, disciplineId, params);
    }

    /**
     * Asynchronous form of queryFromDiscipline, with the same error conversion as the other
     * listener-based lookups.
     */
    public void queryFromDiscipline(int clinicId, int disciplineId, HashMap<String, String> params, final RepositoryListener<SearchEntity<Chair>> callback) {
        service.queryFromDiscipline(clinicId, disciplineId, params, new Callback<SearchEntity<Chair>>() {
            @Override
            public void success(SearchEntity<Chair> chairSearchEntity, Response response) {
                callback.success(chairSearchEntity);
            }

            @Override
            public void failure(RetrofitError error) {
                callback.error(getApiException(error));
            }
        });
    }
}
