/*
 * View contract for saving a Payment: loading state, then the saved payment with its list
 * position, or an error.
 */
package br.com.pelnotra.presenter.view;

import br.com.pelnotra.domain.models.Payment;
import br.com.pelnotra.mvp.PresenterView;

public interface PaymentManageView extends PresenterView {

    void showLoading();

    void hideLoading();

    void persisted(Payment payment, int position);

    void persistError(String message);
}
