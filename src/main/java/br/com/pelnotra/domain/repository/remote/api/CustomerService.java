/*
 * Customer endpoints for search, read, create, update, delete and anamnese summaries. Search and
 * read are also offered as blocking overloads that return the decoded value.
 */
package br.com.pelnotra.domain.repository.remote.api;

import br.com.pelnotra.domain.models.AnamneseAlert;
import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.domain.models.SearchEntity;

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

public interface CustomerService {

	@GET("/customers")
	void query(@QueryMap Map<String, String> params, Callback<SearchEntity<Customer>> callback);

	/**
	 * Blocking form of the search above; it runs on the calling thread and reports failures by
	 * throwing rather than through a callback.
	 */
	@GET("/customers")
	SearchEntity<Customer> query(@QueryMap Map<String, String> params);

	@DELETE("/customers/{id}")
	void remove(@Path("id") int id, Callback<Void> callback);
	
	@GET("/customers/{id}")
	void get(@Path("id") int id, Callback<Customer> callback);
	
	@GET("/customers/{id}")
	Customer get(@Path("id") int id);
	
	@PUT("/customers/{id}")
	void update(@Path("id") int id, @Body Customer customer, Callback<Customer> callback);
	
	/**
	 * Returns a plain list of AnamneseAlert for the customer.
	 */
	@GET("/customers/{id}/resume/anamneses")
	void getAnamneseResumes(@Path("id") Integer customerId, Callback<List<AnamneseAlert>> callback);
	
	@POST("/customers")
	void create(@Body Customer customer, Callback<Customer> callback);
}
