/*
 * Lists disciplines from DisciplineService through the client-key REST adapter, either blocking
 * (with or without parameters) or with a listener. Responses are plain lists rather than
 * SearchEntity pages, which matches the ListRepository contract the class implements.
 */
package br.com.pelnotra.domain.repository.remote;

import br.com.jalvanex.repository.remote.retrofit.RemoteRepository;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.Discipline;
import br.com.pelnotra.domain.repository.remote.api.DisciplineService;

import retrofit.client.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;

public class DisciplineRemoteRepository extends RemoteRepository<Integer, Discipline, DisciplineService>  implements ListRepository<Discipline> {

    public DisciplineRemoteRepository() {
        super(RetrofitFactory.getClientKeyRestAdapter(), DisciplineService.class);
    }

    /**
     * Parameterless blocking call on the calling thread. The list is returned exactly as the
     * service gives it.
     */
    public List<Discipline> query() {
        return service.query();
    }


    public List<Discipline> query(HashMap<String, String> params) {
        return service.query(params);
    }

    /**
     * Overload choice depends on the argument's static type. A HashMap variable selects this
     * method and reaches the server. A Map variable, or any call through ListRepository, selects
     * the override below instead.
     */
    public void query(HashMap<String, String> params, final RepositoryListener<List<Discipline>> callback){
        service.query(params, new Callback<List<Discipline>>() {
            @Override
            public void success(List<Discipline> disciplineSearchEntity, Response response) {
                callback.success(disciplineSearchEntity);
            }

            @Override
            public void failure(RetrofitError error) {
                callback.error(getApiException(error));
            }
        });
    }

    @Override
    public void query(Map<String, String> params, RepositoryListener<List<Discipline>> listener) {
        // Does nothing; the listener is never called.
    }
}
