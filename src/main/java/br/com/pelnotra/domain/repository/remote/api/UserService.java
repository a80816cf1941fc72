/*
 * Declares asynchronous Retrofit calls to search users with query parameters or fetch one user by
 * id.
 */
package br.com.pelnotra.domain.repository.remote.api;

import br.com.pelnotra.domain.models.SearchEntity;
import br.com.pelnotra.domain.models.User;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.QueryMap;

/**
 * Retrofit interface for User calls.
 */
public interface UserService {

    @GET("/users")
    void query(@QueryMap Map<String, String> params, Callback<SearchEntity<User>> callback);

    /**
     * Delivers a bare User instead of the SearchEntity wrapper that query returns.
     */
    @GET("/users/{id}")
    void findById(@Path("id") Integer id, Callback<User> callback);

}
