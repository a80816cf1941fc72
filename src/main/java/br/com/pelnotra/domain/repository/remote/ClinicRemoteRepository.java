/*
 * Sends an asynchronous update request for a clinic id over the client-key adapter, passing a
 * fixed string argument.
 */
package br.com.pelnotra.domain.repository.remote;

import br.com.jalvanex.repository.remote.retrofit.RemoteRepository;
import br.com.pelnotra.domain.models.Clinic;
import br.com.pelnotra.domain.repository.remote.api.ClinicService;

import retrofit.client.Response;

import retrofit.Callback;
import retrofit.RetrofitError;

public class ClinicRemoteRepository extends RemoteRepository<Integer, Clinic, ClinicService> {

    public ClinicRemoteRepository() {
        super(RetrofitFactory.getClientKeyRestAdapter(), ClinicService.class);
    }

    /**
     * Returns as soon as the call is queued. It takes no listener, so the caller learns neither
     * the result nor any error.
     */
    public void updateClinic(Integer clinicId) {
        service.updateClinic(clinicId, "stub", new Callback<Clinic>() {
            @Override
            public void success(Clinic clinic, Response response) {

            }

            @Override
            public void failure(RetrofitError retrofitError) {

            }
        });
    }
}
