/*
 * Dentist picker dialog backed by SearchDentistPresenter. When fixed entities are in use, it skips
 * the initial empty query. The preset list from setEntities therefore stays, instead of being
 * replaced by presenter results. Otherwise the empty query fills the list, and later search text
 * goes to the presenter.
 */
package br.com.pelnotra.ui.widgets.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.Dentist;
import br.com.pelnotra.presenter.dialog.SearchDentistPresenter;

public class DentistSelect extends BaseSearchFragment<Dentist> {

    private SearchDentistPresenter presenter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.presenter = new SearchDentistPresenter(this);
        presenter.init();
        // fixedEntities must be set before the view is created for this check to see it.
        if (!fixedEntities) {
            presenter.query("");
        }
    }

    @Override
    protected int getEntitySearchHint() {
        return R.string.dentist_hint;
    }

    @Override
    protected int getEntityName() {
        return R.string.dentist;
    }

    @Override
    protected void query(String name) {
        presenter.query(name);
    }

}
