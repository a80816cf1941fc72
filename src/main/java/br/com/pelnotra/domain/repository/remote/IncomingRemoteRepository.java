/*
 * Reads incoming entries for one clinic from IncomingService through the client-key REST adapter.
 * It returns lists of entries still to receive or already received, and single Incoming objects
 * holding the matching totals. Each public method takes clinicId before params but passes them to
 * the service in the reverse order, params first. Each method passes either the body or the
 * getApiException-converted error to the listener. Hugo's @DebugLog logs each call in debug
 * builds; because the methods return once the request is started, the logged time does not include
 * the response.
 */
package br.com.pelnotra.domain.repository.remote;

import br.com.jalvanex.repository.remote.retrofit.RemoteRepository;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.Incoming;
import br.com.pelnotra.domain.repository.remote.api.IncomingService;

import retrofit.client.Response;

import hugo.weaving.DebugLog;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;

public class IncomingRemoteRepository extends RemoteRepository<Integer, Incoming, IncomingService> {
    public IncomingRemoteRepository() {
        super(RetrofitFactory.getClientKeyRestAdapter(), IncomingService.class);
    }

    @DebugLog
    public void queryToReceive(Integer clinicId, Map<String, String> params, final RepositoryListener<List<Incoming>> callback) {
        // The result is a plain List, not a SearchEntity, so no page wrapper comes back with the
        // entries.
        service.queryToReceive(params, clinicId, new Callback<List<Incoming>>() {
            @Override
            public void success(List<Incoming> incomingSearchEntity, Response response) {
                callback.success(incomingSearchEntity);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.error(getApiException(retrofitError));
            }
        });
    }

    @DebugLog
    public void queryReceived(Integer clinicId, Map<String, String> params, final RepositoryListener<List<Incoming>> callback) {
        // Mirrors queryToReceive with the same arguments, for entries already received.
        service.queryReceived(params, clinicId, new Callback<List<Incoming>>() {
            @Override
            public void success(List<Incoming> incomingSearchEntity, Response response) {
                callback.success(incomingSearchEntity);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.error(getApiException(retrofitError));
            }
        });
    }

    @DebugLog
    public void getTotalToReceive(Integer clinicId, Map<String, String> params, final RepositoryListener<Incoming> callback) {
        // The total arrives as a single Incoming object rather than a number, so callers read it
        // from that object.
        service.totalToReceive(params, clinicId, new Callback<Incoming>() {
            @Override
            public void success(Incoming incomingSearchEntity, Response response) {
                callback.success(incomingSearchEntity);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.error(getApiException(retrofitError));
            }
        });
    }

    @DebugLog
    public void getTotalReceived(Integer clinicId, Map<String, String> params, final RepositoryListener<Incoming> callback) {
        // Same shape as getTotalToReceive, for the received side.
        service.totalReceived(params, clinicId, new Callback<Incoming>() {
            @Override
            public void success(Incoming incomingSearchEntity, Response response) {
                callback.success(incomingSearchEntity);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.error(getApiException(retrofitError));
            }
        });
    }
}
