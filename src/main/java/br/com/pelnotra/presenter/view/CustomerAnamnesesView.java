/*
 * View contract for a customer's Anamnese list: loading state, clearing the shown items, offline
 * and API errors, and the loaded list.
 */
package br.com.pelnotra.presenter.view;

import br.com.pelnotra.domain.models.Anamnese;
import br.com.pelnotra.mvp.PresenterView;

import java.util.List;

public interface CustomerAnamnesesView extends PresenterView {

    void showLoading();

    void hideLoading();

    void clearItems();

    void offline();

    void apiError(String message);

    void showResult(List<Anamnese> anamneseList);

}
