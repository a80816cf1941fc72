/*
 * Declares Retrofit calls for a customer's tooth notes and for the dental arcades under a
 * customer's treatment. Create, update and both arcade calls are synchronous: they block the
 * calling thread and throw RetrofitError when the request fails. Only the tooth note listing is
 * asynchronous.
 */
package br.com.pelnotra.domain.repository.remote.api;

import br.com.pelnotra.domain.models.DentalArcade;
import br.com.pelnotra.domain.models.SearchEntity;
import br.com.pelnotra.domain.models.ToothNote;

import retrofit.client.Response;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.QueryMap;

public interface ToothNoteService {

    /**
     * Returns the raw Response rather than a converted model, so the caller reads the status or
     * body itself; the note is serialized as the request body.
     */
    @POST("/customers/{id}/tooth_notes")
    Response create(@Path("id") Integer customerId,
                    @Body ToothNote toothNote);

    /**
     * Both the customer id and the tooth_id value are placed into the path, and the whole note is
     * sent as the body.
     */
    @PUT("/customers/{id}/tooth_notes/{tooth_id}")
    Response update(@Path("id") Integer customerId,
                    @Path("tooth_id") Integer toothId,
                    @Body ToothNote toothNote);

    @GET("/customers/{id}/tooth_notes")
    void getToothNotes(@Path("id") Integer customerId,
                       @QueryMap Map<String, String> params,
                       Callback<SearchEntity<ToothNote>> callback);

    /**
     * The arcade sits under a treatment, not under tooth notes, so all three ids are required to
     * build the path.
     */
    @GET("/customers/{customer_id}/treatments/{treatment_id}/arcades/{id}")
    DentalArcade getArcade(@Path("customer_id") Integer customerId,
                          @Path("treatment_id") Integer treatmentId,
                          @Path("id") Integer arcadeId);

    /**
     * Sends the whole DentalArcade as the body to the same path getArcade reads, and returns the
     * raw Response.
     */
    @PUT("/customers/{customer_id}/treatments/{treatment_id}/arcades/{id}")
    Response updateArcade(@Path("customer_id") Integer customerId,
                          @Path("treatment_id") Integer treatmentId,
                          @Path("id") Integer arcadeId,
                          @Body DentalArcade dentalArcade);

}
