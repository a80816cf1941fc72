/*
 * Schedule situation picker that loads with an empty-name query once the view exists. It replaces
 * the base list adapter with a ScheduleSituationAdapter. The adapter is created on the first
 * getAdapter call and cached, so every later call returns that same instance.
 */
package br.com.pelnotra.ui.widgets.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.ScheduleSituation;
import br.com.pelnotra.presenter.dialog.SearchScheduleSituationPresenter;
import br.com.pelnotra.ui.adapters.NameListAdapter;
import br.com.pelnotra.ui.adapters.ScheduleSituationAdapter;

public class ScheduleSituationSelect extends BaseSearchFragment<ScheduleSituation> {

    SearchScheduleSituationPresenter presenter;

    private ScheduleSituationAdapter adapter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter = new SearchScheduleSituationPresenter(this);
        presenter.init();

        presenter.query("");
    }

    @Override
    protected int getEntitySearchHint() {
        return R.string.situation_hint;
    }

    @Override
    protected int getEntityName() {
        return R.string.situation;
    }

    @Override
    protected void query(String name) {
        presenter.query(name);
    }

    @Override
    protected NameListAdapter<ScheduleSituation> getAdapter() {
        // Needs a non-null getActivity on the first call. The instance is built once and reused,
        // so any state held in the adapter lasts across calls.
        if(adapter == null) {
            adapter = new ScheduleSituationAdapter(getActivity());
        }

        return adapter;
    }
}
