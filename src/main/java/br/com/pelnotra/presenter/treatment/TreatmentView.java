/*
 * Contract for a treatment list screen: it receives loaded treatments or a load error text,
 * loading state, removal outcomes, a list clear and an offline notice, alongside
 * PrivilegePresenterView's members.
 */
package br.com.pelnotra.presenter.treatment;

import br.com.pelnotra.domain.models.Treatment;
import br.com.pelnotra.mvp.PresenterView;
import br.com.pelnotra.presenter.view.PrivilegePresenterView;

import java.util.List;

public interface TreatmentView extends PresenterView, PrivilegePresenterView {

    void treatmentsLoadError(String error);

    void treatmentsAvailable(List<Treatment> treatments);

    void showLoading();

    void hideLoading();

    void treatmentRemoved();

    void treatmentRemoveError();

    void clearListItems();

    void offline();
}
