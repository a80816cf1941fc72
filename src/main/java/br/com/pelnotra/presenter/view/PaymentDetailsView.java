/*
 * View contract for one payment's details. It covers removing the payment, loading its history
 * list, receiving a refreshed Payment, and removing single history entries. Removal, history
 * loading and history removal each have an error callback.
 */
package br.com.pelnotra.presenter.view;

import br.com.pelnotra.domain.models.Payment;
import br.com.pelnotra.mvp.PresenterView;

import java.util.List;

public interface PaymentDetailsView extends PresenterView {

    void itemRemoved();

    void removeError(String message);

    void showLoadingHistory();

    void hideLoadingHistory();

    void historyAvailable(List<Payment> paymentList);

    void historyError(String message);

    void paymentRefreshed(Payment payment);

    void paymentHistoryRemoved(Payment payment);

    void paymentHistoryRemoveError(String errorMessage);

}
