/*
 * Implements QueryRepository for professors. The filter map goes to ProfessorService on the
 * client-key adapter, and the listener receives the SearchEntity or the converted error.
 */
package br.com.pelnotra.domain.repository.remote;

import br.com.jalvanex.repository.remote.retrofit.RemoteRepository;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.Professor;
import br.com.pelnotra.domain.models.SearchEntity;
import br.com.pelnotra.domain.repository.remote.api.ProfessorService;

import retrofit.client.Response;

import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;

public class ProfessorRemoteRepository extends RemoteRepository<Integer, Professor, ProfessorService> implements QueryRepository<Professor> {

    public ProfessorRemoteRepository() {
        super(RetrofitFactory.getClientKeyRestAdapter(), ProfessorService.class);
    }

    /**
     * Asynchronous; the success value is passed on unchanged, while failures go through
     * getApiException first.
     */
    public void query(Map<String, String> params, final RepositoryListener<SearchEntity<Professor>> listener) {
        service.query(params, new Callback<SearchEntity<Professor>>() {
            @Override
            public void success(SearchEntity<Professor> dentistSearchEntity, Response response) {
                listener.success(dentistSearchEntity);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                listener.error(getApiException(retrofitError));
            }

        });
    }

}
