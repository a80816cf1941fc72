/*
 * Manages a customer's documents remotely over the client-key adapter. It searches document tags,
 * and removes, creates and updates single documents addressed by customer id and, where needed,
 * document id. Each call is asynchronous and turns the Retrofit callback into the
 * RepositoryListener, forwarding the body on success and the converted API exception on failure.
 * Creating sends a CustomerDocSend and returns a CustomerDoc, while updating sends the CustomerDoc
 * itself and returns nothing.
 */
package br.com.pelnotra.domain.repository.remote;

import br.com.jalvanex.repository.remote.retrofit.RemoteRepository;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.CustomerDoc;
import br.com.pelnotra.domain.models.CustomerDocSend;
import br.com.pelnotra.domain.models.CustomerDocTag;
import br.com.pelnotra.domain.models.SearchEntity;
import br.com.pelnotra.domain.repository.remote.api.CustomerDocumentsService;

import retrofit.client.Response;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;

public class CustomerDocumentsRemoteRepository extends RemoteRepository<Integer, CustomerDocTag, CustomerDocumentsService> implements QueryRepository<CustomerDocTag> {

    public CustomerDocumentsRemoteRepository() {
        super(RetrofitFactory.getClientKeyRestAdapter(), CustomerDocumentsService.class);
    }

    /**
     * Chosen at compile time when the argument's static type is HashMap. Otherwise it behaves like
     * the Map overload below, which is the one callers reach through a QueryRepository reference.
     */
    public void query(HashMap<String, String> params, final RepositoryListener<SearchEntity<CustomerDocTag>> callback) {
        service.query(params, new Callback<SearchEntity<CustomerDocTag>>() {
            @Override
            public void success(SearchEntity<CustomerDocTag> entity, Response response) {
                callback.success(entity);
            }

            @Override
            public void failure(RetrofitError error) {
                callback.error(getApiException(error));
            }
        });
    }

    /**
     * Implements QueryRepository. A caller holding a Map, or holding this object as a
     * QueryRepository, ends up here.
     */
    @Override
    public void query(Map<String, String> params, final RepositoryListener<SearchEntity<CustomerDocTag>> listener) {
        service.query(params, new Callback<SearchEntity<CustomerDocTag>>() {
            @Override
            public void success(SearchEntity<CustomerDocTag> search, Response response) {
                listener.success(search);
            }

            @Override
            public void failure(RetrofitError error) {
                listener.error(getApiException(error));
            }
        });
    }

    /**
     * doc.id is read before the request, so doc must be non-null; only its id is sent, alongside
     * the customer id.
     */
    public void remove(Integer customer, CustomerDoc doc, final RepositoryListener<Void> callback) {
        service.remove(customer, doc.id, new Callback<Void>() {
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

    /**
     * The listener receives the CustomerDoc the server returns, which is a different type from the
     * CustomerDocSend that was sent.
     */
    public void create(Integer customer, CustomerDocSend doc, final RepositoryListener<CustomerDoc> callback) {
        service.create(customer, doc,new Callback<CustomerDoc>() {
            @Override
            public void success(CustomerDoc doc, Response response) {
                callback.success(doc);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.error(getApiException(retrofitError));
            }
        });
    }

    /**
     * The whole doc is sent together with its id. The listener gets a Void that is always null, so
     * a caller that needs the updated document must use its own copy.
     */
    public void update(Integer customer, CustomerDoc doc, final RepositoryListener<Void> callback) {
        service.update(customer, doc.id, doc, new Callback<Void>() {
            @Override
            public void success(Void doc, Response response) {
                callback.success(doc);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.error(getApiException(retrofitError));
            }
        });
    }
}
