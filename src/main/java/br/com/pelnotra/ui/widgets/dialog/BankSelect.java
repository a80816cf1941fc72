/*
 * Bank picker dialog. Once the base fragment's view exists, it creates a SearchBankPresenter bound
 * to itself, initialises it and runs an empty query to fill the list. Each later search text goes
 * to that presenter, whose results return through the base class's success and error.
 */
package br.com.pelnotra.ui.widgets.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.Bank;
import br.com.pelnotra.presenter.dialog.SearchBankPresenter;

public class BankSelect extends BaseSearchFragment<Bank> {

    private SearchBankPresenter presenter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.presenter = new SearchBankPresenter(this);
        presenter.init();
        presenter.query("");
    }

    @Override
    protected int getEntitySearchHint() {
        return R.string.bank_hint;
    }

    @Override
    protected int getEntityName() {
        return R.string.bank;
    }

    @Override
    protected void query(String name) {
        presenter.query(name);
    }
}
