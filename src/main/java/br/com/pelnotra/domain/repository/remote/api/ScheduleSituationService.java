/*
 * Declares Retrofit calls for schedule situations. The list is offered both as a blocking call
 * with no filters and as an asynchronous call that takes query filters.
 */
package br.com.pelnotra.domain.repository.remote.api;

import br.com.pelnotra.domain.models.ScheduleSituation;
import br.com.pelnotra.domain.models.SearchEntity;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.QueryMap;

public interface ScheduleSituationService {

    /**
     * Has no callback, so it runs on the calling thread, blocks until the response arrives and
     * throws RetrofitError when the request fails.
     */
    @GET("/schedule_situations")
    SearchEntity<ScheduleSituation> query();

    @GET("/schedule_situations")
    void query(@QueryMap Map<String, String> params, Callback<SearchEntity<ScheduleSituation>> callback);

    @GET("/schedule_situations/{id}")
    void get(@Path("id") int id, Callback<ScheduleSituation> callback);

}
