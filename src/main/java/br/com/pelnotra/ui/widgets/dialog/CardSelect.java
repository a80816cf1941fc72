/*
 * Card picker dialog. After the base view is built, it creates a SearchCardPresenter on itself,
 * initialises it and issues an empty query to fill the list. Later search text goes straight to
 * that presenter, whose results come back through the base class's success and error.
 */
package br.com.pelnotra.ui.widgets.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.Card;
import br.com.pelnotra.presenter.dialog.SearchCardPresenter;

public class CardSelect extends BaseSearchFragment<Card> {

    private SearchCardPresenter presenter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.presenter = new SearchCardPresenter(this);
        presenter.init();
        presenter.query("");
    }

    @Override
    protected int getEntitySearchHint() {
        return R.string.category_hint;
    }

    @Override
    protected int getEntityName() {
        return R.string.category;
    }

    @Override
    protected void query(String name) {
        presenter.query(name);
    }
}
