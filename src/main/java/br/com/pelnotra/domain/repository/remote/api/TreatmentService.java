/*
 * Declares Retrofit calls for a customer's treatments: listing, reading, creating, updating,
 * deleting and changing the arcade. All calls are asynchronous except one get overload. The single
 * treatment path is reached three ways, differing in the result type and in whether the call
 * blocks.
 */
package br.com.pelnotra.domain.repository.remote.api;

import br.com.pelnotra.domain.models.ChangeArcade;
import br.com.pelnotra.domain.models.SearchEntity;
import br.com.pelnotra.domain.models.Treatment;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.QueryMap;

/**
 * Retrofit interface for treatment calls.
 */
public interface TreatmentService {

    /**
     * Filter entries become query parameters, and the page arrives as a SearchEntity of Treatment.
     */
    @GET("/customers/{customer_id}/treatments")
    void query(@Path("customer_id") Integer customerId, @QueryMap Map<String, String> filter,
               Callback<SearchEntity<Treatment>> callback);

    /**
     * This get takes query entries and delivers a SearchEntity wrapper, while getAsync on the same
     * path delivers a bare Treatment.
     */
    @GET("/customers/{customer_id}/treatments/{id}")
    void get(@Path("customer_id") Integer customerId, @Path("id") Integer id, @QueryMap Map<String, String> query,
             Callback<SearchEntity<Treatment>> callback);

    @GET("/customers/{customer_id}/treatments/{id}")
    void getAsync(@Path("customer_id") Integer customerId, @Path("id") Integer id, Callback<Treatment> callback);

    /**
     * Overloads get without a callback: it blocks the calling thread, returns the bare Treatment
     * and throws RetrofitError when the request fails.
     */
    @GET("/customers/{customer_id}/treatments/{id}")
    Treatment get(@Path("customer_id") Integer customerId, @Path("id") Integer id);

    /**
     * The treatment is serialized as the body, and the callback receives the treatment the server
     * returns.
     */
    @POST("/customers/{customer_id}/treatments")
    void create(@Path("customer_id") Integer customerId, @Body Treatment treatment, Callback<Treatment> callback);

    /**
     * The callback is typed Void, so callers learn only success or failure.
     */
    @PUT("/customers/{customer_id}/treatments/{id}")
    void update(@Path("customer_id") Integer customerId, @Path("id") Integer id, @Body Treatment treatment,
                Callback<Void> callback);

    @DELETE("/customers/{customer_id}/treatments/{id}")
    void remove(@Path("customer_id") Integer customerId, @Path("id") Integer id, Callback<Void> callback);

    /**
     * Sends a ChangeArcade body to the change_arcade subpath of one treatment; the callback
     * carries no body.
     */
    @PUT("/customers/{customer_id}/treatments/{treatment_id}/change_arcade")
    void changeArcade(@Path("customer_id") Integer customerId,
                      @Path("treatment_id") Integer treatmentId,
                      @Body ChangeArcade changeArcade,
                      Callback<Void> callback);
}
