/*
 * Blocking and callback lookups against the /cards paths, the same ones CardService uses, with
 * responses decoded into Paycheck instead of Card.
 */
package br.com.pelnotra.domain.repository.remote.api;

import br.com.pelnotra.domain.models.Paycheck;
import br.com.pelnotra.domain.models.SearchEntity;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.QueryMap;

public interface PaycheckService {

	@GET("/cards")
	SearchEntity<Paycheck> query(@QueryMap Map<String, String> params);
	
	@GET("/cards")
	void query(@QueryMap Map<String, String> params, Callback<SearchEntity<Paycheck>> callback);
	
	@GET("/cards/{id}")
	Paycheck get(@Path("id") int id);
	
	@GET("/cards/{id}")
	void get(@Path("id") int id, Callback<Paycheck> callback);
}
