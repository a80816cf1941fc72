/*
 * Remote repository for anamnese data over the client-key adapter. It lists anamneses from query
 * parameters, loads one customer's anamnese form and saves it back. Each method makes an
 * asynchronous service call and turns the Retrofit callback into the RepositoryListener,
 * converting failures with the inherited getApiException. Unlike the sibling repositories here,
 * the success branches check the HTTP status before forwarding the body.
 */
package br.com.pelnotra.domain.repository.remote;

import br.com.jalvanex.repository.remote.retrofit.RemoteRepository;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.Anamnese;
import br.com.pelnotra.domain.models.CustomerAnamneseObject;
import br.com.pelnotra.domain.models.SearchEntity;
import br.com.pelnotra.domain.repository.remote.api.AnamneseService;

import retrofit.client.Response;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;

public class AnamneseRepository extends RemoteRepository<Integer, Anamnese, AnamneseService> {


    public AnamneseRepository() {
        super(RetrofitFactory.getClientKeyRestAdapter(), AnamneseService.class);
    }

    public void getAnamneses(HashMap<String, String> queryParams, final RepositoryListener<SearchEntity<Anamnese>> callback) {
        service.get(queryParams, new Callback<SearchEntity<Anamnese>>() {
            @Override
            public void success(SearchEntity<Anamnese> anamnese, Response response) {
                // status / 100 uses integer division, so 200 and 204 both give 2 and pass, while
                // 304 gives 3. The listener's success is called only for 2xx statuses.
                if (response.getStatus() / 100 == 2) {
                    callback.success(anamnese);
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.error(getApiException(retrofitError));
            }
        });
    }

    public void getAnamneseForm(Integer customerId, Integer anamneseId, final RepositoryListener<CustomerAnamneseObject> callback) {
        service.getAnamneseForm(customerId, anamneseId, new Callback<CustomerAnamneseObject>() {
            @Override
            public void success(CustomerAnamneseObject customerAnamnese, Response response) {
                // Uses the same 2xx test as getAnamneses: the status divided by 100 must equal 2.
                if (response.getStatus() / 100 == 2) {
                    callback.success(customerAnamnese);
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.error(getApiException(retrofitError));
            }
        });
    }

    /**
     * The request is sent with customerId and the supplied form.
     */
    public void updateAnamneseForm(Integer customerId, Integer anamneseId, CustomerAnamneseObject customerAnamnese, final RepositoryListener<CustomerAnamneseObject> callback) {
        service.updateAnamneseForm(customerId, customerAnamnese, new Callback<CustomerAnamneseObject>() {
            @Override
            public void success(CustomerAnamneseObject customerAnamnese, Response response) {
                // Inside the callback the customerAnamnese parameter hides the method argument, so
                // the listener gets the form the server returned, not the one sent.
                if (response.getStatus() / 100 == 2) {
                    callback.success(customerAnamnese);
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.error(getApiException(retrofitError));
            }
        });
    }
}
