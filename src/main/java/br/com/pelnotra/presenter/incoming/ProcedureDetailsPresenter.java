/*
 * Removes a procedure from the current treatment of the current customer on the server and reports
 * success or the error message to a details view. Customer and treatment are read once at
 * construction, so each removal through this presenter addresses that same treatment.
 */
package br.com.pelnotra.presenter.incoming;

import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.domain.models.Treatment;
import br.com.pelnotra.domain.models.TreatmentProcedure;
import br.com.pelnotra.domain.repository.remote.TreatmentProcedureRemoteRepository;
import br.com.pelnotra.mvp.BasePresenter;
import br.com.pelnotra.presenter.view.ProcedureDetailsView;
import br.com.pelnotra.util.PelnoTraUtils;

public class ProcedureDetailsPresenter extends BasePresenter<ProcedureDetailsView> {

    private RepositoryListener<Void> callback = new RepositoryListener<Void>() {
        @Override
        public void success(Void result) {
            view.itemRemoved();
        }

        @Override
        public void error(ApiException exception) {
            view.removeError(exception.message);
        }
    };

    private TreatmentProcedureRemoteRepository repository;
    private Customer customer;
    private final Treatment treatment;

    public ProcedureDetailsPresenter(ProcedureDetailsView view) {
        super(view);
        repository = new TreatmentProcedureRemoteRepository();
        customer = PelnoTraUtils.getCurrentCustomer();
        treatment = PelnoTraUtils.getCurrentTreatment();
    }

    @Override
    public void init() {

    }

    public void remove(TreatmentProcedure procedure) {
        // The request is addressed by three ids: the customer, the treatment and the procedure
        // being removed. The outcome comes back through the shared callback field.
        repository.remove(customer.id, treatment.id, procedure.id, callback);
    }

}
