/*
 * Chair endpoints nested under a clinic id, with blocking and callback variants of the chair
 * search and a callback-only read of one chair.
 */
package br.com.pelnotra.domain.repository.remote.api;

import br.com.pelnotra.domain.models.Chair;
import br.com.pelnotra.domain.models.SearchEntity;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;

public interface ChairService {

	@GET("/clinics/{clinic_id}/chairs")
	void query(@Path("clinic_id") int clinicId, @QueryMap Map<String, String> params,
			Callback<SearchEntity<Chair>> callback);

	@GET("/clinics/{clinic_id}/chairs")
	SearchEntity<Chair> query(@Path("clinic_id") int clinicId, @QueryMap Map<String, String> params);

	/**
	 * Same path as query, but adds discipline_id as an extra query parameter alongside the map
	 * entries; because it is an int, it is always sent.
	 */
	@GET("/clinics/{clinic_id}/chairs")
	void queryFromDiscipline(@Path("clinic_id") int clinicId, @Query("discipline_id") int disciplineId,
			@QueryMap Map<String, String> params, Callback<SearchEntity<Chair>> callback);
	
	@GET("/clinics/{clinic_id}/chairs")
	SearchEntity<Chair> queryFromDiscipline(@Path("clinic_id") int clinicId, @Query("discipline_id") int disciplineId, @QueryMap Map<String, String> params);

	/**
	 * Both the clinic id and the chair id are substituted into the URL.
	 */
	@GET("/clinics/{clinic_id}/chairs/{id}")
	void get(@Path("clinic_id") int clinicId, @Path("id") int id, Callback<Chair> callback);
}
