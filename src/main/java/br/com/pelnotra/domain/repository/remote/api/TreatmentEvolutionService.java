/*
 * Declares the asynchronous Retrofit calls that read, create, update, delete and validate
 * treatment evolutions for a customer. Most paths nest an evolution under a treatment, but query
 * and validateMany address evolutions directly under the customer without a treatment id. Each
 * call delivers its result, or Void where no body is used, to a callback.
 */
package br.com.pelnotra.domain.repository.remote.api;

import br.com.pelnotra.domain.models.TreatmentEvolution;
import br.com.pelnotra.domain.models.dto.ValidateEvolutionDTO;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Retrofit interface for Treatment evolution.
 */
public interface TreatmentEvolutionService {

    /**
     * toothId is sent as the teeth query parameter; because it is an Integer, a null value leaves
     * the parameter out, and the whole list for the treatment arrives as a plain List.
     */
    @GET("/customers/{customer_id}/treatments/{id}/evolutions")
    void getTreatmentEvolutions(@Path("customer_id") Integer customerId,
                                @Path("id") Integer treatmentId,
                                @Query("teeth") Integer toothId,
                                Callback<List<TreatmentEvolution>> callback);

    /**
     * Despite its name, this fetches a single evolution by id, and needs only the customer, not
     * the treatment.
     */
    @GET("/customers/{customer_id}/evolutions/{evolution_id}")
    void query(@Path("customer_id") Integer customerId,
               @Path("evolution_id") Integer evolutionId,
               Callback<TreatmentEvolution> callback);

    /**
     * The evolution is serialized as the body, and the callback receives the evolution the server
     * returns.
     */
    @POST("/customers/{customer_id}/treatments/{id}/evolutions")
    void createTreatmentEvolution(@Path("customer_id") Integer customerId,
                                  @Path("id") Integer treatmentId,
                                  @Body TreatmentEvolution treatmentEvolution,
                                  Callback<TreatmentEvolution> callback);

    /**
     * Unlike the update calls of the other services here, the callback receives the evolution the
     * server returns, not Void.
     */
    @PUT("/customers/{customer_id}/treatments/{id}/evolutions/{evolution_id}")
    void updateEvolution(@Path("customer_id") Integer customerId,
                         @Path("id") Integer treatmentId,
                         @Path("evolution_id") Integer evolutionId,
                         @Body TreatmentEvolution treatmentEvolution,
                         Callback<TreatmentEvolution> callback);

    /**
     * Sends a ValidateEvolutionDTO body in one PUT scoped only to the customer, so no treatment id
     * is needed for it.
     */
    @PUT("/customers/{customer_id}/evolutions/validate_many")
    void validateMany(@Path("customer_id") Integer customerId,
                      @Body ValidateEvolutionDTO validation,
                      Callback<Void> callback);

    /**
     * Removes one evolution; the callback receives no body, only success or failure.
     */
    @DELETE("/customers/{customer_id}/treatments/{id}/evolutions/{evolution_id}")
    void deleteEvolution(@Path("customer_id") Integer customerId,
                         @Path("id") Integer treatmentId,
                         @Path("evolution_id") Integer evolutionId,
                         Callback<Void> callback);

    /**
     * Issues a DELETE on the validate subresource of one evolution under its treatment, and
     * differs from validateMany, which is a customer-wide PUT.
     */
    @DELETE("/customers/{customer_id}/treatments/{treatment_id}/evolutions/{evolution_id}/validate")
    void invalidate(@Path("customer_id") Integer customerId,
                    @Path("treatment_id") Integer treatmentId,
                    @Path("evolution_id") Integer evolutionId,
                    Callback<Void> callback);

}
