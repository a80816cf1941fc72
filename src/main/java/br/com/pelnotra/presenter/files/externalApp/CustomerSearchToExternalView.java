package br.com.pelnotra.presenter.files.externalApp;

import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.mvp.PresenterView;

import java.util.List;

public interface CustomerSearchToExternalView extends PresenterView {

    void showLoadingError();

    void showLoadingCustomers();

    void hideLoadingCustomers();

    /**
     * CustomerSearchToExternalPresenter passes append as false on every call it makes.
     */
    void contentAvailable(List<Customer> result, Boolean append);

    void clearListItems();
}
