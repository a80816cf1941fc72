/*
 * Declares one asynchronous Retrofit call that searches the dentists resource, sending each params
 * entry as a query parameter and delivering a SearchEntity of Professor.
 */
package br.com.pelnotra.domain.repository.remote.api;

import br.com.pelnotra.domain.models.Professor;
import br.com.pelnotra.domain.models.SearchEntity;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.QueryMap;

public interface ProfessorService {

    @GET("/dentists")
    void query(@QueryMap Map<String, String> params, Callback<SearchEntity<Professor>> callback);

}
