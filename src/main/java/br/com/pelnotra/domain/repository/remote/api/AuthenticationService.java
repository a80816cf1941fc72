/*
 * Token endpoints: exchanging credentials for a token, checking the current token, and requesting
 * a password reset, each answered through a callback.
 */
package br.com.pelnotra.domain.repository.remote.api;

import br.com.pelnotra.domain.models.ResetPasswordRequest;
import br.com.pelnotra.domain.models.Token;
import br.com.pelnotra.domain.models.TokenRequest;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;

public interface AuthenticationService {

	@POST("/auth/tokens")
	void authenticate(@Body TokenRequest request, Callback<Token> callback);

	/**
	 * Takes no request data of its own; the reply is decoded into a Token.
	 */
	@GET("/auth/tokens/check")
	void get(Callback<Token> callback);

	@POST("/auth/tokens/reset_password")
	void resetPassword(@Body ResetPasswordRequest request, Callback<Void> callback);
}
