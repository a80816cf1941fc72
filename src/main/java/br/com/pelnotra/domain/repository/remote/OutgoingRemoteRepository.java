/*
 * Handles a clinic's outgoing records through OutgoingService on the client-key REST adapter.
 * Every method takes the clinic id first, so each request is scoped to one clinic. Each method
 * passes the server reply, or the error converted by the inherited getApiException, to a
 * RepositoryListener. The record's own id is read from the Outgoing, read from the payment DTO, or
 * passed in directly, depending on the method.
 */
package br.com.pelnotra.domain.repository.remote;

import br.com.jalvanex.repository.remote.retrofit.RemoteRepository;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.Outgoing;
import br.com.pelnotra.domain.models.dto.OutgoingPaymentDTO;
import br.com.pelnotra.domain.repository.remote.api.OutgoingService;

import retrofit.client.Response;

import hugo.weaving.DebugLog;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;

public class OutgoingRemoteRepository extends RemoteRepository<Integer, Outgoing, OutgoingService> {
    public OutgoingRemoteRepository() {
        super(RetrofitFactory.getClientKeyRestAdapter(), OutgoingService.class);
    }

    @DebugLog
    public void query(Integer clinicId, Map<String, String> params, final RepositoryListener<List<Outgoing>> callback) {
        // The service receives params before clinicId, the reverse of this method's signature. The
        // reply is a plain List without a SearchEntity wrapper.
        service.query(params, clinicId, new Callback<List<Outgoing>>() {
            @Override
            public void success(List<Outgoing> outgoingSearchEntity, Response response) {
                callback.success(outgoingSearchEntity);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.error(getApiException(retrofitError));
            }
        });
    }

    @DebugLog
    public void getTotal(Integer clinicId, Map<String, String> params, final RepositoryListener<Outgoing> callback) {
        // The total comes back as one Outgoing object, not as a number.
        service.total(params, clinicId, new Callback<Outgoing>() {
            @Override
            public void success(Outgoing outgoing, Response response) {
                callback.success(outgoing);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.error(getApiException(retrofitError));
            }
        });
    }

    public void remove(Integer clinicId, Integer outgoingId, final RepositoryListener<Void> callback) {
        // Remove takes the raw outgoing id, so no Outgoing object is needed. The listener's Void
        // success value holds nothing.
        service.remove(clinicId, outgoingId, new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                callback.success(aVoid);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.error(getApiException(retrofitError));
            }
        });
    }

    public void create(Integer clinicId, Outgoing outgoing, final RepositoryListener<Outgoing> callback) {
        // The success parameter shadows the outgoing argument. The listener therefore gets the
        // server's returned Outgoing rather than the object that was passed in.
        service.create(clinicId, outgoing, new Callback<Outgoing>() {
            @Override
            public void success(Outgoing outgoing, Response response) {
                callback.success(outgoing);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.error(getApiException(retrofitError));
            }
        });
    }

    public void update(Integer clinicId, Outgoing outgoing, final RepositoryListener<Outgoing> callback) {
        // outgoing.id supplies the path id, so the Outgoing must already carry an id. As in
        // create, the listener receives the reply object.
        service.update(clinicId, outgoing.id, outgoing, new Callback<Outgoing>() {
            @Override
            public void success(Outgoing outgoing, Response response) {
                callback.success(outgoing);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.error(getApiException(retrofitError));
            }
        });
    }

    public void pay(Integer clinicId, OutgoingPaymentDTO dto, final RepositoryListener<Outgoing> callback) {
        // The path id is read from dto.outgoing.id, so dto.outgoing must be non-null or a
        // NullPointerException is thrown before any request starts. The whole DTO is sent, and the
        // Outgoing in the reply goes to the listener.
        service.pay(clinicId, dto.outgoing.id, dto, new Callback<Outgoing>() {
            @Override
            public void success(Outgoing outgoing, Response response) {
                callback.success(outgoing);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.error(getApiException(retrofitError));
            }
        });
    }

    public void refund(Integer clinicId, Integer id, final RepositoryListener<Void> refundCallback) {
        // Takes the raw id like remove and uses the same pattern for passing results to the
        // listener. The success value carries no data.
        service.refund(clinicId, id, new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                refundCallback.success(aVoid);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                refundCallback.error(getApiException(retrofitError));
            }
        });
    }
}
