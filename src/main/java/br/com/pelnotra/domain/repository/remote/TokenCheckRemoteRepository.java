/*
 * Remote repository that asks the server for the current Token over the client-key REST adapter.
 */
package br.com.pelnotra.domain.repository.remote;

import br.com.jalvanex.repository.remote.retrofit.RemoteRepository;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.Token;
import br.com.pelnotra.domain.repository.remote.api.TokenCheckService;

public class TokenCheckRemoteRepository extends RemoteRepository<Integer, Token, TokenCheckService> {

    public TokenCheckRemoteRepository() {
        super(RetrofitFactory.getClientKeyRestAdapter(), TokenCheckService.class);
    }

    public void get(final RepositoryListener<Token> checkTokenResultCallback) {
        // The inherited callback helper adapts the listener into a Retrofit callback, so no
        // anonymous class is needed here.
        service.get(callback(checkTokenResultCallback));
    }

}
