/*
 * View contract for editing a Customer: loading and saving states, error messages, the loaded
 * customer, and the saved one with its list position.
 */
package br.com.pelnotra.presenter.view;

import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.mvp.PresenterView;

public interface CustomerManageView extends PresenterView {

    void showLoading();

    void hideLoading();

    void showSaving();

    void showError(String message);

    void userLoadCompleted(Customer customer);

    void customerPersisted(Customer client, int position);

}
