/*
 * Procedure picker that either shows a list handed in by the caller or searches the procedures of
 * one category. The setters for the category, the list and query hiding must run before
 * onViewCreated, which reads them only once. A supplied list goes straight to success, and the
 * presenter is then neither initialized nor queried. Otherwise the presenter is initialized and,
 * when a category is set, queried with an empty name.
 */
package br.com.pelnotra.ui.widgets.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.Procedure;
import br.com.pelnotra.domain.models.ProcedureCategory;
import br.com.pelnotra.presenter.dialog.SearchProcedurePresenter;

import java.util.List;

public class ProcedureSelect extends BaseSearchFragment<Procedure> {

    private SearchProcedurePresenter presenter;

    private ProcedureCategory category;

    private List<Procedure> procedureList;

    /**
     * Boxed flag that stays false until hideQuery is called. It hides the search field only when
     * set before the view is created.
     */
    private Boolean shouldHideQuery = false;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter = new SearchProcedurePresenter(this);

        if(shouldHideQuery) {
            hideQueryField();
        }

        if(procedureList != null) {
            this.success(procedureList);
        } else {
            presenter.init();

            if(category != null) {
                presenter.query(category.id, "");
            }
        }
    }

    @Override
    protected int getEntitySearchHint() {
        return R.string.procedure_hint;
    }

    @Override
    protected int getEntityName() {
        return R.string.procedure;
    }

    @Override
    protected void query(String name) {
        presenter.query(category.id, name);
    }

    public void setCategory(ProcedureCategory category) {
        this.category = category;
    }

    public void setProcedureList(List<Procedure> procedureList) {
        this.procedureList = procedureList;
    }

    public void hideQuery() {
        this.shouldHideQuery = true;
    }
}
