/*
 * Declares one asynchronous search of banks, passing every map entry as a query parameter and
 * decoding a SearchEntity of Bank.
 */
package br.com.pelnotra.domain.repository.remote.api;

import br.com.pelnotra.domain.models.Bank;
import br.com.pelnotra.domain.models.SearchEntity;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.QueryMap;

public interface BankService {

	@GET("/banks")
	void query(@QueryMap Map<String, String> params, Callback<SearchEntity<Bank>> callback);
}
