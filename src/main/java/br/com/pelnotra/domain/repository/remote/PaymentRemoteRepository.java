/*
 * Provides payment operations for a customer over the client-key REST adapter. Each PaymentService
 * callback is turned into a RepositoryListener call. Each method forwards its arguments to the
 * matching service method. On success it hands the decoded body to listener.success. On failure it
 * passes the RetrofitError through the inherited getApiException before calling listener.error.
 * Calls return at once and results arrive later through the listener, so the outcome is unknown
 * when a method returns. No state is kept here apart from the inherited service set up in the
 * constructor.
 */
package br.com.pelnotra.domain.repository.remote;

import br.com.jalvanex.repository.remote.retrofit.RemoteRepository;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.Payment;
import br.com.pelnotra.domain.repository.remote.api.PaymentService;

import retrofit.client.Response;

import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;

public class PaymentRemoteRepository extends RemoteRepository<Integer, Payment, PaymentService> {

    /**
     * Binds this repository to the shared client-key adapter from RetrofitFactory, so its requests
     * go to the host built from the stored client key and carry the common headers.
     */
    public PaymentRemoteRepository() {
        super(RetrofitFactory.getClientKeyRestAdapter(), PaymentService.class);
    }

    /**
     * Lists a customer's payments filtered by params; the result is a plain List rather than a
     * SearchEntity, and this class does not implement QueryRepository.
     */
    public void query(Integer customer, HashMap<String, String> params, final RepositoryListener<List<Payment>> listener) {
        service.query(customer, params, new Callback<List<Payment>>() {
            @Override
            public void success(List<Payment> dentistSearchEntity, Response response) {
                listener.success(dentistSearchEntity);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // The listener receives whatever getApiException builds from the RetrofitError;
                // every method below handles failures the same way.
                listener.error(getApiException(retrofitError));
            }

        });
    }

    public void pay(Integer customerId, Payment payment, final RepositoryListener<Void> listener) {
        // payment.id is read before the request is sent, so payment must be non-null; the same
        // object is also sent as the request body.
        service.pay(customerId, payment.id, payment, new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                listener.success(aVoid);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                listener.error(getApiException(retrofitError));
            }
        });
    }

    public void refund(Integer customerId, Payment payment, final RepositoryListener<Void> listener) {
        // Mirrors pay but calls service.refund, with the same path arguments and body; the
        // listener gets the Void success value.
        service.refund(customerId, payment.id, payment, new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                listener.success(aVoid);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                listener.error(getApiException(retrofitError));
            }
        });
    }

    /**
     * Deletes by customer id and payment id rather than by a Payment object, so no entity is
     * needed.
     */
    public void remove(Integer customerId, Integer id, final RepositoryListener<Void> listener) {
        service.remove(customerId, id, new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                listener.success(aVoid);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                listener.error(getApiException(retrofitError));
            }
        });
    }

    public void create(Integer customerId, Payment payment, final RepositoryListener<Payment> listener) {
        // No payment id goes in the path here; the listener receives the Payment returned by the
        // service, not the argument passed in.
        service.create(customerId, payment, new Callback<Payment>() {
            @Override
            public void success(Payment payment, Response response) {
                listener.success(payment);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                listener.error(getApiException(retrofitError));
            }
        });
    }

    public void update(Integer id, Payment payment, final RepositoryListener<Payment> listener) {
        // The first parameter, named id, goes where the other methods pass the customer id, and
        // payment.id is the second path argument.
        service.update(id, payment.id, payment, new Callback<Payment>() {
            @Override
            public void success(Payment payment, Response response) {
                listener.success(payment);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                listener.error(getApiException(retrofitError));
            }
        });
    }

    /**
     * Delivers the list that service.history returns for one payment id of a customer.
     */
    public void getHistory(Integer customerId, Integer id, final RepositoryListener<List<Payment>> listener) {
        service.history(customerId, id, new Callback<List<Payment>>() {
            @Override
            public void success(List<Payment> payment, Response response) {
                listener.success(payment);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                listener.error(getApiException(retrofitError));
            }
        });
    }

    public void get(Integer customerId, Integer id, final RepositoryListener<Payment> listener) {
        service.get(customerId, id, new Callback<Payment>() {
            @Override
            public void success(Payment payment, Response response) {
                listener.success(payment);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                listener.error(getApiException(retrofitError));
            }
        });
    }

}
