/*
 * Phonebook endpoints with search and read as both blocking and callback overloads, plus
 * asynchronous create, update and delete.
 */
package br.com.pelnotra.domain.repository.remote.api;

import br.com.pelnotra.domain.models.Phonebook;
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

public interface PhonebookService {

	/**
	 * Blocking search: it runs on the calling thread and throws on failure instead of calling
	 * back.
	 */
	@GET("/phonebooks")
	SearchEntity<Phonebook> query(@QueryMap Map<String, String> params);
	
	@GET("/phonebooks")
	void query(@QueryMap Map<String, String> params, Callback<SearchEntity<Phonebook>> callback);
	
	@GET("/phonebooks/{id}")
	Phonebook get(@Path("id") int id);
	
	@GET("/phonebooks/{id}")
	void get(@Path("id") int id, Callback<Phonebook> callback);
	
	/**
	 * Update and create both decode the stored Phonebook from the reply, while delete decodes
	 * nothing.
	 */
	@PUT("/phonebooks/{id}")
	void update(@Path("id") int id, @Body Phonebook phonebook, Callback<Phonebook> callback);
	
	@DELETE("/phonebooks/{id}")
	void remove(@Path("id") int id, Callback<Void> callback);
	
	@POST("/phonebooks")
	void create(@Body Phonebook phonebook, Callback<Phonebook> callback);
}
