/*
 * Procedure category picker limited to one insurance. The caller sets the insurance with
 * setInsurance before the view is created. onViewCreated then queries categories for that
 * insurance's id with an empty name, or dismisses the dialog if no insurance was set.
 */
package br.com.pelnotra.ui.widgets.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.Insurance;
import br.com.pelnotra.domain.models.ProcedureCategory;
import br.com.pelnotra.presenter.dialog.SearchProcedureCategoryPresenter;

public class ProcedureCategorySelect extends BaseSearchFragment<ProcedureCategory> {

    private SearchProcedureCategoryPresenter presenter;

    private Insurance insurance;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter = new SearchProcedureCategoryPresenter(this);
        presenter.init();

        // With no insurance there is no id to filter by, so the dialog closes instead of querying.
        if (insurance != null) {
            presenter.query(insurance.id, "");
        } else {
            dismiss();
        }
    }

    @Override
    protected int getEntitySearchHint() {
        return R.string.category_hint;
    }

    @Override
    protected int getEntityName() {
        return R.string.category;
    }

    /**
     * Relies on insurance having been set, since each search sends its id along with the typed
     * name.
     */
    @Override
    protected void query(String name) {
        presenter.query(insurance.id, name);
    }

    public void setInsurance(Insurance selectedInsurance) {
        insurance = selectedInsurance;
    }
}
