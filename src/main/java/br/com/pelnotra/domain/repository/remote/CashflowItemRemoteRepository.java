/*
 * Remote repository for cashflow items over the client-key adapter. It lists items by query
 * parameters, fetches a total, and creates, updates and removes items. Each method wraps the
 * listener in an inline Retrofit Callback that forwards the body on success and the converted API
 * exception on failure. Its query returns a plain List rather than a SearchEntity, so it does not
 * fit the QueryRepository signature its siblings implement.
 */
package br.com.pelnotra.domain.repository.remote;

import br.com.jalvanex.repository.remote.retrofit.RemoteRepository;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.CashflowItem;
import br.com.pelnotra.domain.repository.remote.api.CashflowItemService;

import retrofit.client.Response;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;

public class CashflowItemRemoteRepository extends RemoteRepository<Integer, CashflowItem, CashflowItemService> {

    public CashflowItemRemoteRepository() {
        super(RetrofitFactory.getClientKeyRestAdapter(), CashflowItemService.class);
    }

    /**
     * Results arrive as a List, with no paging wrapper around them.
     */
    public void query(Map<String, String> queryParams, final RepositoryListener<List<CashflowItem>> callback) {
        service.query(queryParams, new Callback<List<CashflowItem>>() {
            @Override
            public void success(List<CashflowItem> result, Response response) {
                callback.success(result);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.error(getApiException(retrofitError));
            }
        });
    }

    /**
     * Takes the same kind of parameter map as query but expects a single CashflowItem back instead
     * of a list.
     */
    public void getTotal(Map<String, String> queryParams, final RepositoryListener<CashflowItem> callback) {
        service.getTotal(queryParams, new Callback<CashflowItem>() {
            @Override
            public void success(CashflowItem result, Response response) {
                callback.success(result);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.error(getApiException(retrofitError));
            }
        });
    }

    /**
     * On success the Void body passed along is always null; callers should treat the call itself
     * as the result.
     */
    public void remove(Integer id, final RepositoryListener<Void> removeOutgoingCallback) {
        service.remove(id, new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                removeOutgoingCallback.success(aVoid);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                removeOutgoingCallback.error(getApiException(retrofitError));
            }
        });
    }

    /**
     * Inside the callback the parameter hides the argument, so the listener receives the item the
     * server returned, not the one passed in.
     */
    public void create(CashflowItem cashflowItem, final RepositoryListener<CashflowItem> callback) {
        service.create(cashflowItem, new Callback<CashflowItem>() {
            @Override
            public void success(CashflowItem cashflowItem, Response response) {
                callback.success(cashflowItem);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.error(getApiException(retrofitError));
            }
        });
    }

    /**
     * cashflowItem.id is read before any request is made, so a null item throws
     * NullPointerException. The id addresses the request and the whole item is sent as the body.
     */
    public void update(CashflowItem cashflowItem, final RepositoryListener<CashflowItem> callback) {
        service.update(cashflowItem.id, cashflowItem, new Callback<CashflowItem>() {
            @Override
            public void success(CashflowItem cashflowItem, Response response) {
                callback.success(cashflowItem);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.error(getApiException(retrofitError));
            }
        });
    }
}
