/*
 * Callbacks a payments list screen receives: pages of payments, a load error, list clearing, a
 * loading indicator and privilege notices.
 */
package br.com.pelnotra.presenter.payment;

import br.com.pelnotra.domain.models.Payment;
import br.com.pelnotra.mvp.PresenterView;
import br.com.pelnotra.presenter.view.PrivilegePresenterView;

import java.util.List;

public interface PaymentView extends PresenterView, PrivilegePresenterView {

    void paymentsAvailable(List<Payment> result);
    void paymentsLoadError(String message);
    void clearListItems();
    void showLoading();
    void hideLoading();
}
