/*
 * Insurance picker dialog backed by SearchInsurancePresenter. With fixed entities, it skips the
 * initial empty query so the preset list stays. It also supplies a default entry that the base
 * class puts first in each result list when setAllOption(true) was called.
 */
package br.com.pelnotra.ui.widgets.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.Insurance;
import br.com.pelnotra.presenter.dialog.SearchInsurancePresenter;

public class InsuranceSelect extends BaseSearchFragment<Insurance> {

    private SearchInsurancePresenter presenter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.presenter = new SearchInsurancePresenter(this);
        presenter.init();
        // fixedEntities must be set before the view is created for this check to see it.
        if (!fixedEntities) {
            presenter.query("");
        }
    }

    @Override
    protected int getEntitySearchHint() {
        return R.string.insurance_hint;
    }

    @Override
    protected int getEntityName() {
        return R.string.insurance;
    }

    @Override
    protected void query(String name) {
        presenter.query(name);
    }

    @Override
    protected Insurance getDefaultItem() {
        Insurance insurance = new Insurance();
        insurance.name = getString(R.string.all_insurances);
        insurance.id = null;
        return insurance;
    }
}
