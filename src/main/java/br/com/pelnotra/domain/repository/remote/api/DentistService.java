/*
 * Dentist search and read endpoints, each declared twice: a blocking overload returning the
 * decoded value and a callback overload that returns at once and delivers it later.
 */
package br.com.pelnotra.domain.repository.remote.api;

import br.com.pelnotra.domain.models.Dentist;
import br.com.pelnotra.domain.models.SearchEntity;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.QueryMap;

public interface DentistService {

	@GET("/dentists")
	SearchEntity<Dentist> query(@QueryMap Map<String, String> params);
	
	@GET("/dentists")
	void query(@QueryMap Map<String, String> params, Callback<SearchEntity<Dentist>> callback);
	
	@GET("/dentists/{id}")
	Dentist get(@Path("id") int id);
	
	@GET("/dentists/{id}")
	void get(@Path("id") int id, Callback<Dentist> callback);
}
