/*
 * Declares asynchronous Retrofit calls to list schedule types with query filters or fetch one by
 * id.
 */
package br.com.pelnotra.domain.repository.remote.api;

import br.com.pelnotra.domain.models.ScheduleType;
import br.com.pelnotra.domain.models.SearchEntity;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.QueryMap;

public interface ScheduleTypeService {

    @GET("/schedule_types")
    void query(@QueryMap Map<String, String> params, Callback<SearchEntity<ScheduleType>> callback);

    /**
     * Delivers a bare ScheduleType rather than a SearchEntity wrapper.
     */
    @GET("/schedule_types/{id}")
    void get(@Path("id") int id, Callback<ScheduleType> callback);

}
