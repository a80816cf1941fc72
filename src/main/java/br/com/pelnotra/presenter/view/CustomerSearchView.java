/*
 * View contract for a Customer search: loading state, each batch of results with a flag for more,
 * a load error, and clearing the list.
 */
package br.com.pelnotra.presenter.view;

import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.mvp.PresenterView;

import java.util.List;

public interface CustomerSearchView extends PresenterView {

    void showLoadingCustomers();

    void hideLoadingCustomers();

    void contentAvailable(List<Customer> customerList, Boolean more);

    void showLoadingError();

    void clearListItems();

}
