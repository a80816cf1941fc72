/*
 * Declares one asynchronous Retrofit GET that checks the current auth token and delivers the
 * returned Token to the callback.
 */
package br.com.pelnotra.domain.repository.remote.api;

import br.com.pelnotra.domain.models.Token;

import retrofit.Callback;
import retrofit.http.GET;

public interface TokenCheckService {

    @GET("/auth/tokens/check")
    void get(Callback<Token> callback);

}
