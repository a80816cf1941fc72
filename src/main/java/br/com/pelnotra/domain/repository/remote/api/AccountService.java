/*
 * Declares the Retrofit call that posts a new account and returns the created account
 * asynchronously.
 */
package br.com.pelnotra.domain.repository.remote.api;

import br.com.pelnotra.domain.models.Account;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

public interface AccountService {

	@POST("/accounts")
	void create(@Body Account account, Callback<Account> callback);
}
