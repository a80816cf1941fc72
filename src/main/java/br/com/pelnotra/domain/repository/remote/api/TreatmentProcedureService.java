/*
 * Declares Retrofit calls on the procedures of one treatment of a customer. Every path begins with
 * the customer id and treatment id, so callers need both before any call. All calls are
 * asynchronous except one query overload.
 */
package br.com.pelnotra.domain.repository.remote.api;

import br.com.pelnotra.domain.models.SearchEntity;
import br.com.pelnotra.domain.models.TreatmentProcedure;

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
 * Retrofit interface for treatment procedure calls.
 */
public interface TreatmentProcedureService {

    /**
     * Each filter entry is sent as a query parameter, and the page of results arrives through the
     * callback as a SearchEntity.
     */
    @GET("/customers/{customer_id}/treatments/{treatment_id}/procedures")
    void query(@Path("customer_id") Integer customerId, @Path("treatment_id") Integer treatmentId,
               @QueryMap Map<String, String> filter, Callback<SearchEntity<TreatmentProcedure>> callback);

    /**
     * Overloads query by parameter list: with no filter and no callback, it runs on the calling
     * thread, blocks until the response arrives and throws RetrofitError when the request fails.
     */
    @GET("/customers/{customer_id}/treatments/{treatment_id}/procedures")
    SearchEntity<TreatmentProcedure> query(@Path("customer_id") Integer customerId,
                                           @Path("treatment_id") Integer treatmentId);

    /**
     * Fetches one procedure by its id, still accepts filter entries as query parameters, and
     * delivers a bare TreatmentProcedure.
     */
    @GET("/customers/{customer_id}/treatments/{treatment_id}/procedures/{id}")
    void get(@Path("customer_id") Integer customerId, @Path("treatment_id") Integer treatmentId, @Path("id") Integer id,
             @QueryMap Map<String, String> filter, Callback<TreatmentProcedure> callback);

    /**
     * The procedure is sent as the body, and the callback receives the object the server returns.
     */
    @POST("/customers/{customer_id}/treatments/{treatment_id}/procedures")
    void create(@Path("customer_id") Integer customerId, @Path("treatment_id") Integer treatmentId,
                @Body TreatmentProcedure treatmentProcedure, Callback<TreatmentProcedure> callback);

    /**
     * Posts to the multiple subpath with one TreatmentProcedure as the body, and expects one
     * TreatmentProcedure back, the same types as create.
     */
    @POST("/customers/{customer_id}/treatments/{treatment_id}/procedures/multiple")
    void createMultiple(@Path("customer_id") Integer customerId, @Path("treatment_id") Integer treatmentId,
                        @Body TreatmentProcedure treatmentProcedure, Callback<TreatmentProcedure> callback);

    /**
     * The callback is typed Void, so no updated procedure comes back, only success or failure.
     */
    @PUT("/customers/{customer_id}/treatments/{treatment_id}/procedures/{id}")
    void update(@Path("customer_id") Integer customerId, @Path("treatment_id") Integer treatmentId,
                @Path("id") Integer id, @Body TreatmentProcedure treatmentProcedure, Callback<Void> callback);

    /**
     * Deletes one procedure of the treatment; the callback carries no body.
     */
    @DELETE("/customers/{customer_id}/treatments/{treatment_id}/procedures/{id}")
    void remove(@Path("customer_id") Integer customerId, @Path("treatment_id") Integer treatmentId,
                @Path("id") Integer id, Callback<Void> callback);

}
