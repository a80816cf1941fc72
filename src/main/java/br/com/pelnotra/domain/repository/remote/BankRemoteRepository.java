/*
 * Implements QueryRepository for banks over the client-key adapter. query passes the parameter map
 * to the service and gives the listener either the resulting SearchEntity or the converted API
 * exception.
 */
package br.com.pelnotra.domain.repository.remote;

import br.com.jalvanex.repository.remote.retrofit.RemoteRepository;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.Bank;
import br.com.pelnotra.domain.models.SearchEntity;
import br.com.pelnotra.domain.repository.remote.api.BankService;

import retrofit.client.Response;

import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;

public class BankRemoteRepository extends RemoteRepository<Integer, Bank, BankService> implements QueryRepository<Bank> {

    public BankRemoteRepository() {
        super(RetrofitFactory.getClientKeyRestAdapter(), BankService.class);
    }

    /**
     * Any successful Retrofit response is forwarded as it is, without the 2xx check that
     * AnamneseRepository performs.
     */
    @Override
    public void query(Map<String, String> params, final RepositoryListener<SearchEntity<Bank>> callback) {
        service.query(params, new Callback<SearchEntity<Bank>>() {
            @Override
            public void success(SearchEntity<Bank> result, Response response) {
                callback.success(result);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.error(getApiException(retrofitError));
            }
        });
    }
}
