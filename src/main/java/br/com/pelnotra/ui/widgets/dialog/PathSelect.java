/*
 * Path picker dialog listing CustomerDocTag entries through SearchPathPresenter. With fixed
 * entities, it skips the initial empty query so the preset list from setEntities stays. Otherwise
 * the empty query fills the list, and typed text is forwarded to the presenter.
 */
package br.com.pelnotra.ui.widgets.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.CustomerDocTag;
import br.com.pelnotra.presenter.dialog.SearchPathPresenter;

public class PathSelect extends BaseSearchFragment<CustomerDocTag> {

    private SearchPathPresenter presenter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.presenter = new SearchPathPresenter(this);
        presenter.init();
        // fixedEntities must be set before the view is created for this check to see it.
        if (!fixedEntities) {
            presenter.query("");
        }
    }

    @Override
    protected int getEntitySearchHint() {
        return R.string.path_hint;
    }

    @Override
    protected int getEntityName() {
        return R.string.path;
    }

    @Override
    protected void query(String name) {
        presenter.query(name);
    }

    @Override
    protected CustomerDocTag getDefaultItem() {
        return null;
    }

}
