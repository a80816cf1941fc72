/*
 * View callbacks for customer search: loading shown and hidden, customers delivered, an error
 * message reported, and listed items cleared.
 */
package br.com.pelnotra.presenter.view;

import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.mvp.PresenterView;

import java.util.List;

public interface SearchCustomerView extends PresenterView {
    void showLoadingCustomers();

    void customerLoaded(List<Customer> customers);

    void hideLoadingCustomers();

    void customerLoadError(String errorMessage);

    void clearListItems();
}
