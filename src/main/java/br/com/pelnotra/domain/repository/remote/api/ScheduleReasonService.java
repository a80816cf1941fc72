/*
 * Declares asynchronous Retrofit calls to list schedule reasons with query filters or fetch one by
 * id.
 */
package br.com.pelnotra.domain.repository.remote.api;

import br.com.pelnotra.domain.models.ScheduleReason;
import br.com.pelnotra.domain.models.SearchEntity;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.QueryMap;

public interface ScheduleReasonService {

    @GET("/schedule_reasons")
    void query(@QueryMap Map<String, String> params, Callback<SearchEntity<ScheduleReason>> callback);

    /**
     * The result is a bare ScheduleReason, unlike query, which wraps its results in a
     * SearchEntity; an int id cannot be null.
     */
    @GET("/schedule_reasons/{id}")
    void get(@Path("id") int id, Callback<ScheduleReason> callback);

}
