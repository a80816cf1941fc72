/*
 * Callbacks that TeethManagePresenter uses to return the saved arcade or an error message.
 */
package br.com.pelnotra.presenter;

import br.com.pelnotra.domain.models.DentalArcade;
import br.com.pelnotra.mvp.PresenterView;

public interface TeethManageView extends PresenterView {
    void showLoading();

    void updateCompleted(DentalArcade arcade);

    void updateError(String toString);
}
