/*
 * Professor picker. After the view is created it builds and initializes its presenter, and runs an
 * empty-name query unless the inherited fixedEntities flag is set. Typed names go to the same
 * presenter.
 */
package br.com.pelnotra.ui.widgets.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.Professor;
import br.com.pelnotra.presenter.dialog.SearchProfessorPresenter;

public class ProfessorSelect extends BaseSearchFragment<Professor> {

    private SearchProfessorPresenter presenter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter = new SearchProfessorPresenter(this);
        presenter.init();

        // With fixedEntities true, no initial query is issued; only later typed searches reach the
        // presenter.
        if (!fixedEntities) {
            presenter.query("");
        }
    }

    @Override
    protected int getEntitySearchHint() {
        return R.string.professor_search_hint;
    }

    @Override
    protected int getEntityName() {
        return R.string.professor_search_title;
    }

    @Override
    protected void query(String name) {
        presenter.query(name);
    }
}
