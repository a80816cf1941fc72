/*
 * Card endpoints in two forms: the overloads without a Callback block the calling thread and
 * return the decoded result, while those with a Callback return at once and deliver it later.
 */
package br.com.pelnotra.domain.repository.remote.api;

import br.com.pelnotra.domain.models.Card;
import br.com.pelnotra.domain.models.SearchEntity;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.QueryMap;

public interface CardService {

	@GET("/cards")
	SearchEntity<Card> query(@QueryMap Map<String, String> params);
	
	@GET("/cards")
	void query(@QueryMap Map<String, String> params, Callback<SearchEntity<Card>> callback);
	
	@GET("/cards/{id}")
	Card get(@Path("id") int id);
	
	@GET("/cards/{id}")
	void get(@Path("id") int id, Callback<Card> callback);
}
