/*
 * Implements QueryRepository for cards over the client-key adapter. It forwards the parameter map
 * to the service and hands the listener the SearchEntity, or the failure converted by
 * getApiException.
 */
package br.com.pelnotra.domain.repository.remote;

import br.com.jalvanex.repository.remote.retrofit.RemoteRepository;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.Card;
import br.com.pelnotra.domain.models.SearchEntity;
import br.com.pelnotra.domain.repository.remote.api.CardService;

import retrofit.client.Response;

import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;

public class CardRemoteRepository extends RemoteRepository<Integer, Card, CardService> implements QueryRepository<Card> {

    public CardRemoteRepository() {
        super(RetrofitFactory.getClientKeyRestAdapter(), CardService.class);
    }

    /**
     * The body is forwarded with no status check, and every RetrofitError is converted before it
     * reaches the listener.
     */
    @Override
    public void query(Map<String, String> params, final RepositoryListener<SearchEntity<Card>> callback) {
        service.query(params, new Callback<SearchEntity<Card>>() {
            @Override
            public void success(SearchEntity<Card> entity, Response response) {
                callback.success(entity);
            }

            @Override
            public void failure(RetrofitError error) {
                callback.error(getApiException(error));
            }
        });
    }
}
