/*
 * Base for Retrofit-backed repositories: the RestAdapter builds the service interface S. The
 * callback and callbackList methods adapt Retrofit callbacks to a RepositoryListener, passing the
 * body on success and an ApiException on failure.
 */
package br.com.jalvanex.repository.remote.retrofit;

import br.com.jalvanex.repository.remote.ApiException;

import retrofit.client.Response;

import java.io.Serializable;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;

public abstract class RemoteRepository<ID extends Serializable, T, S> {

    protected final RestAdapter adapter;
    protected final S service;

    public RemoteRepository(RestAdapter restAdapter, Class<S> service) {
        this.adapter = restAdapter;
        this.service = adapter.create(service);

    }

    /**
     * The listener is a raw type, so t is passed on without type checks; callbackList does the
     * same for List<T>.
     */
    protected Callback<T> callback(final RepositoryListener callback) {
        return new Callback<T>() {
            @Override
            public void success(T t, Response response) {
                callback.success(t);
            }

            @Override
            public void failure(RetrofitError error) {
                callback.error(getApiException(error));
            }
        };
    }

    protected Callback<List<T>> callbackList(final RepositoryListener callback) {
        return new Callback<List<T>>() {
            @Override
            public void success(List<T> t, Response response) {
                callback.success(t);
            }

            @Override
            public void failure(RetrofitError error) {
                callback.error(getApiException(error));
            }
        };
    }

    protected ApiException getApiException(RetrofitError error) {
        ApiException e;

        // An ApiException already built by an error handler is unwrapped from the cause; any other
        // cause, null included, is wrapped in a new ApiException.
        if (error.getCause() != null && error.getCause() instanceof ApiException) {
            e = (ApiException) error.getCause();
        } else {
            e = new ApiException(error.getCause());
        }

        return e;
    }
}
