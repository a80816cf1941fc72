/*
 * Remote repository for users over the client-key REST adapter, offering a filtered search through
 * the QueryRepository contract and a lookup by id. Both methods wrap the caller's listener in an
 * anonymous Retrofit callback that forwards the body on success and the getApiException conversion
 * on failure.
 */
package br.com.pelnotra.domain.repository.remote;

import br.com.jalvanex.repository.remote.retrofit.RemoteRepository;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.SearchEntity;
import br.com.pelnotra.domain.models.User;
import br.com.pelnotra.domain.repository.remote.api.UserService;

import retrofit.client.Response;

import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;

public class UserRemoteRepository extends RemoteRepository<Integer, User, UserService> implements QueryRepository<User> {

    public UserRemoteRepository() {
        super(RetrofitFactory.getClientKeyRestAdapter(), UserService.class);
    }

    @Override
    public void query(Map<String, String> params, final RepositoryListener<SearchEntity<User>> callback) {
        // Parameters go to the service untouched, and no page size is added here.
        service.query(params, new Callback<SearchEntity<User>>() {
            @Override
            public void success(SearchEntity<User> result, Response response) {
                callback.success(result);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.error(getApiException(retrofitError));
            }
        });
    }

    /**
     * Fetches one user by id and passes the deserialized User to the listener; any HTTP or network
     * failure arrives as the converted error.
     */
    public void findById(Integer id, final RepositoryListener<User> callback) {
        service.findById(id, new Callback<User>() {
            @Override
            public void success(User result, Response response) {
                callback.success(result);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.error(getApiException(retrofitError));
            }
        });
    }

}
