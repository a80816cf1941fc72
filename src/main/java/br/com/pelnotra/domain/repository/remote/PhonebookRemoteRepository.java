/*
 * Reads and writes phonebook entries through PhonebookService on the client-key adapter, with
 * callback-based methods and two blocking ones. The callback methods forward to the service and
 * pass either the decoded body or getApiException's result to the listener. The blocking get and
 * querySync run the request on the caller's thread and return the value directly, and get maps a
 * 404 to null.
 */
package br.com.pelnotra.domain.repository.remote;

import br.com.jalvanex.repository.remote.UnmappedApiException;
import br.com.jalvanex.repository.remote.retrofit.RemoteRepository;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.Phonebook;
import br.com.pelnotra.domain.models.SearchEntity;
import br.com.pelnotra.domain.repository.remote.api.PhonebookService;

import retrofit.client.Response;

import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;

public class PhonebookRemoteRepository extends RemoteRepository<Integer, Phonebook, PhonebookService> {

    public PhonebookRemoteRepository() {
        super(RetrofitFactory.getClientKeyRestAdapter(), PhonebookService.class);
    }

    /**
     * Asynchronous search: the filters in params go straight to service.query, and the
     * SearchEntity arrives in listener.success.
     */
    public void query(Map<String, String> params, final RepositoryListener<SearchEntity<Phonebook>> listener) {
        service.query(params, new Callback<SearchEntity<Phonebook>>() {
            @Override
            public void success(SearchEntity<Phonebook> search, Response response) {
                listener.success(search);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                listener.error(getApiException(retrofitError));
            }
        });
    }

    public void get(int phonebookId, final RepositoryListener<Phonebook> callback) {
        service.get(phonebookId, new Callback<Phonebook>() {
            @Override
            public void success(Phonebook phonebook, Response response) {
                callback.success(phonebook);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.error(getApiException(retrofitError));
            }
        });
    }

    /**
     * Blocking lookup that returns null when the entry is missing instead of throwing.
     */
    public Phonebook get(int phonebookId) {
        Phonebook phonebook = null;
        try {
            phonebook = service.get(phonebookId);
        } catch (Exception e) {
            // A not-found answer is recognised only by an UnmappedApiException cause whose
            // unmappedError equals "404"; any other failure, including other status codes, falls
            // to the else branch.
            if (e.getCause() instanceof UnmappedApiException && ((UnmappedApiException) e.getCause()).unmappedError.equals("404"))
                phonebook = null;
            else {
                e.printStackTrace();
                // Rethrown after printing, so callers still see every failure except the 404 case.
                throw e;
            }
        }
        return phonebook;
    }

    public void create(Phonebook phonebook, final RepositoryListener<Phonebook> callback) {
        service.create(phonebook, new Callback<Phonebook>() {
            @Override
            public void success(Phonebook phonebook, Response response) {
                callback.success(phonebook);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.error(getApiException(retrofitError));
            }
        });
    }

    public void update(final Phonebook phonebook, final RepositoryListener<Phonebook> callback) {
        // phonebook.id becomes the path id and the whole phonebook is the body; the listener gets
        // the entry the server returns.
        service.update(phonebook.id, phonebook, new Callback<Phonebook>() {
            @Override
            public void success(Phonebook result, Response response) {
                callback.success(result);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.error(getApiException(retrofitError));
            }
        });
    }

    public void remove(Phonebook phonebook, final RepositoryListener<Void> callback) {
        // Only phonebook.id is used; the rest of the object is ignored.
        service.remove(phonebook.id, new Callback<Void>() {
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
     * Blocking form of query: it returns the SearchEntity directly and lets any failure propagate
     * to the caller.
     */
    public SearchEntity<Phonebook> querySync(Map<String, String> queryParams) {
        return service.query(queryParams);
    }
}
