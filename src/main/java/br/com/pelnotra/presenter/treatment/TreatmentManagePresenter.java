/*
 * Creates or updates a treatment for the current customer, and loads the list of treatment
 * situations. persist first checks that the treatment has a dental insurance. If it has none,
 * persist requests page 1 of insurances, and the listener assigns the first one and calls persist
 * again, which then reaches the repository. The mode set by setType picks the call: CREATE
 * creates, and any other value, CREATE_WITH_FIXED_TEETH included, updates. The treatment must be
 * supplied through setTreatment before persist, and getUserPermissionType reads from the token
 * loaded once at construction.
 */
package br.com.pelnotra.presenter.treatment;

import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.domain.models.Insurance;
import br.com.pelnotra.domain.models.SearchEntity;
import br.com.pelnotra.domain.models.Token;
import br.com.pelnotra.domain.models.Treatment;
import br.com.pelnotra.domain.models.TreatmentSituation;
import br.com.pelnotra.domain.repository.remote.InsuranceRemoteRepository;
import br.com.pelnotra.domain.repository.remote.TreatmentRemoteRepository;
import br.com.pelnotra.domain.repository.remote.TreatmentSituationRemoteRepository;
import br.com.pelnotra.mvp.BasePresenter;
import br.com.pelnotra.presenter.view.TreatmentManageView;
import br.com.pelnotra.util.PelnoTraUtils;
import br.com.pelnotra.util.DowStorage;

import java.util.HashMap;
import java.util.Map;

public class TreatmentManagePresenter extends BasePresenter<TreatmentManageView> {

    /**
     * Modes for setType; only CREATE leads to a create call and to createError messages, while
     * EDIT and CREATE_WITH_FIXED_TEETH go through update.
     */
    public static final int CREATE = 1;

    public static final int EDIT = 2;

    public static final int CREATE_WITH_FIXED_TEETH = 3;

    private final TreatmentRemoteRepository repository;

    private Treatment treatment;

    private final Customer customer;

    private int type;

    /**
     * Read from DowStorage under the key "Token" only in the constructor; getUserPermissionType
     * goes through its user and userGroup.
     */
    private Token token;

    /**
     * Passes the exception's toString to the view, while updateCallback passes getMessage, so the
     * two error texts differ in form.
     */
    private RepositoryListener<Treatment> createCallback = new RepositoryListener<Treatment>() {
        @Override
        public void success(Treatment treatment) {
            if (view != null) {
                view.created(treatment);
            }
        }

        @Override
        public void error(ApiException exception) {
            if (view != null) {
                view.createError(exception.toString());
            }
        }
    };

    private RepositoryListener<Void> updateCallback = new RepositoryListener<Void>() {
        @Override
        public void success(Void aVoid) {
            if (view != null) {
                view.updated();
            }
        }

        @Override
        public void error(ApiException exception) {
            if (view != null) {
                view.updateError(exception.getMessage());
            }
        }
    };

    private RepositoryListener<SearchEntity<TreatmentSituation>> situationCallback = new RepositoryListener<SearchEntity<TreatmentSituation>>() {
        @Override
        public void success(SearchEntity<TreatmentSituation> treatmentSituationSearchEntity) {
            if (view != null) {
                view.situationsLoaded(treatmentSituationSearchEntity.results);
            }
        }

        @Override
        public void error(ApiException exception) {
            if (view != null) {
                view.situationsError();
            }
        }
    };

    private RepositoryListener<SearchEntity<Insurance>> loadInsuranceCallback = new RepositoryListener<SearchEntity<Insurance>>() {

        int type = CREATE;
        @Override
        public void success(SearchEntity<Insurance> insuranceSearchEntity) {

            // An empty insurance page is reported to the view as a failed save.
            if (insuranceSearchEntity == null || insuranceSearchEntity.results == null || insuranceSearchEntity.results.isEmpty()) {
                if (view != null) {
                    String message = "there should be at least 1 Insurance object here";
                    // TreatmentManagePresenter.this.type picks the presenter's mode, not the
                    // listener's own type field declared above.
                    if (TreatmentManagePresenter.this.type == CREATE) {
                        view.createError(message);
                    } else {
                        view.updateError(message);
                    }
                }
                return;
            }
            Insurance insurance = insuranceSearchEntity.results.get(0);
            // Setting dentalInsurance is what lets the next checkBeforePersist return true instead
            // of starting another lookup.
            treatment.dentalInsurance = insurance;
            treatment.dentalInsuranceId = insurance.id;

            // Second pass: now that the insurance is set, persist goes straight to create or
            // update.
            persist();
        }

        @Override
        public void error(ApiException e) {
            if (view != null) {
                if (TreatmentManagePresenter.this.type == CREATE) {
                    view.createError(e.toString());
                } else {
                    view.updateError(e.getMessage());
                }
            }
        }
    };

    private final TreatmentSituationRemoteRepository treatmentSituationRemoteRepository;

    private final InsuranceRemoteRepository insuranceRemoteRepository;

    public TreatmentManagePresenter(TreatmentManageView view) {
        super(view);
        this.repository = new TreatmentRemoteRepository();
        this.treatmentSituationRemoteRepository = new TreatmentSituationRemoteRepository();
        this.insuranceRemoteRepository = new InsuranceRemoteRepository();
        this.customer = PelnoTraUtils.getCurrentCustomer();
        this.token = DowStorage.getInstance().get("Token", Token.class);

    }

    @Override
    public void init() {

    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

    public void persist() {
        if (checkBeforePersist()) {
            if (type == CREATE) {
                repository.create(customer.id, this.treatment, this.createCallback);
            } else {
                repository.update(customer.id, this.treatment, this.updateCallback);
            }
        }
    }

    /**
     * Returns false after starting the insurance lookup, so persist does nothing for now and the
     * lookup's listener resumes it; a lookup error or an empty page ends the attempt with a view
     * error.
     */
    private boolean checkBeforePersist() {
        if (treatment.dentalInsurance == null) {
            Map<String, String> params = new HashMap<String, String>();
            // Only the first page is fetched, and its first result becomes the treatment's
            // insurance.
            params.put("page", "1");
            insuranceRemoteRepository.query(params, this.loadInsuranceCallback);

            return false;
        }
        return true;
    }

    public void loadSituations() {
        if (view != null) {
            view.showLoading();
        }

        Map<String, String> params = new HashMap<String, String>();

        // No filters are put in the map; the callback hands the results to the view or calls
        // situationsError.
        treatmentSituationRemoteRepository.query(params, this.situationCallback);
    }

    public Treatment getTreatment() {
        return treatment;
    }

    public String getUserPermissionType(){
        return token.user.userGroup.permission_type;
    }

    public void setTreatment(Treatment treatment) {
        this.treatment = treatment;
    }
}
