/*
 * Gives access to the dentist endpoints through the inherited `service` proxy, built from the
 * client-key REST adapter and DentistService. Searches come in a listener-based form, reached
 * through QueryRepository, and in blocking forms that return the SearchEntity directly. A single
 * dentist is fetched either with getAsync or with the blocking get, which turns a 404 into null.
 * In the listener-based methods, failures are converted by the inherited getApiException before
 * they reach error.
 */
package br.com.pelnotra.domain.repository.remote;

import br.com.jalvanex.repository.remote.UnmappedApiException;
import br.com.jalvanex.repository.remote.retrofit.RemoteRepository;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.Dentist;
import br.com.pelnotra.domain.models.SearchEntity;
import br.com.pelnotra.domain.repository.remote.api.DentistService;

import retrofit.client.Response;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;

public class DentistRemoteRepository extends RemoteRepository<Integer, Dentist, DentistService> implements QueryRepository<Dentist> {
    public DentistRemoteRepository() {
        super(RetrofitFactory.getClientKeyRestAdapter(), DentistService.class);
    }

    @Override
    public void query(Map<String, String> params, RepositoryListener<SearchEntity<Dentist>> callback) {
        service.query(params, new Callback<SearchEntity<Dentist>>() {
            @Override
            public void success(SearchEntity<Dentist> dentistSearchEntity, Response response) {
                callback.success(dentistSearchEntity);
            }

            @Override
            public void failure(RetrofitError error) {
                callback.error(getApiException(error));
            }
        });
    }

    /**
     * Java picks this overload when the argument's static type is HashMap. It makes the same
     * blocking service.query call as querySync, so both return the same result for the same
     * parameters.
     */
    public SearchEntity<Dentist> query(HashMap<String, String> params) {
        return service.query(params);
    }

    public SearchEntity<Dentist> querySync(Map<String, String> queryParams) {
        return service.query(queryParams);
    }

    public void getAsync(Integer id, RepositoryListener<Dentist> callback) {
        service.get(id, new Callback<Dentist>() {
            @Override
            public void success(Dentist dentist, Response response) {
                callback.success(dentist);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.error(getApiException(retrofitError));
            }
        });
    }

    /**
     * Runs on the calling thread. A failure caused by an UnmappedApiException holding "404"
     * returns null. Any other exception is printed and rethrown, which compiles because only
     * unchecked exceptions can arise here.
     */
    public Dentist get(Integer id) {
        Dentist dentist;
        try {
            dentist = service.get(id);
        } catch (Exception e) {
            if(e.getCause() instanceof UnmappedApiException && ((UnmappedApiException) e.getCause()).unmappedError.equals("404")){
                dentist = null;
            }else{
                e.printStackTrace();
                throw e;
            }
        }
        return dentist;
    }
}
