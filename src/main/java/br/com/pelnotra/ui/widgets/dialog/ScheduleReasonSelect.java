/*
 * Schedule reason picker on BaseSearchFragment. onViewCreated creates and initializes the
 * presenter, then queries with an empty name to fill the first list. Each later search forwards
 * the typed name unchanged.
 */
package br.com.pelnotra.ui.widgets.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.ScheduleReason;
import br.com.pelnotra.presenter.dialog.SearchScheduleReasonPresenter;

public class ScheduleReasonSelect extends BaseSearchFragment<ScheduleReason> {

    private SearchScheduleReasonPresenter presenter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter = new SearchScheduleReasonPresenter(this);
        presenter.init();

        // The empty name is the initial query, sent before the user types anything.
        presenter.query("");
    }

    @Override
    protected int getEntitySearchHint() {
        return R.string.reason_hint;
    }

    @Override
    protected int getEntityName() {
        return R.string.reason;
    }

    @Override
    protected void query(String name) {
        presenter.query(name);
    }

}
