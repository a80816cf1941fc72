/*
 * Implements QueryRepository for procedures. It forwards the filter map to ProcedureService on the
 * client-key adapter and passes the SearchEntity result or the converted error to the listener.
 */
package br.com.pelnotra.domain.repository.remote;

import br.com.jalvanex.repository.remote.retrofit.RemoteRepository;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.Procedure;
import br.com.pelnotra.domain.models.SearchEntity;
import br.com.pelnotra.domain.repository.remote.api.ProcedureService;

import retrofit.client.Response;

import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;

public class ProcedureRemoteRepository extends RemoteRepository<Integer, Procedure, ProcedureService> implements QueryRepository<Procedure> {

    public ProcedureRemoteRepository() {
        super(RetrofitFactory.getClientKeyRestAdapter(), ProcedureService.class);
    }

    /**
     * Returns immediately; later the listener is called with the SearchEntity on success or with
     * getApiException's result on failure.
     */
    public void query(Map<String, String> params, final RepositoryListener<SearchEntity<Procedure>> listener) {
        service.query(params, new Callback<SearchEntity<Procedure>>() {
            @Override
            public void success(SearchEntity<Procedure> entity, Response response) {
                listener.success(entity);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                listener.error(getApiException(retrofitError));
            }

        });
    }
}
