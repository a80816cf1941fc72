/*
 * Treatment situation picker. onViewCreated creates and initializes the presenter and issues an
 * empty-name query unless the inherited fixedEntities flag is set. Typed names go to the
 * presenter.
 */
package br.com.pelnotra.ui.widgets.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.TreatmentSituation;
import br.com.pelnotra.presenter.dialog.SearchTreatmentSituationPresenter;

public class TreatmentSituationSelect extends BaseSearchFragment<TreatmentSituation> {

    private SearchTreatmentSituationPresenter presenter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter = new SearchTreatmentSituationPresenter(this);
        presenter.init();

        if (!fixedEntities) {
            presenter.query("");
        }
    }

    /**
     * The same treatment_situation string serves as both the search hint and the entity name.
     */
    @Override
    protected int getEntitySearchHint() {
        return R.string.treatment_situation;
    }

    @Override
    protected int getEntityName() {
        return R.string.treatment_situation;
    }

    @Override
    protected void query(String name) {
        presenter.query(name);
    }
}
