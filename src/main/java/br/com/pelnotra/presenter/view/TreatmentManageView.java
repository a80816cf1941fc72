/*
 * Treatment management view callbacks: loading, treatment situations loaded or failed, a treatment
 * created or failed with a message, and an update done or failed with a message.
 */
package br.com.pelnotra.presenter.view;

import br.com.pelnotra.domain.models.Treatment;
import br.com.pelnotra.domain.models.TreatmentSituation;
import br.com.pelnotra.mvp.PresenterView;

import java.util.List;

public interface TreatmentManageView extends PresenterView {
    void showLoading();

    void situationsLoaded(List<TreatmentSituation> situations);

    void situationsError();

    void created(Treatment treatment);

    void createError(String error);

    void updated();

    void updateError(String error);
}
