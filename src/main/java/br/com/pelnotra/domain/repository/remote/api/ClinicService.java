/*
 * One asynchronous PUT sending a caller-built string body for the clinic id, decoding the reply as
 * a Clinic.
 */
package br.com.pelnotra.domain.repository.remote.api;

import br.com.pelnotra.domain.models.Clinic;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.PUT;
import retrofit.http.Path;

public interface ClinicService {

	@PUT("/device/update_clinic/{clinic_id}")
	public void updateClinic(@Path("clinic_id") Integer clinicId, @Body String json, Callback<Clinic> callback);
}
