/*
 * Implements QueryRepository for schedule types by forwarding the filter map to
 * ScheduleTypeService on the client-key adapter.
 */
package br.com.pelnotra.domain.repository.remote;

import br.com.jalvanex.repository.remote.retrofit.RemoteRepository;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.ScheduleType;
import br.com.pelnotra.domain.models.SearchEntity;
import br.com.pelnotra.domain.repository.remote.api.ScheduleTypeService;

import retrofit.client.Response;

import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;

public class ScheduleTypeRemoteRepository extends RemoteRepository<Integer, ScheduleType, ScheduleTypeService> implements QueryRepository<ScheduleType> {

    public ScheduleTypeRemoteRepository() {
        super(RetrofitFactory.getClientKeyRestAdapter(), ScheduleTypeService.class);
    }

    /**
     * Asynchronous; the callback gets the SearchEntity unchanged on success, and the method
     * returns before the response arrives.
     */
    @Override
    public void query(Map<String, String> params, RepositoryListener<SearchEntity<ScheduleType>> callback) {
        service.query(params, new Callback<SearchEntity<ScheduleType>>() {
            @Override
            public void success(SearchEntity<ScheduleType> scheduleTypeSearchEntity, Response response) {
                callback.success(scheduleTypeSearchEntity);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // Failures are converted by getApiException before they reach the callback, as in
                // the other repositories here.
                callback.error(getApiException(retrofitError));
            }
        });
    }

}
