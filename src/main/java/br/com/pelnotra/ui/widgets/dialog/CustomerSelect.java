/*
 * Customer picker dialog. After the base view is built, it creates a SearchCustomerPresenter on
 * itself, initialises it and issues an empty query to fill the list. Later search text goes to
 * that presenter, whose results arrive through the base class's success and error.
 */
package br.com.pelnotra.ui.widgets.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.presenter.dialog.SearchCustomerPresenter;

public class CustomerSelect extends BaseSearchFragment<Customer> {

    private SearchCustomerPresenter presenter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.presenter = new SearchCustomerPresenter(this);
        presenter.init();
        presenter.query("");
    }

    @Override
    protected int getEntitySearchHint() {
        return R.string.customer_hint;
    }

    @Override
    protected int getEntityName() {
        return R.string.customer;
    }

    @Override
    protected void query(String name) {
        presenter.query(name);
    }
}
