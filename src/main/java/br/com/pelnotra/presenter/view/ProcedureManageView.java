/*
 * View contract for a TreatmentProcedure form: the created procedure or a create error, a load
 * error, and update success or error.
 */
package br.com.pelnotra.presenter.view;

import br.com.pelnotra.domain.models.TreatmentProcedure;
import br.com.pelnotra.mvp.PresenterView;

public interface ProcedureManageView extends PresenterView {

    void created(TreatmentProcedure procedure);


    void createError(String s);

    void getError(String s);

    void updated();


    void updateError(String s);

}
