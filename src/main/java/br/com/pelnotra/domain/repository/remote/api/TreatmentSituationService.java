package br.com.pelnotra.domain.repository.remote.api;

import br.com.pelnotra.domain.models.SearchEntity;
import br.com.pelnotra.domain.models.TreatmentSituation;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.QueryMap;

/**
 * Declares one asynchronous Retrofit call that lists treatment situations, sending each params
 * entry as a query parameter and delivering a SearchEntity.
 */
public interface TreatmentSituationService {

    @GET("/treatment_situations")
    void query(@QueryMap Map<String, String> params, Callback<SearchEntity<TreatmentSituation>> callback);

}
