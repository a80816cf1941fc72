/*
 * Dental insurance endpoints: an asynchronous search filtered by the query map and an asynchronous
 * read of one insurance by numeric id.
 */
package br.com.pelnotra.domain.repository.remote.api;

import br.com.pelnotra.domain.models.Insurance;
import br.com.pelnotra.domain.models.SearchEntity;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.QueryMap;

public interface InsuranceService {

	@GET("/dental_insurances")
	void query(@QueryMap Map<String, String> params, Callback<SearchEntity<Insurance>> callback);
	
	@GET("/dental_insurances/{id}")
	void get(@Path("id") int id, Callback<Insurance> callback);
}
