/*
 * Implements QueryRepository for schedule reasons over the client-key adapter. It passes the
 * filter map to ScheduleReasonService and sends the SearchEntity or the converted error to the
 * callback.
 */
package br.com.pelnotra.domain.repository.remote;

import br.com.jalvanex.repository.remote.retrofit.RemoteRepository;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.ScheduleReason;
import br.com.pelnotra.domain.models.SearchEntity;
import br.com.pelnotra.domain.repository.remote.api.ScheduleReasonService;

import retrofit.client.Response;

import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;

public class ScheduleReasonRemoteRepository extends RemoteRepository<Integer, ScheduleReason, ScheduleReasonService> implements QueryRepository<ScheduleReason> {

    public ScheduleReasonRemoteRepository() {
        super(RetrofitFactory.getClientKeyRestAdapter(), ScheduleReasonService.class);
    }

    /**
     * Asynchronous; on success the callback gets the result unchanged, and on failure it gets
     * getApiException's output.
     */
    @Override
    public void query(Map<String, String> params, final RepositoryListener<SearchEntity<ScheduleReason>> callback) {
        service.query(params, new Callback<SearchEntity<ScheduleReason>>() {
            @Override
            public void success(SearchEntity<ScheduleReason> result, Response response) {
                callback.success(result);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.error(getApiException(retrofitError));
            }
        });
    }
}
