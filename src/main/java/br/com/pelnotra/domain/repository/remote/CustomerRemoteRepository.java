/*
 * Gives access to the remote customer API through the inherited `service` proxy, which is built
 * from the client-key REST adapter and CustomerService. Each listener-based method starts a
 * Retrofit call and passes its outcome to a RepositoryListener. The response body goes to success.
 * A RetrofitError is first passed through the inherited getApiException, and the result goes to
 * error. Two methods run on the caller's thread and return the body directly: querySync, and
 * get(int), which turns a 404 into null.
 */
package br.com.pelnotra.domain.repository.remote;

import br.com.jalvanex.repository.remote.UnmappedApiException;
import br.com.jalvanex.repository.remote.retrofit.RemoteRepository;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.AnamneseAlert;
import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.domain.models.SearchEntity;
import br.com.pelnotra.domain.repository.remote.api.CustomerService;

import retrofit.client.Response;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;

public class CustomerRemoteRepository extends RemoteRepository<Integer, Customer, CustomerService> implements QueryRepository<Customer> {
    /**
     * The adapter and interface given to the superclass decide which proxy `service` holds for
     * every method below.
     */
    public CustomerRemoteRepository() {
        super(RetrofitFactory.getClientKeyRestAdapter(), CustomerService.class);
    }

    @Override
    public void query(Map<String, String> params, RepositoryListener<SearchEntity<Customer>> listener) {
        // This is the QueryRepository method, so callers holding that interface reach it. The
        // whole SearchEntity wrapper is forwarded, not just its items.
        service.query(params, new Callback<SearchEntity<Customer>>() {
            @Override
            public void success(SearchEntity<Customer> customerSearchEntity, Response response) {
                listener.success(customerSearchEntity);
            }

            @Override
            public void failure(RetrofitError error) {
                listener.error(getApiException(error));
            }
        });
    }

    /**
     * This calls the same id endpoint as the blocking get(int) below. Here a 404 goes to
     * callback.error like any other failure and does not become a null success.
     */
    public void get(int customerId, RepositoryListener<Customer> callback) {
        service.get(customerId, new Callback<Customer>() {
            @Override
            public void success(Customer customer, Response response) {
                callback.success(customer);
            }

            @Override
            public void failure(RetrofitError error) {
                callback.error(getApiException(error));
            }
        });
    }

    /**
     * Blocking variant: it runs the request on the calling thread and returns the deserialized
     * body.
     */
    public Customer get(int customerId) {

        Customer customer;
        try {
            customer = service.get(customerId);
        } catch (Exception e) {
            // A failure whose cause is an UnmappedApiException with unmappedError "404" means the
            // customer is absent. For example, asking for an unknown id returns null instead of
            // throwing.
            if(e.getCause() instanceof UnmappedApiException && ((UnmappedApiException) e.getCause()).unmappedError.equals("404")){
                customer = null;
            }else{
                // Every other exception is printed and rethrown unchanged. The rethrow compiles
                // without a throws clause because the try body can only throw unchecked
                // exceptions.
                e.printStackTrace();
                throw e;
            }
        }
        return customer;
    }

    public void create(Customer customer, RepositoryListener<Customer> callback) {
        service.create(customer, new Callback<Customer>() {
            @Override
            public void success(Customer customer, Response response) {
                callback.success(customer);
            }

            @Override
            public void failure(RetrofitError error) {
                callback.error(getApiException(error));
            }
        });
    }

    public void update(Customer customer, RepositoryListener<Customer> callback) {
        // The path id comes from customer.id, so the object must already carry the server id. The
        // listener gets the server's reply object, not the instance that was sent.
        service.update(customer.id, customer, new Callback<Customer>() {
            @Override
            public void success(Customer result, Response response) {
                callback.success(result);
            }

            @Override
            public void failure(RetrofitError error) {
                callback.error(getApiException(error));
            }
        });
    }

    public void remove(Customer customer, RepositoryListener<Void> callback) {
        // Only customer.id reaches the service. The Void value passed on success carries no data.
        service.remove(customer.id, new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                callback.success(aVoid);
            }

            @Override
            public void failure(RetrofitError error) {
                callback.error(getApiException(error));
            }
        });
    }

    /**
     * Blocking counterpart of query. Failures come out as exceptions thrown by service.query, with
     * no getApiException conversion and no listener.
     */
    public SearchEntity<Customer> querySync(Map<String, String> queryParams) {
        return service.query(queryParams);
    }

    /**
     * Fetches the AnamneseAlert list for one customer id and forwards the list as received.
     */
    public void getAnamneseResumes(Integer customerId, RepositoryListener<List<AnamneseAlert>> callback) {
        service.getAnamneseResumes(customerId, new Callback<List<AnamneseAlert>>() {

            @Override
            public void success(List<AnamneseAlert> anamneseAlerts, Response response) {
                callback.success(anamneseAlerts);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.error(getApiException(retrofitError));
            }
        });
    }
}
