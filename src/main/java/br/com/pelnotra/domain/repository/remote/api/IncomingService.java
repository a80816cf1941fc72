/*
 * Receivable endpoints under a clinic: lists of received and still-to-receive entries, plus one
 * total for each, all delivered through callbacks.
 */
package br.com.pelnotra.domain.repository.remote.api;

import br.com.pelnotra.domain.models.Incoming;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.QueryMap;

public interface IncomingService {

	/**
	 * The query map comes before the path argument here; Retrofit binds by annotation, not by
	 * position, so the order only matters to callers.
	 */
	@GET("/clinics/{clinic_id}/receivables/received")
	void queryReceived(@QueryMap Map<String, String> params, @Path("clinic_id") int clinicId, Callback<List<Incoming>> callback);
	
	@GET("/clinics/{clinic_id}/receivables/to_receive")
	void queryToReceive(@QueryMap Map<String, String> params, @Path("clinic_id") int clinicId, Callback<List<Incoming>> callback);
	
	/**
	 * Totals decode as a single Incoming rather than a list.
	 */
	@GET("/clinics/{clinic_id}/receivables/total_received")
	void totalReceived(@QueryMap Map<String, String> params, @Path("clinic_id") int clinicId, Callback<Incoming> callback);
	
	@GET("/clinics/{clinic_id}/receivables/total_to_receive")
	void totalToReceive(@QueryMap Map<String, String> params, @Path("clinic_id") int clinicId, Callback<Incoming> callback);
}
