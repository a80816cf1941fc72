/*
 * Generic view contract extended by both IncomingView and OutgoingView and typed by the item kind.
 * It covers query results with a has-more flag, empty state, refunds, and a total loaded with its
 * own loading state.
 */
package br.com.pelnotra.presenter.view;

import java.util.List;

public interface BaseFinancialView<T> {

    void hideLoading();

    void showLoading();

    void showEmptyView();

    void queryCompleted(List<T> incomingList, Boolean hasMore);

    void queryError(String s);

    void itemRefunded();

    void refundError(String s);

    void showLoadingTotal();

    void hideLoadingTotal();

    void totalReceived(T incomingTotal);
}
