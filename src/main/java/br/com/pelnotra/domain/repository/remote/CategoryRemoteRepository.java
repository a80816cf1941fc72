/*
 * Implements QueryRepository for categories over the client-key adapter. It forwards the query
 * parameters and passes the listener the SearchEntity, or the failure after conversion by
 * getApiException.
 */
package br.com.pelnotra.domain.repository.remote;

import br.com.jalvanex.repository.remote.retrofit.RemoteRepository;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.Category;
import br.com.pelnotra.domain.models.SearchEntity;
import br.com.pelnotra.domain.repository.remote.api.CategoryService;

import retrofit.client.Response;

import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;

public class CategoryRemoteRepository extends RemoteRepository<Integer, Category, CategoryService> implements QueryRepository<Category> {

    public CategoryRemoteRepository() {
        super(RetrofitFactory.getClientKeyRestAdapter(), CategoryService.class);
    }

    /**
     * Retrofit's success path is forwarded unchanged, without the 2xx check used in
     * AnamneseRepository.
     */
    @Override
    public void query(Map<String, String> params, final RepositoryListener<SearchEntity<Category>> callback) {
        service.query(params, new Callback<SearchEntity<Category>>() {

            @Override
            public void success(SearchEntity<Category> result, Response response) {
                callback.success(result);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.error(getApiException(retrofitError));
            }
        });
    }
}
