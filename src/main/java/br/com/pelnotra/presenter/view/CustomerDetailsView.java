/*
 * View contract for showing one Customer's details, with loading state and an error callback that
 * carries no message.
 */
package br.com.pelnotra.presenter.view;

import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.mvp.PresenterView;

public interface CustomerDetailsView extends PresenterView {

    void showLoading();

    void hideLoading();

    void showErrorMessage();

    void bindUserDetails(Customer user);

}
