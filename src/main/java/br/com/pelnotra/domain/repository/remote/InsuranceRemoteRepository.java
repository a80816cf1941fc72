/*
 * Searches insurance records through InsuranceService on the client-key REST adapter. It
 * implements QueryRepository, so it can be used wherever a QueryRepository<Insurance> is expected.
 * The SearchEntity reply goes to the listener's success. A RetrofitError is first converted by the
 * inherited getApiException and then reported through error.
 */
package br.com.pelnotra.domain.repository.remote;

import br.com.jalvanex.repository.remote.retrofit.RemoteRepository;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.Insurance;
import br.com.pelnotra.domain.models.SearchEntity;
import br.com.pelnotra.domain.repository.remote.api.InsuranceService;

import retrofit.client.Response;

import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;

public class InsuranceRemoteRepository extends RemoteRepository<Integer, Insurance, InsuranceService> implements QueryRepository<Insurance> {
    public InsuranceRemoteRepository() {
        super(RetrofitFactory.getClientKeyRestAdapter(), InsuranceService.class);
    }

    @Override
    public void query(Map<String, String> params, final RepositoryListener<SearchEntity<Insurance>> callback){
        service.query(params, new Callback<SearchEntity<Insurance>>() {
            @Override
            public void success(SearchEntity<Insurance> InsuranceSearchEntity, Response response) {
                callback.success(InsuranceSearchEntity);
            }

            @Override
            public void failure(RetrofitError error) {
                callback.error(getApiException(error));
            }
        });
    }

}
