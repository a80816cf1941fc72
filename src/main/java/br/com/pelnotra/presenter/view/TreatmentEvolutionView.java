/*
 * Treatment evolution view callbacks: a result list shown or refreshed, loading toggled, offline
 * and API error states, and deletion progress and completion.
 */
package br.com.pelnotra.presenter.view;

import br.com.pelnotra.domain.models.TreatmentEvolution;
import br.com.pelnotra.mvp.PresenterView;

import java.util.List;

public interface TreatmentEvolutionView extends PresenterView {
    void showResult(List<TreatmentEvolution> result);

    void showLoading();

    void hideLoading();

    void offline();

    void apiError(String message);

    void showDeleted();

    void showDeleting();

    void refresh(List<TreatmentEvolution> result);
}
