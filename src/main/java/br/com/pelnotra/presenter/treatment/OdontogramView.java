package br.com.pelnotra.presenter.treatment;

import br.com.pelnotra.domain.models.Treatment;
import br.com.pelnotra.mvp.PresenterView;

/**
 * Callbacks OdontogramPresenter uses on the odontogram screen, with separate progress signals for
 * loading the treatment, changing the arcade type and the batch tooth-type update, each paired
 * with its outcome.
 */
public interface OdontogramView extends PresenterView {

    void loadError(String error);

    void loadFinished(Treatment treatment);

    void showLoading();

    void hideLoading();

    void itemRemoved();

    void removeError();

    void clearListItems();

    void changeArcadeError(String message);

    void changeArcadeSuccess();

    void showChangesProgress();

    void hideChangesProgress();

    void showBatchProgress();

    void hideBatchProgress();

    void batchChangeItemError();

    void batchChangeSuccess();
}
