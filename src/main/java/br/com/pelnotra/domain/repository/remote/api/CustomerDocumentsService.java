/*
 * Customer document endpoints on .json paths under a customer id, plus a tag search; every call is
 * asynchronous.
 */
package br.com.pelnotra.domain.repository.remote.api;

import br.com.pelnotra.domain.models.CustomerDoc;
import br.com.pelnotra.domain.models.CustomerDocSend;
import br.com.pelnotra.domain.models.CustomerDocTag;
import br.com.pelnotra.domain.models.SearchEntity;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.QueryMap;

public interface CustomerDocumentsService {

	/**
	 * Update takes a CustomerDoc body and returns no decoded object, while create below sends a
	 * CustomerDocSend and gets a CustomerDoc back.
	 */
	@PUT("/customers/{customer_id}/docs/{id}.json")
	void update(@Path("customer_id") Integer customerId, @Path("id") Integer id, @Body CustomerDoc doc, Callback<Void> callback);
	
	@POST("/customers/{customer_id}/docs.json")
	void create(@Path("customer_id") Integer customerId, @Body CustomerDocSend doc, Callback<CustomerDoc> callback);
	
	@DELETE("/customers/{customer_id}/docs/{id}.json")
	void remove(@Path("customer_id") Integer customerId, @Path("id") Integer imageId, Callback<Void> callback);
	
	/**
	 * Lists tags from a top-level path rather than one under the customer, decoding a SearchEntity
	 * of CustomerDocTag.
	 */
	@GET("/tags.json")
	void query(@QueryMap Map<String, String> params, Callback<SearchEntity<CustomerDocTag>> callback);
}
