/*
 * Builds a TreatmentEvolution from the form's selections and creates it, or sends an edited one as
 * an update, under the current customer and treatment taken from PelnoTraUtils. Both paths share
 * one listener, which hides loading and then shows the returned evolution, or sends status 0 to
 * offline() and other errors to apiError. init does nothing, because the repository is made when
 * the field is initialised.
 */
package br.com.pelnotra.presenter.createtreatmentevolution;

import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.domain.models.Dentist;
import br.com.pelnotra.domain.models.Procedure;
import br.com.pelnotra.domain.models.Treatment;
import br.com.pelnotra.domain.models.TreatmentEvolution;
import br.com.pelnotra.domain.repository.remote.TreatmentEvolutionRepository;
import br.com.pelnotra.mvp.BasePresenter;
import br.com.pelnotra.presenter.view.CreateTreatmentEvolutionView;
import br.com.pelnotra.util.PelnoTraUtils;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * A presenter to create a treatment evolution.
 */
public class CreateTreatmentEvolutionPresenter
        extends BasePresenter<CreateTreatmentEvolutionView> {

    /**
     * Shared by save and update, so the view receives the same showResult call for a created
     * evolution and an updated one.
     */
    private RepositoryListener<TreatmentEvolution> treatmentEvolutionListener =
            new RepositoryListener<TreatmentEvolution>() {
        @Override
        public void success(TreatmentEvolution result) {
            if (view != null) {
                view.hideLoading();
                view.showResult(result);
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

    private TreatmentEvolutionRepository treatmentEvolutionRepository =
            new TreatmentEvolutionRepository();

    public CreateTreatmentEvolutionPresenter(CreateTreatmentEvolutionView view) {
        super(view);
    }

    @Override
    public void init() {

    }

    /**
     * The evolution is attached to the current customer and treatment from PelnoTraUtils, so
     * both must be set before saving.
     */
    public void save(Procedure selectedProcedure, String teethSelected, Dentist dentistSelected,
                     String annotation) {
        Customer customer = PelnoTraUtils.getCurrentCustomer();
        Treatment treatment = PelnoTraUtils.getCurrentTreatment();
        TreatmentEvolution treatmentEvolution = new TreatmentEvolution();
        treatmentEvolution.setProcedure(selectedProcedure);
        // A Date holds epoch milliseconds, so the UTC zone used here does not change the instant
        // that is stored.
        DateTime now = DateTime.now(DateTimeZone.UTC);
        treatmentEvolution.setCreatedAt(new Date(now.getMillis()));
        // One tooth string fills both start and end, giving a range of a single tooth: "18" gives
        // start 18 and end 18. A non-numeric string throws NumberFormatException before any
        // request is made.
        if(teethSelected != null) {
            treatmentEvolution.setTeethStart(Integer.parseInt(teethSelected));
            treatmentEvolution.setTeethEnd(Integer.parseInt(teethSelected));
        }

        // The dentist object is set even when it is null; dentist_id is set only for a non-null
        // dentist, and procedure_id likewise only for a non-null procedure.
        treatmentEvolution.setDentist(dentistSelected);
        if(dentistSelected != null) {
            treatmentEvolution.setDentist_id(dentistSelected.id);
        }
        if(selectedProcedure != null) {
            treatmentEvolution.setProcedure_id(selectedProcedure.id);
        }
        treatmentEvolution.setEvolution(annotation);
        // A null current customer or treatment throws NullPointerException here, before the
        // request or the loading indicator.
        treatmentEvolutionRepository.create(customer.id, treatment.id, treatmentEvolution,
                treatmentEvolutionListener);
        view.showLoading();
    }

    /**
     * Update a current treatment evolution.
     *
     * @param treatmentEvolution - the new values.
     */
    public void update(TreatmentEvolution treatmentEvolution) {
        // The given object is sent unchanged; unlike save, no creation time or ids are stamped
        // here.
        Customer customer = PelnoTraUtils.getCurrentCustomer();
        Treatment treatment = PelnoTraUtils.getCurrentTreatment();
        treatmentEvolutionRepository.update(customer.id, treatment.id, treatmentEvolution,
                treatmentEvolutionListener);
        view.showLoading();
    }
}
