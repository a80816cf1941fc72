/*
 * Fetches the procedure categories for one insurance through ProcedureCategoryService on the
 * client-key adapter, and reports the SearchEntity or the converted error to a RepositoryListener.
 */
package br.com.pelnotra.domain.repository.remote;

import br.com.jalvanex.repository.remote.retrofit.RemoteRepository;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.ProcedureCategory;
import br.com.pelnotra.domain.models.SearchEntity;
import br.com.pelnotra.domain.repository.remote.api.ProcedureCategoryService;

import retrofit.client.Response;

import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;

public class ProcedureCategoryRemoteRepository extends RemoteRepository<Integer, ProcedureCategory, ProcedureCategoryService> implements QueryRepository<ProcedureCategory> {

    public ProcedureCategoryRemoteRepository() {
        super(RetrofitFactory.getClientKeyRestAdapter(), ProcedureCategoryService.class);
    }

    @Override
    public void query(Map<String, String> params, RepositoryListener<SearchEntity<ProcedureCategory>> listener) {

    }

    /**
     * Scoped search: insuranceId is the first argument to service.query, followed by the filter
     * map, and the method returns before the response arrives.
     */
    public void query(Integer insuranceId, Map<String, String> params, final RepositoryListener<SearchEntity<ProcedureCategory>> listener) {
        service.query(insuranceId, params, new Callback<SearchEntity<ProcedureCategory>>() {
            @Override
            public void success(SearchEntity<ProcedureCategory> entity, Response response) {
                listener.success(entity);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // On failure the listener gets getApiException's conversion of the RetrofitError,
                // not the raw error.
                listener.error(getApiException(retrofitError));
            }

        });
    }
}
