/*
 * Deletes or refunds a single outgoing entry for the current clinic and reports the result to the
 * details view. init loads the current clinic and throws IllegalArgumentException when none is
 * selected; delete and refund dereference that clinic, so init must run before them. Each
 * operation has its own listener mapping success and failure to matching view methods.
 */
package br.com.pelnotra.presenter.outgoing;

import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.Clinic;
import br.com.pelnotra.domain.models.Outgoing;
import br.com.pelnotra.domain.repository.remote.OutgoingRemoteRepository;
import br.com.pelnotra.mvp.BasePresenter;
import br.com.pelnotra.presenter.view.OutgoingDetailsView;
import br.com.pelnotra.util.PelnoTraUtils;

public class OutgoingDetailsPresenter extends BasePresenter<OutgoingDetailsView> {

    private OutgoingRemoteRepository repository;
    private Clinic clinic;

    public OutgoingDetailsPresenter(OutgoingDetailsView view) {
        super(view);
        repository = new OutgoingRemoteRepository();
    }

    @Override
    public void init() {
        clinic = PelnoTraUtils.getCurrentClinic();
        if (clinic == null) {
            throw new IllegalArgumentException("Selected clinic must not be null");
        }
    }

    public void delete(Outgoing outgoing) {
        // The repository call is keyed by both the clinic id and the entry id.
        repository.remove(clinic.id, outgoing.id, removeOutgoingCallback);
    }

    public void refund(Outgoing outgoing) {
        repository.refund(clinic.id, outgoing.id, refundCallback);
    }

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

    private RepositoryListener<Void> refundCallback = new RepositoryListener<Void>() {
        @Override
        public void success(Void data) {
            view.itemRefunded();
        }

        @Override
        public void error(ApiException exception) {
            // Reads the exception's message field directly, where the delete listener calls
            // getMessage.
            view.refundError(exception.message);
        }
    };
}
