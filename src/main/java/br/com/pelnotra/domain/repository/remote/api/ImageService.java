/*
 * Customer image endpoints under a customer id, all asynchronous: create, update, list, read and
 * delete.
 */
package br.com.pelnotra.domain.repository.remote.api;

import br.com.pelnotra.domain.models.Image;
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

public interface ImageService {

	@POST("/customers/{customer_id}/images")
	void create(@Path("customer_id") Integer customerId, @Body Image anamnese, Callback<Image> callback);
	
	/**
	 * Update returns no decoded object, unlike create, which decodes the stored Image.
	 */
	@PUT("/customers/{customer_id}/images/{id}")
	void update(@Path("customer_id") Integer customerId, @Path("id") Integer id, @Body Image anamnese, Callback<Void> callback);
	
	@GET("/customers/{customer_id}/images")
	void query(@Path("customer_id") Integer customerId, @QueryMap Map<String, String> params, Callback<SearchEntity<Image>> callback);
	
	/**
	 * Reading one image still accepts a query map and decodes a SearchEntity of Image rather than
	 * a single Image.
	 */
	@GET("/customers/{customer_id}/images/{id}")
	void get(@Path("customer_id") Integer customerId, @Path("id") Integer imageId, @QueryMap Map<String, String> params, Callback<SearchEntity<Image>> callback);
	
	/**
	 * Deletes by customer id and image id, with no decoded body in the reply.
	 */
	@DELETE("/customers/{customer_id}/images/{id}")
	void remove(@Path("customer_id") Integer customerId, @Path("id") Integer imageId, Callback<Void> callback);
}
