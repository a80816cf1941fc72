/*
 * Declares Retrofit calls on the procedures resource. Both calls are asynchronous, take extra
 * query parameters from a map and deliver their result to a callback.
 */
package br.com.pelnotra.domain.repository.remote.api;

import br.com.pelnotra.domain.models.Procedure;
import br.com.pelnotra.domain.models.SearchEntity;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.QueryMap;

public interface ProcedureService {

    /**
     * get fetches one procedure by path id, yet its callback is typed for a SearchEntity wrapper,
     * the same shape query returns, rather than a bare Procedure.
     */
    @GET("/procedures/{id}")
    void get(@Path("id") Integer id, @QueryMap Map<String, String> params, Callback<SearchEntity<Procedure>> callback);

    @GET("/procedures")
    void query(@QueryMap Map<String, String> params, Callback<SearchEntity<Procedure>> callback);

}
