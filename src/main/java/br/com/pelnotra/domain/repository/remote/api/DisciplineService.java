/*
 * Discipline searches that return plain lists, either asynchronously or blocking.
 */
package br.com.pelnotra.domain.repository.remote.api;

import br.com.pelnotra.domain.models.Discipline;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.QueryMap;

public interface DisciplineService {

	/**
	 * Each map entry is sent as a query parameter.
	 */
	@GET("/disciplines")
	void query(@QueryMap Map<String, String> params, Callback<List<Discipline>> callback);
	
	@GET("/disciplines")
	List<Discipline> query(@QueryMap Map<String, String> params);
	
	/**
	 * Blocking variant with no query parameters, so it requests /disciplines unfiltered.
	 */
	@GET("/disciplines")
	List<Discipline> query();
}
