/*
 * Remote repository for treatment evolutions, reached through the client-key REST adapter. Every
 * method is asynchronous: it passes its ids and body to the matching call on the inherited service
 * proxy along with an anonymous Retrofit callback. On success that callback forwards the response
 * body to the caller's listener; on failure it forwards the error converted by the inherited
 * getApiException. Listing is the only method that checks the HTTP status before reporting
 * success, and it always sends a fixed tooth option.
 */
package br.com.pelnotra.domain.repository.remote;

import br.com.jalvanex.repository.remote.retrofit.RemoteRepository;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.TreatmentEvolution;
import br.com.pelnotra.domain.models.TreatmentProcedure;
import br.com.pelnotra.domain.models.dto.ValidateEvolutionDTO;
import br.com.pelnotra.domain.repository.remote.api.TreatmentEvolutionService;

import retrofit.client.Response;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;

public class TreatmentEvolutionRepository extends RemoteRepository<Integer, TreatmentProcedure, TreatmentEvolutionService> {

    /**
     * Sent unchanged as the tooth argument of every listing request and never reassigned in this
     * class.
     */
    private Integer ALLTEETHSOPTION = 0;

    public TreatmentEvolutionRepository() {
        super(RetrofitFactory.getClientKeyRestAdapter(), TreatmentEvolutionService.class);
    }

    /**
     * Lists evolutions for one treatment of one customer, passing ALLTEETHSOPTION as the third
     * argument.
     */
    public void getTreatmentEvolutions(Integer customerId, Integer treatmentId, final RepositoryListener<List<TreatmentEvolution>> callback) {
        service.getTreatmentEvolutions(customerId, treatmentId, ALLTEETHSOPTION, new Callback<List<TreatmentEvolution>>() {
            @Override
            public void success(List<TreatmentEvolution> result, Response response) {
                // Integer division keeps only the status class: 200 or 204 gives 2 and the result
                // is forwarded, while 304 gives 3 and the listener receives neither success nor
                // error.
                if (response.getStatus() / 100 == 2) {
                    callback.success(result);
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.error(getApiException(retrofitError));
            }
        });
    }

    /**
     * Posts a new evolution; the listener receives the object deserialized from the response, not
     * the one that was passed in.
     */
    public void create(Integer customerId, Integer treatmentId, TreatmentEvolution treatmentEvolution, final RepositoryListener<TreatmentEvolution> callback) {
        service.createTreatmentEvolution(customerId, treatmentId, treatmentEvolution, new Callback<TreatmentEvolution>() {
            @Override
            public void success(TreatmentEvolution treatmentEvolution, Response response) {
                callback.success(treatmentEvolution);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.error(getApiException(retrofitError));
            }
        });
    }

    /**
     * Deletes one evolution identified by customer, treatment and evolution ids; the listener
     * learns only that the call finished or failed.
     */
    public void deleteEvolution(Integer customerId, Integer treatmentId, Integer evolutionId, final RepositoryListener<Void> deleteTreatmentListener) {
        service.deleteEvolution(customerId, treatmentId, evolutionId, new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                deleteTreatmentListener.success(aVoid);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                deleteTreatmentListener.error(getApiException(retrofitError));
            }
        });
    }

    public void update(Integer customerId, Integer treatmentId, TreatmentEvolution treatmentEvolution, final RepositoryListener<TreatmentEvolution> callback) {
        // The evolution's own id selects the record to replace, so treatmentEvolution must be
        // non-null.
        service.updateEvolution(customerId, treatmentId, treatmentEvolution.id, treatmentEvolution, new Callback<TreatmentEvolution>() {
            @Override
            public void success(TreatmentEvolution treatmentEvolution, Response response) {
                callback.success(treatmentEvolution);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.error(getApiException(retrofitError));
            }
        });
    }

    /**
     * Fetches a single evolution by customer and evolution id alone, with no treatment id in the
     * request.
     */
    public void query(Integer customerId, Integer treatmentEvolutionId, final RepositoryListener<TreatmentEvolution> callback) {
        service.query(customerId, treatmentEvolutionId, new Callback<TreatmentEvolution>() {
            @Override
            public void success(TreatmentEvolution evolution, Response response) {
                callback.success(evolution);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.error(getApiException(retrofitError));
            }
        });
    }

    /**
     * Sends one DTO for the customer instead of per-evolution ids, so that object decides which
     * evolutions are covered.
     */
    public void validateMany(Integer customerId, ValidateEvolutionDTO validateEvolutionDTO, final RepositoryListener<Void> callback) {
        service.validateMany(customerId, validateEvolutionDTO, new Callback<Void>() {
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

    /**
     * Invalidates one evolution addressed by customer, treatment and evolution ids, reporting only
     * completion or the converted error.
     */
    public void invalidate(Integer customerId, Integer treatmentId, Integer treatmentEvolutionId, final RepositoryListener<Void> callback) {
        service.invalidate(customerId, treatmentId, treatmentEvolutionId, new Callback<Void>() {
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
}
