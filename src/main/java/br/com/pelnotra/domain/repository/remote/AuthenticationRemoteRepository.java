/*
 * Remote repository for authentication. It trades email, password and push id for a Token, asks
 * for a password reset and fetches the current token. The asynchronous calls convert Retrofit
 * failures into the inherited API exception before they reach the listener. The Boolean
 * constructor selects the client-key adapter and the no-argument constructor the default adapter.
 */
package br.com.pelnotra.domain.repository.remote;

import br.com.jalvanex.repository.remote.retrofit.RemoteRepository;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.ResetPasswordRequest;
import br.com.pelnotra.domain.models.Token;
import br.com.pelnotra.domain.models.TokenRequest;
import br.com.pelnotra.domain.repository.remote.api.AuthenticationService;

import retrofit.client.Response;

import retrofit.Callback;
import retrofit.RetrofitError;

public class AuthenticationRemoteRepository extends RemoteRepository<Integer, Token, AuthenticationService> {

    /**
     * Void has no instances, so this is always null; the reset listener receives it on success.
     */
    Void voidVar;

    public AuthenticationRemoteRepository(Boolean clientRetrofit) {
        super(RetrofitFactory.getClientKeyRestAdapter(), AuthenticationService.class);
    }

    public AuthenticationRemoteRepository() {
        super(RetrofitFactory.getDefaultRestAdapter(), AuthenticationService.class);
    }

    /**
     * The TokenRequest body is built from the three arguments. On success the returned token goes
     * to the listener with no status check.
     */
    public void authenticate(String email, String password, String pushId, final RepositoryListener<Token> authenticationCallback) {
        TokenRequest tokenRequest = new TokenRequest(email, password, pushId);

        service.authenticate(tokenRequest, new Callback<Token>() {
            @Override
            public void success(Token token, Response response) {
                authenticationCallback.success(token);
            }

            @Override
            public void failure(RetrofitError error) {
                authenticationCallback.error(getApiException(error));
            }
        });
    }

    /**
     * Only the email is sent. The Void response body is not used, and the listener gets voidVar
     * instead.
     */
    public void resetPassword(String email, final RepositoryListener<Void> voidCallback) {
        ResetPasswordRequest request = new ResetPasswordRequest(email);

        service.resetPassword(request, new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                voidCallback.success(voidVar);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                voidCallback.error(getApiException(retrofitError));
            }
        });
    }

    /**
     * Uses the inherited callback helper rather than an inline Callback, so the base class decides
     * how the result and errors reach the listener.
     */
    public void get(RepositoryListener<Token> checkTokenResultCallback) {
        service.get(callback(checkTokenResultCallback));
    }
}
