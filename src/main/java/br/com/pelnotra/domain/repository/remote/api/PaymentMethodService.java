/*
 * One asynchronous search of payment methods, forwarding each map entry as a query parameter and
 * decoding a SearchEntity of PaymentMethod.
 */
package br.com.pelnotra.domain.repository.remote.api;

import br.com.pelnotra.domain.models.PaymentMethod;
import br.com.pelnotra.domain.models.SearchEntity;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.QueryMap;

public interface PaymentMethodService {

	@GET("/payment_methods")
	void query(@QueryMap Map<String, String> params, Callback<SearchEntity<PaymentMethod>> callback);
}
