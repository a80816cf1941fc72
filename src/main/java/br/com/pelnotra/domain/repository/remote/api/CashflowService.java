/*
 * Cash flow lookups offered both as blocking calls that return the decoded value and as callback
 * calls that return immediately; searches are filtered by the query map, and single reads take a
 * numeric id.
 */
package br.com.pelnotra.domain.repository.remote.api;

import br.com.pelnotra.domain.models.Cashflow;
import br.com.pelnotra.domain.models.SearchEntity;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.QueryMap;

public interface CashflowService {

	@GET("/cash_flows")
	SearchEntity<Cashflow> query(@QueryMap Map<String, String> params);

	@GET("/cash_flows")
	void query(@QueryMap Map<String, String> params, Callback<SearchEntity<Cashflow>> callback);

	@GET("/cash_flows/{id}")
	Cashflow get(@Path("id") int id);

	@GET("/cash_flows/{id}")
	void get(@Path("id") int id, Callback<Cashflow> callback);
}
