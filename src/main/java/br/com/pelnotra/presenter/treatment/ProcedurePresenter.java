/*
 * Loads and removes the procedures of one treatment for a list screen. In ALL mode, reload asks
 * the server for the treatment's procedures, and the listener sorts them by procedureDate,
 * earliest first, before handing them to the view. In any other mode it shows the list given to
 * setProcedures. Removal goes through the repository with a shared callback that hides loading and
 * reports the outcome. setType and setProcedures must be called before reload for it to take the
 * intended branch.
 */
package br.com.pelnotra.presenter.treatment;

import android.os.Build;

import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.domain.models.SearchEntity;
import br.com.pelnotra.domain.models.Treatment;
import br.com.pelnotra.domain.models.TreatmentProcedure;
import br.com.pelnotra.domain.repository.remote.TreatmentProcedureRemoteRepository;
import br.com.pelnotra.util.PelnoTraUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class ProcedurePresenter extends BaseProcedurePresenter<ProcedureView> {

    /**
     * Mode values for setType: ALL fetches from the server, while BY_TEETH shows a list the caller
     * supplies.
     */
    public static final int ALL = 1;

    public static final int BY_TEETH = 2;

    private final TreatmentProcedureRemoteRepository repository;

    private Treatment treatment;

    private final Customer customer;

    /**
     * Starts at 0, which matches neither constant, so reload shows the supplied list until
     * setType(ALL) is called.
     */
    private int type;

    private List<TreatmentProcedure> procedures;

    private RepositoryListener<SearchEntity<TreatmentProcedure>> queryProceduresListener = new RepositoryListener<SearchEntity<TreatmentProcedure>>() {
        @Override
        public void success(SearchEntity<TreatmentProcedure> procedureSearchEntity) {
            if (view != null) {
                // List.sort exists only from API 24 (N); older devices use Collections.sort with
                // the same comparator, so both give the same ascending order.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    procedureSearchEntity.results.sort(new Comparator<TreatmentProcedure>() {
                        @Override
                        public int compare(TreatmentProcedure procedure1, TreatmentProcedure procedure2) {
                            return procedure1.procedureDate.compareTo(procedure2.procedureDate);
                        }
                    });
                } else {
                    Collections.sort(procedureSearchEntity.results, new Comparator<TreatmentProcedure>() {
                        @Override
                        public int compare(TreatmentProcedure procedure1, TreatmentProcedure procedure2) {
                            return procedure1.procedureDate.compareTo(procedure2.procedureDate);
                        }
                    });
                }
                view.loadFinished(procedureSearchEntity.results);
            }
        }

        @Override
        public void error(ApiException exception) {
            if (view != null) {
                view.loadError(exception.toString());
            }
        }
    };

    private RepositoryListener<Void> removeProcedureCallback = new RepositoryListener<Void>() {
        @Override
        public void success(Void aVoid) {
            if (view != null) {
                view.hideLoading();
                view.itemRemoved();
            }
        }

        @Override
        public void error(ApiException exception) {
            if (view != null) {
                view.hideLoading();
                view.removeError();
            }
        }
    };

    public ProcedurePresenter(Treatment treatment, ProcedureView view) {
        super(view);
        this.repository = new TreatmentProcedureRemoteRepository();
        this.treatment = treatment;
        // As in OdontogramPresenter, a null treatment falls back to the current one and the
        // customer always comes from PelnoTraUtils.
        this.customer = PelnoTraUtils.getCurrentCustomer();
        if (treatment == null) {
            this.treatment = PelnoTraUtils.getCurrentTreatment();
        }
    }

    @Override
    public void init() {

    }

    public void setType(int type) {
        this.type = type;
    }

    public void setProcedures(List<TreatmentProcedure> procedures) {
        this.procedures = procedures;
    }

    @Override
    public void reload() {
        if (view != null) {
            view.clearListItems();
        }

        if (type == ALL) {
            next();
        } else {
            if (view != null) {
                view.loadFinished(procedures);
            }
        }
    }

    public void next() {

        HashMap<String, String> params = new HashMap<String, String>();

        repository.query(this.customer.id, this.treatment.id, params, this.queryProceduresListener);
        if (view != null) {
            view.showLoading();
        }
    }

    public void remove(TreatmentProcedure procedure) {
        // The whole treatment is passed, not just its id; the callback hides loading after both
        // success and failure.
        this.repository.remove(this.customer.id, this.treatment, procedure, this.removeProcedureCallback);
    }
}
