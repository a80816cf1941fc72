/*
 * View contract that ProcedurePresenter drives: loading state, the sorted procedure list or an
 * error text, and the outcome of removing a procedure.
 */
package br.com.pelnotra.presenter.treatment;

import br.com.pelnotra.domain.models.TreatmentProcedure;
import br.com.pelnotra.mvp.PresenterView;

import java.util.List;

public interface ProcedureView extends PresenterView {

    void loadError(String error);

    void loadFinished(List<TreatmentProcedure> procedures);

    void showLoading();

    void hideLoading();

    void itemRemoved();

    void removeError();

    void clearListItems();
}
