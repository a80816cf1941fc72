/*
 * Cashflow picker dialog. After the base view is built, it creates a SearchCashflowPresenter on
 * itself, initialises it and issues an empty query to fill the list. Later search text goes to
 * that presenter, whose results come back through the base class's success and error.
 */
package br.com.pelnotra.ui.widgets.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.Cashflow;
import br.com.pelnotra.presenter.dialog.SearchCashflowPresenter;

public class CashflowSelect extends BaseSearchFragment<Cashflow> {

    private SearchCashflowPresenter presenter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.presenter = new SearchCashflowPresenter(this);
        presenter.init();
        presenter.query("");
    }

    @Override
    protected int getEntitySearchHint() {
        return R.string.cashflow_hint;
    }

    @Override
    protected int getEntityName() {
        return R.string.cashflow;
    }

    @Override
    protected void query(String name) {
        presenter.query(name);
    }
}
