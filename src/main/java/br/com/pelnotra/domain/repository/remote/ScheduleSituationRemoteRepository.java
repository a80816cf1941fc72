/*
 * Implements QueryRepository for schedule situations over the client-key adapter, and adds a
 * blocking query with no filters.
 */
package br.com.pelnotra.domain.repository.remote;

import br.com.jalvanex.repository.remote.retrofit.RemoteRepository;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.ScheduleSituation;
import br.com.pelnotra.domain.models.SearchEntity;
import br.com.pelnotra.domain.repository.remote.api.ScheduleSituationService;

import retrofit.client.Response;

import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;

public class ScheduleSituationRemoteRepository extends RemoteRepository<Integer, ScheduleSituation, ScheduleSituationService> implements QueryRepository<ScheduleSituation> {

    public ScheduleSituationRemoteRepository() {
        super(RetrofitFactory.getClientKeyRestAdapter(), ScheduleSituationService.class);
    }

    /**
     * Asynchronous filtered search; the listener receives the SearchEntity or getApiException's
     * output.
     */
    @Override
    public void query(Map<String, String> params, final RepositoryListener<SearchEntity<ScheduleSituation>> callback) {
        service.query(params, new Callback<SearchEntity<ScheduleSituation>>() {
            @Override
            public void success(SearchEntity<ScheduleSituation> result, Response response) {
                callback.success(result);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.error(getApiException(retrofitError));
            }
        });
    }

    /**
     * Blocking unfiltered fetch: it runs on the caller's thread, returns the SearchEntity directly
     * and lets failures propagate.
     */
    public SearchEntity<ScheduleSituation> query() {
        return service.query();
    }
}
