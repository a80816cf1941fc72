/*
 * Chair picker dialog whose queries can be limited to one discipline. While disciplineId is -1,
 * each query goes to query. Once an id is set, every query goes to queryFromDiscipline with that
 * id, including the empty one at view creation. Results come back through the base class's success
 * and error.
 */
package br.com.pelnotra.ui.widgets.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.Chair;
import br.com.pelnotra.presenter.dialog.SearchChairPresenter;

public class ChairSelect extends BaseSearchFragment<Chair> {

    private SearchChairPresenter presenter;
    /**
     * -1 marks no discipline; any other value routes queries through queryFromDiscipline.
     */
    private int disciplineId = -1;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.presenter = new SearchChairPresenter(this);
        presenter.init();
        if (disciplineId == -1) {
            presenter.query("");
        } else {
            presenter.queryFromDiscipline("", disciplineId);
        }
    }

    public void setDisciplineId(int disciplineId) {
        this.disciplineId = disciplineId;
        // Builds and initialises a presenter at once, but onViewCreated replaces it with a fresh
        // one, so after the view exists it is only the stored id that matters.
        this.presenter = new SearchChairPresenter(this);
        presenter.init();
    }

    @Override
    protected int getEntitySearchHint() {
        return R.string.chair_hint;
    }

    @Override
    protected int getEntityName() {
        return R.string.chair;
    }

    @Override
    protected void query(String name) {
        if (disciplineId == -1) {
            presenter.query(name);
        } else {
            presenter.queryFromDiscipline(name, disciplineId);
        }
    }
}
