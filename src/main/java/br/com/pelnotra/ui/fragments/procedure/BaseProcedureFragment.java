/*
 * Base for procedure fragments that loads the current treatment into a field once the view exists;
 * subclasses see it null before onViewCreated.
 */
package br.com.pelnotra.ui.fragments.procedure;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import br.com.pelnotra.domain.models.Treatment;
import br.com.pelnotra.util.PelnoTraUtils;

public abstract class BaseProcedureFragment extends BaseProcedureTeethFragment {

    protected Treatment treatment;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        treatment = PelnoTraUtils.getCurrentTreatment();
    }

}
