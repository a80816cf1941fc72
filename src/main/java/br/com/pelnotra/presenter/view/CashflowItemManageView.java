/*
 * View contract for saving a CashflowItem: loading state, then the saved item with its list
 * position, or an error message.
 */
package br.com.pelnotra.presenter.view;

import br.com.pelnotra.domain.models.CashflowItem;
import br.com.pelnotra.mvp.PresenterView;

public interface CashflowItemManageView extends PresenterView {

    void persisted(CashflowItem cashflowItem, int position);

    void persistError(String message);

    void showLoading();

    void hideLoading();

}
