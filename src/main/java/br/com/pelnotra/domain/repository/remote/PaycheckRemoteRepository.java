/*
 * Searches paychecks through PaycheckService on the client-key REST adapter. query takes a HashMap
 * of parameters rather than the Map used by QueryRepository, and the class does not implement that
 * interface. The SearchEntity reply reaches the listener's success. Failures reach error after
 * conversion by the inherited getApiException.
 */
package br.com.pelnotra.domain.repository.remote;

import br.com.jalvanex.repository.remote.retrofit.RemoteRepository;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.Paycheck;
import br.com.pelnotra.domain.models.SearchEntity;
import br.com.pelnotra.domain.repository.remote.api.PaycheckService;

import retrofit.client.Response;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;

public class PaycheckRemoteRepository extends RemoteRepository<Integer, Paycheck, PaycheckService> {

    public PaycheckRemoteRepository() {
        super(RetrofitFactory.getClientKeyRestAdapter(), PaycheckService.class);
    }

    public void query(HashMap<String, String> params, final RepositoryListener<SearchEntity<Paycheck>> callback){
        service.query(params, new Callback<SearchEntity<Paycheck>>() {
            @Override
            public void success(SearchEntity<Paycheck> entity, Response response) {
                callback.success(entity);
            }

            @Override
            public void failure(RetrofitError error) {
                callback.error(getApiException(error));
            }
        });
    }
}
