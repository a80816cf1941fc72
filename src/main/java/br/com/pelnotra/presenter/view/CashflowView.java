/*
 * View contract for a cashflow list: loading and empty states, query results with a flag for more
 * pages, query errors, and the outcome of a refund.
 */
package br.com.pelnotra.presenter.view;

import br.com.pelnotra.domain.models.CashflowItem;
import br.com.pelnotra.mvp.PresenterView;

import java.util.List;

public interface CashflowView extends PresenterView {

    void showLoading();

    void hideLoading();

    void showEmptyView();

    void queryCompleted(List<CashflowItem> itemList, Boolean hasMore);

    void queryError(String message);

    void itemRefunded();

    void refundError(String s);
}
