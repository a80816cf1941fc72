/*
 * Remote repository for the procedures within a customer's treatment, using the client-key REST
 * adapter. Most methods are asynchronous wrappers: they forward ids and bodies to the inherited
 * service proxy with an anonymous Retrofit callback. That callback passes the body to the
 * listener, or on failure the error converted by getApiException. One query overload instead
 * returns its SearchEntity directly from the service. The paged query is the only method that
 * changes input the caller owns.
 */
package br.com.pelnotra.domain.repository.remote;

import br.com.jalvanex.repository.remote.retrofit.RemoteRepository;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.SearchEntity;
import br.com.pelnotra.domain.models.Treatment;
import br.com.pelnotra.domain.models.TreatmentProcedure;
import br.com.pelnotra.domain.repository.remote.api.TreatmentProcedureService;

import retrofit.client.Response;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;

public class TreatmentProcedureRemoteRepository extends RemoteRepository<Integer, TreatmentProcedure, TreatmentProcedureService> {

    public TreatmentProcedureRemoteRepository() {
        super(RetrofitFactory.getClientKeyRestAdapter(), TreatmentProcedureService.class);
    }

    public void query(Integer id, Integer treatmentId, HashMap<String, String> params, final RepositoryListener<SearchEntity<TreatmentProcedure>> callback) {
        // This writes into the caller's map, so a page size of 150 replaces any per_page already
        // set and stays in the map after the call; params must not be null.
        params.put("per_page", "150");
        service.query(id, treatmentId, params, new Callback<SearchEntity<TreatmentProcedure>>() {
            @Override
            public void success(SearchEntity<TreatmentProcedure> entity, Response response) {
                callback.success(entity);
            }

            @Override
            public void failure(RetrofitError error) {
                callback.error(getApiException(error));
            }
        });
    }

    /**
     * Returns the service result directly and sends no parameter map, so no per_page value is
     * added here.
     */
    public SearchEntity<TreatmentProcedure> query(Integer id, Integer treatmentId) {
        return service.query(id, treatmentId);
    }

    /**
     * Posts a new procedure under the treatment and hands the procedure deserialized from the
     * response to the listener.
     */
    public void create(Integer id, Integer treatmentId, TreatmentProcedure treatmentProcedure, final RepositoryListener<TreatmentProcedure> callback) {
        service.create(id, treatmentId, treatmentProcedure, new Callback<TreatmentProcedure>() {
            @Override
            public void success(TreatmentProcedure treatmentProcedure, Response response) {
                callback.success(treatmentProcedure);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.error(getApiException(retrofitError));
            }
        });
    }

    /**
     * Sends the single procedure object to createMultiple and passes the returned procedure to the
     * listener.
     */
    public void createMultiple(Integer id, Integer treatmentId, TreatmentProcedure procedures, final RepositoryListener<TreatmentProcedure> callback) {
        service.createMultiple(id, treatmentId, procedures, new Callback<TreatmentProcedure>() {
            @Override
            public void success(TreatmentProcedure procedures, Response response) {
                callback.success(procedures);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.error(getApiException(retrofitError));
            }
        });
    }

    /**
     * The procedure id is passed separately, so it is not read from the procedure body.
     */
    public void update(Integer id, Integer treatmentId, Integer procedureId, TreatmentProcedure procedure, final RepositoryListener<Void> callback) {
        service.update(id, treatmentId, procedureId, procedure, new Callback<Void>() {
            @Override
            public void success(Void procedure, Response response) {
                callback.success(procedure);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.error(getApiException(retrofitError));
            }
        });
    }

    /**
     * Reads the ids from the treatment and procedure objects, so neither may be null; the overload
     * below takes the ids directly and makes the same service call.
     */
    public void remove(Integer id, Treatment treatment, TreatmentProcedure procedure, final RepositoryListener<Void> callback) {
        service.remove(id, treatment.id, procedure.id, new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                callback.success(aVoid);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.error(getApiException(retrofitError));
            }
        });
    }

    public void remove(Integer id, Integer treatment, Integer procedure, final RepositoryListener<Void> callback) {
        service.remove(id, treatment, procedure, new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                callback.success(aVoid);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.error(getApiException(retrofitError));
            }
        });
    }

    public void get(Integer id, Integer treatment, Integer procedure, final RepositoryListener<TreatmentProcedure> callback) {
        // A fresh empty parameter map is built for each call, so no query options are sent with
        // the fetch.
        service.get(id, treatment, procedure, new HashMap<String, String>(), new Callback<TreatmentProcedure>() {
            @Override
            public void success(TreatmentProcedure result, Response response) {
                callback.success(result);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.error(getApiException(retrofitError));
            }
        });
    }
}
