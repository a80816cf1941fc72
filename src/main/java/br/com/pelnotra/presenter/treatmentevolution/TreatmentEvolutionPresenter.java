/*
 * Loads, deletes, invalidates and validates the evolution entries of one treatment for the
 * customer kept in DowStorage, through a remote repository. setTreatmentId should be called before
 * init. init reads the customer, starts the list request and shows loading, and the other actions
 * reuse that customer and treatment id. The delete and invalidate listeners call init again on
 * success, so a successful change is followed by a fresh list load. A status-0 error reaches the
 * view as offline and other errors as an API message; these listeners skip the view when it is
 * null.
 */
package br.com.pelnotra.presenter.treatmentevolution;

import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.domain.models.TreatmentEvolution;
import br.com.pelnotra.domain.models.dto.ValidateEvolutionDTO;
import br.com.pelnotra.domain.repository.remote.TreatmentEvolutionRepository;
import br.com.pelnotra.mvp.BasePresenter;
import br.com.pelnotra.presenter.view.TreatmentEvolutionView;
import br.com.pelnotra.util.DowStorage;

import java.util.List;

public class TreatmentEvolutionPresenter
        extends BasePresenter<TreatmentEvolutionView> {

    /**
     * Set only through setTreatmentId and null until then; it is sent as is in each repository
     * call that takes a treatment id.
     */
    private Integer treatmentId;
    private Customer customer;
    private TreatmentEvolutionRepository repository;

    public TreatmentEvolutionPresenter(TreatmentEvolutionView view) {
        super(view);

        this.repository = new TreatmentEvolutionRepository();
    }

    @Override
    public void init() {
        // Read again on every init, including the reloads after delete and invalidate, and kept
        // for the later actions.
        customer = DowStorage.getInstance().get("Customer", Customer.class);
        repository.getTreatmentEvolutions(customer.id, treatmentId,
                treatmentEvolutionListener);
        view.showLoading();
    }

    /**
     * Needs init to have run first, since customer is assigned only there.
     */
    public void delete(TreatmentEvolution evolution) {
        repository.deleteEvolution(customer.id, treatmentId, evolution.id,
                deleteTreatmentListener);
        // On success the deleting state gives way to showDeleted and the reload's loading state;
        // on error loading is hidden.
        view.showDeleting();
    }

    /**
     * Wraps all the ids in one DTO and sends them in a single request. The result goes to the
     * caller's callback, so hiding the loading indicator is left to that callback.
     */
    public void validate(List<Integer> ids,
                         RepositoryListener<Void> validateCallback) {
        ValidateEvolutionDTO dto = new ValidateEvolutionDTO(ids);
        repository.validateMany(customer.id, dto, validateCallback);
        view.showLoading();
    }

    public void setTreatmentId(Integer treatmentId) {
        this.treatmentId = treatmentId;
    }

    private RepositoryListener<Void> deleteTreatmentListener =
            new RepositoryListener<Void>() {
                @Override
                public void success(Void result) {
                    if (view != null) {
                        view.showDeleted();
                        // Reloads the list: the customer is read from storage again and loading is
                        // shown until treatmentEvolutionListener answers.
                        TreatmentEvolutionPresenter.this.init();
                    }
                }

                @Override
                public void error(ApiException exception) {
                    if (view != null) {
                        view.hideLoading();
                        if (exception.status == 0) {
                            view.offline();
                        } else {
                            view.apiError(exception.toString());
                        }
                    }
                }
            };

    public void invalidate(Integer id) {
        // Only the entry id is sent; on success invalidateListener hides loading and reloads the
        // list through init.
        repository.invalidate(customer.id, treatmentId, id, invalidateListener);
        view.showLoading();
    }

    private RepositoryListener<Void> invalidateListener =
            new RepositoryListener<Void>() {
                @Override
                public void success(Void result) {
                    if (view != null) {
                        view.hideLoading();
                        TreatmentEvolutionPresenter.this.init();
                    }
                }

                @Override
                public void error(ApiException exception) {
                    if (view != null) {
                        view.hideLoading();
                        if (exception.status == 0) {
                            view.offline();
                        } else {
                            view.apiError(exception.toString());
                        }
                    }
                }
            };

    private RepositoryListener<Void> validateEvolutionListener =
            new RepositoryListener<Void>() {
                @Override
                public void success(Void result) {
                    view.hideLoading();
                    TreatmentEvolutionPresenter.this.init();
                }

                @Override
                public void error(ApiException exception) {
                    if (view != null) {
                        view.hideLoading();
                        if (exception.status == 0) {
                            view.offline();
                        } else {
                            view.apiError(exception.toString());
                        }
                    }
                }
            };

    private RepositoryListener<List<TreatmentEvolution>> treatmentEvolutionListener =
            new RepositoryListener<List<TreatmentEvolution>>() {
                @Override
                public void success(List<TreatmentEvolution> result) {
                    if (view != null) {
                        view.hideLoading();
                        // The same list is passed first to showResult and then to refresh.
                        view.showResult(result);
                        view.refresh(result);
                    }
                }

                @Override
                public void error(ApiException exception) {
                    if (view != null) {
                        view.hideLoading();
                        if (exception.status == 0) {
                            view.offline();
                        } else {
                            view.apiError(exception.toString());
                        }
                    }
                }
            };
}
