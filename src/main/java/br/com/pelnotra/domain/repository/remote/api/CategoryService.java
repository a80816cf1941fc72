/*
 * Searches categories through the chart_of_accounts endpoint, sending each map entry as a query
 * parameter and decoding a SearchEntity of Category.
 */
package br.com.pelnotra.domain.repository.remote.api;

import br.com.pelnotra.domain.models.Category;
import br.com.pelnotra.domain.models.SearchEntity;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.QueryMap;

public interface CategoryService {

	@GET("/chart_of_accounts")
	void query(@QueryMap Map<String, String> params, Callback<SearchEntity<Category>> callback);
}
