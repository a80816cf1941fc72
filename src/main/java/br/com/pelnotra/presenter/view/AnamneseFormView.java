/*
 * View contract for an anamnese form. It shows and hides loading with a string resource message
 * and receives one CustomerAnamnese. It flags an invalid answer or description by position and
 * reports success, offline or load errors.
 */
package br.com.pelnotra.presenter.view;

import android.support.annotation.StringRes;

import br.com.pelnotra.domain.models.CustomerAnamnese;
import br.com.pelnotra.mvp.PresenterView;

public interface AnamneseFormView extends PresenterView {

    void showLoading(@StringRes Integer messageRes);

    void hideLoading();

    void offline();

    void anamnesesLoadError(String message);

    void showResult(CustomerAnamnese anamnese);

    void invalidAnswer(int position);

    void invalidDescription(int position);

    void showSuccess();

}
