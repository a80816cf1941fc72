/*
 * Deletes a single cashflow item through the remote repository and reports the outcome to the
 * details view. init must run first: it loads the current clinic and throws
 * IllegalArgumentException when none is selected. delete passes only the item's id to the
 * repository, and the shared callback turns success into itemRemoved and failure into removeError
 * with the exception message.
 */
package br.com.pelnotra.presenter.outgoing;

import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.CashflowItem;
import br.com.pelnotra.domain.models.Clinic;
import br.com.pelnotra.domain.repository.remote.CashflowItemRemoteRepository;
import br.com.pelnotra.mvp.BasePresenter;
import br.com.pelnotra.presenter.view.CashflowDetailsView;
import br.com.pelnotra.util.PelnoTraUtils;

public class CashflowDetailsPresenter extends BasePresenter<CashflowDetailsView> {

    private CashflowItemRemoteRepository repository;
    private Clinic clinic;

    public CashflowDetailsPresenter(CashflowDetailsView view) {
        super(view);
        repository = new CashflowItemRemoteRepository();
    }

    @Override
    public void init() {
        clinic = PelnoTraUtils.getCurrentClinic();
        if (clinic == null) {
            throw new IllegalArgumentException("Selected clinic must not be null");
        }
    }

    public void delete(CashflowItem outgoing) {
        repository.remove(outgoing.id, removeOutgoingCallback);
    }

    /**
     * One listener instance serves every delete call, so each response goes to the same two view
     * methods no matter which request it answers.
     */
    private RepositoryListener<Void> removeOutgoingCallback = new RepositoryListener<Void>() {
        @Override
        public void success(Void data) {
            view.itemRemoved();
        }

        @Override
        public void error(ApiException exception) {
            view.removeError(exception.getMessage());
        }
    };
}
