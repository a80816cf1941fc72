/*
 * Outgoing expense endpoints under a clinic id for search, read, create, update, totals, payment,
 * payment reversal and delete. Search and read exist both as blocking overloads that return the
 * value and as callback overloads that return immediately.
 */
package br.com.pelnotra.domain.repository.remote.api;

import br.com.pelnotra.domain.models.Outgoing;
import br.com.pelnotra.domain.models.SearchEntity;
import br.com.pelnotra.domain.models.dto.OutgoingPaymentDTO;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.QueryMap;

public interface OutgoingService {

	/**
	 * The blocking search decodes into a SearchEntity, while the callback overload below decodes a
	 * plain list from the same path.
	 */
	@GET("/clinics/{clinic_id}/outgoings")
	SearchEntity<Outgoing> query(@QueryMap Map<String, String> params, @Path("clinic_id") int clinicId);
	
	@GET("/clinics/{clinic_id}/outgoings")
	void query(@QueryMap Map<String, String> params ,@Path("clinic_id") int clinicId, Callback<List<Outgoing>> callback);
	
	@POST("/clinics/{clinic_id}/outgoings")
	void create(@Path("clinic_id") int clinicId, @Body Outgoing outgoing, Callback<Outgoing> callback);

	/**
	 * Reads one outgoing by clinic and id, and still forwards the query map as parameters.
	 */
	@GET("/clinics/{clinic_id}/outgoings/{id}")
	Outgoing get(@QueryMap Map<String, String> params, @Path("clinic_id") int clinicId, @Path("id") int id);
	
	@GET("/clinics/{clinic_id}/outgoings/{id}")
	void get(@QueryMap Map<String, String> params, @Path("clinic_id") int clinicId, @Path("id") int id, Callback<Outgoing> callback);
	
	@PUT("/clinics/{clinic_id}/outgoings/{id}")
	void update(@Path("clinic_id") int clinicId, @Path("id") int id, @Body Outgoing outgoing, Callback<Outgoing> callback);
	
	/**
	 * The fixed total_outgoings segment sits where an {id} would go; the reply is one Outgoing.
	 */
	@GET("/clinics/{clinic_id}/outgoings/total_outgoings")
	void total(@QueryMap Map<String, String> params, @Path("clinic_id") int clinicId, Callback<Outgoing> callback);
	
	/**
	 * Payment is a PUT carrying an OutgoingPaymentDTO, and it returns the updated Outgoing.
	 */
	@PUT("/clinics/{clinic_id}/outgoings/{id}/do_payment")
	void pay(@Path("clinic_id") int clinicId, @Path("id") int id, @Body OutgoingPaymentDTO payment, Callback<Outgoing> callback);
	
	/**
	 * Reversing a payment is a DELETE on return_payment with no body.
	 */
	@DELETE("/clinics/{clinic_id}/outgoings/{id}/return_payment")
	void refund(@Path("clinic_id") int clinicId, @Path("id") int id, Callback<Void> callback);
	
	@DELETE("/clinics/{clinic_id}/outgoings/{id}")
	void remove(@Path("clinic_id") int clinicId, @Path("id") int id, Callback<Void> callback);
}
