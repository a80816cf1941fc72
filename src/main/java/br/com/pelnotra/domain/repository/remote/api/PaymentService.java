/*
 * Customer payment endpoints under a customer id, all asynchronous: list, read, create, update,
 * delete, pay, reverse and history.
 */
package br.com.pelnotra.domain.repository.remote.api;

import br.com.pelnotra.domain.models.Payment;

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

public interface PaymentService {

	/**
	 * Decodes a plain list of Payment, not a SearchEntity.
	 */
	@GET("/customers/{customer_id}/payments")
	void query(@Path("customer_id") Integer customerId, @QueryMap Map<String, String> params, Callback<List<Payment>> callback);
	
	/**
	 * Paying is a PUT that sends the Payment as its body; the reply carries no decoded object.
	 */
	@PUT("/customers/{customer_id}/payments/{payment_id}/do_payment")
	void pay(@Path("customer_id") Integer customerId, @Path("payment_id") Integer paymentId, @Body Payment payment, Callback<Void> callback);

	/**
	 * Reversal is a PUT on return_payment that sends a body, unlike the DELETE used for outgoings.
	 */
	@PUT("/customers/{customer_id}/payments/{payment_id}/return_payment")
	void refund(@Path("customer_id") Integer customerId, @Path("payment_id") Integer paymentId, @Body Payment payment, Callback<Void> callback);

	/**
	 * Returns the payment's history as a list of Payment for the given id.
	 */
	@GET("/customers/{customer_id}/payments/{id}/history")
	void history(@Path("customer_id") Integer customerId, @Path("id") Integer id, Callback<List<Payment>> callback);
	
	@POST("/customers/{customer_id}/payments")
	void create(@Path("customer_id") Integer customerId, @Body Payment payment, Callback<Payment> callback);
	
	@PUT("/customers/{customer_id}/payments/{id}")
	void update(@Path("customer_id") Integer customerId, @Path("id") Integer id, @Body Payment payment, Callback<Payment> callback);
	
	/**
	 * The path placeholder is named payment_id here and id elsewhere; both take the payment's id.
	 */
	@DELETE("/customers/{customer_id}/payments/{payment_id}")
	void remove(@Path("customer_id") Integer customerId, @Path("payment_id") Integer paymentId, Callback<Void> callback);
	
	@GET("/customers/{customer_id}/payments/{id}")
	void get(@Path("customer_id") Integer customerId, @Path("id") Integer id, Callback<Payment> callback);
}
