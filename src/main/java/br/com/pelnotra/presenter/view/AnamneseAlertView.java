/*
 * View contract for a screen of AnamneseAlert items: loading with a string resource message,
 * hiding it, offline and API error reports, and the result list.
 */
package br.com.pelnotra.presenter.view;

import android.support.annotation.StringRes;

import br.com.pelnotra.domain.models.AnamneseAlert;
import br.com.pelnotra.mvp.PresenterView;

import java.util.List;

public interface AnamneseAlertView extends PresenterView {
    void showLoading(@StringRes Integer res);
    void hideLoading();
    void offline();
    void apiError(String message);
    void showResult(List<AnamneseAlert> anamnesisAlertList);
}
