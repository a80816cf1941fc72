/*
 * Schedule type picker. onViewCreated creates and initializes its presenter and queries with an
 * empty name; typed searches go straight to presenter.query.
 */
package br.com.pelnotra.ui.widgets.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.ScheduleType;
import br.com.pelnotra.presenter.dialog.SearchScheduleTypePresenter;

public class ScheduleTypeSelect extends BaseSearchFragment<ScheduleType> {

    private SearchScheduleTypePresenter presenter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter = new SearchScheduleTypePresenter(this);
        // init runs before the first query each time the view is created.
        presenter.init();

        presenter.query("");
    }

    /**
     * Reuses the category hint and title strings that ProcedureCategorySelect also returns.
     */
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
