/*
 * Retrofit endpoints for anamneses: a filtered list search, and reading or writing one customer's
 * anamnese form, all answered asynchronously through callbacks.
 */
package br.com.pelnotra.domain.repository.remote.api;

import br.com.pelnotra.domain.models.Anamnese;
import br.com.pelnotra.domain.models.CustomerAnamneseObject;
import br.com.pelnotra.domain.models.SearchEntity;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;

public interface AnamneseService {

	/**
	 * Each map entry becomes a query parameter, so the caller controls the filtering.
	 */
	@GET("/anamneses")
	void get(@QueryMap HashMap<String, String> params, Callback<SearchEntity<Anamnese>> callback);
	
	/**
	 * The customer id fills the path; anamnese_id is sent as a query parameter and selects which
	 * form comes back.
	 */
	@GET("/customers/{id}/anamneses.json")
	void getAnamneseForm(@Path("id") Integer customerId, @Query("anamnese_id") Integer anamneseId, Callback<CustomerAnamneseObject> callback);
	
	@POST("/customers/{id}/anamneses.json")
	void updateAnamneseForm(@Path("id") Integer customerId, @Body CustomerAnamneseObject anamnese, Callback<CustomerAnamneseObject> callback);
}
