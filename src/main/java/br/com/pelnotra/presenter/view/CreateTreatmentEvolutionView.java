/*
 * View contract for creating a TreatmentEvolution: loading state, offline and API error reports,
 * and the resulting evolution.
 */
package br.com.pelnotra.presenter.view;

import br.com.pelnotra.domain.models.TreatmentEvolution;
import br.com.pelnotra.mvp.PresenterView;

public interface CreateTreatmentEvolutionView extends PresenterView {
    void showLoading();

    void hideLoading();

    void offline();

    void apiError(String errorMessage);

    void showResult(TreatmentEvolution treatmentEvolution);
}
