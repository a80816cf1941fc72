/*
 * Remote repository that searches treatment situations over the client-key REST adapter and
 * fulfils the QueryRepository contract with a single filtered query. The query hands the caller's
 * map to the inherited service proxy and forwards either the SearchEntity or the error converted
 * by getApiException to the listener.
 */
package br.com.pelnotra.domain.repository.remote;

import br.com.jalvanex.repository.remote.retrofit.RemoteRepository;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.SearchEntity;
import br.com.pelnotra.domain.models.TreatmentSituation;
import br.com.pelnotra.domain.repository.remote.api.TreatmentSituationService;

import retrofit.client.Response;

import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;

public class TreatmentSituationRemoteRepository extends RemoteRepository<Integer, TreatmentSituation, TreatmentSituationService> implements QueryRepository<TreatmentSituation> {

    public TreatmentSituationRemoteRepository() {
        super(RetrofitFactory.getClientKeyRestAdapter(), TreatmentSituationService.class);
    }

    @Override
    public void query(Map<String, String> params, final RepositoryListener<SearchEntity<TreatmentSituation>> callback) {
        // The map is passed as given, with nothing added, so paging and filters come entirely from
        // the caller.
        service.query(params, new Callback<SearchEntity<TreatmentSituation>>() {
            @Override
            public void success(SearchEntity<TreatmentSituation> result, Response response) {
                callback.success(result);
            }

            @Override
            public void failure(RetrofitError error) {
                callback.error(getApiException(error));
            }
        });
    }

}
