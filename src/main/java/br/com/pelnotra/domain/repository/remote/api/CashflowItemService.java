/*
 * Create, update, query, total, read and delete endpoints for cash flow items, all asynchronous
 * through callbacks.
 */
package br.com.pelnotra.domain.repository.remote.api;

import br.com.pelnotra.domain.models.CashflowItem;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.QueryMap;

public interface CashflowItemService {

	@POST("/cash_flow_items")
	void create(@Body CashflowItem incoming, Callback<CashflowItem> callback);

	@PUT("/cash_flow_items/{id}")
	void update(@Path("id") int id, @Body CashflowItem incoming, Callback<CashflowItem> callback);

	/**
	 * Decodes the response as a plain list rather than a SearchEntity wrapper.
	 */
	@GET("/cash_flow_items")
	void query(@QueryMap Map<String, String> params, Callback<List<CashflowItem>> callback);
	
	/**
	 * Uses the fixed segment total_cash_flow_items, which shares the /cash_flow_items prefix with
	 * the {id} route below; the result is one CashflowItem, not a list.
	 */
	@GET("/cash_flow_items/total_cash_flow_items")
	void getTotal(@QueryMap Map<String, String> params, Callback<CashflowItem> callback);
	
	@GET("/cash_flow_items/{id}")
	void get(@Path("id") int id, Callback<CashflowItem> callback);
	
	@DELETE("/cash_flow_items/{id}")
	void remove(@Path("id") int id, Callback<Void> callback);
}
