/*
 * Searches payment methods through PaymentMethodService on the client-key REST adapter. It
 * implements QueryRepository, so it can serve wherever a QueryRepository<PaymentMethod> is
 * expected. The SearchEntity reply goes to the listener unchanged. A RetrofitError is replaced by
 * the inherited getApiException result before it reaches error. Unlike the customer and dentist
 * repositories, it offers no blocking search.
 */
package br.com.pelnotra.domain.repository.remote;

import br.com.jalvanex.repository.remote.retrofit.RemoteRepository;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.PaymentMethod;
import br.com.pelnotra.domain.models.SearchEntity;
import br.com.pelnotra.domain.repository.remote.api.PaymentMethodService;

import retrofit.client.Response;

import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;

public class PaymentMethodRemoteRepository extends RemoteRepository<Integer, PaymentMethod, PaymentMethodService> implements QueryRepository<PaymentMethod> {
    public PaymentMethodRemoteRepository() {
        super(RetrofitFactory.getClientKeyRestAdapter(), PaymentMethodService.class);
    }

    @Override
    public void query(Map<String, String> params, RepositoryListener<SearchEntity<PaymentMethod>> callback) {
        service.query(params, new Callback<SearchEntity<PaymentMethod>>() {
            @Override
            public void success(SearchEntity<PaymentMethod> result, Response response) {
                callback.success(result);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.error(getApiException(retrofitError));
            }
        });
    }

}
