/*
 * Implements QueryRepository for cashflows over the client-key adapter. It sends the parameter map
 * and hands the listener the SearchEntity, or the RetrofitError converted by getApiException.
 */
package br.com.pelnotra.domain.repository.remote;

import br.com.jalvanex.repository.remote.retrofit.RemoteRepository;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.Cashflow;
import br.com.pelnotra.domain.models.SearchEntity;
import br.com.pelnotra.domain.repository.remote.api.CashflowService;

import retrofit.client.Response;

import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;

public class CashflowRemoteRepository extends RemoteRepository<Integer, Cashflow, CashflowService> implements QueryRepository<Cashflow> {

    public CashflowRemoteRepository() {
        super(RetrofitFactory.getClientKeyRestAdapter(), CashflowService.class);
    }

    /**
     * There is no status check: any response Retrofit treats as successful goes straight to the
     * listener.
     */
    @Override
    public void query(Map<String, String> params, final RepositoryListener<SearchEntity<Cashflow>> callback) {
        service.query(params, new Callback<SearchEntity<Cashflow>>() {
            @Override
            public void success(SearchEntity<Cashflow> dentistSearchEntity, Response response) {
                callback.success(dentistSearchEntity);
            }

            @Override
            public void failure(RetrofitError error) {
                callback.error(getApiException(error));
            }
        });
    }
}
