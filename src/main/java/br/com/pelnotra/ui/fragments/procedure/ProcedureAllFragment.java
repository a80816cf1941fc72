/*
 * A ProcedureFragment variant that creates a ProcedurePresenter for the current treatment with
 * type 1, starts a load once the view exists and reloads when a RefreshTreatmentEvent arrives.
 */
package br.com.pelnotra.ui.fragments.procedure;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import br.com.pelnotra.R;
import br.com.pelnotra.domain.events.RefreshTreatmentEvent;
import br.com.pelnotra.presenter.treatment.ProcedurePresenter;
import br.com.pelnotra.util.PelnoTraUtils;

public class ProcedureAllFragment extends ProcedureFragment {

	@Override
	protected int getLayoutResource() {
		return R.layout.fragment_procedure;
	}

	public static Fragment newInstance() {
		ProcedureAllFragment fragment = new ProcedureAllFragment();
		return fragment;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// recupera a presenter correta para esta aba (ALL)
		presenter = new ProcedurePresenter(PelnoTraUtils.getCurrentTreatment(), this);
		// The type is set before reload so that the very first load already uses it.
		presenter.setType(1);
		presenter.reload();
		setPresenter(presenter);
	}

	// region Interface method
	@Override
	protected void reload() {
		presenter.reload();
	}
    // endregion

	// region Listeners EventBus
	public void onEvent(RefreshTreatmentEvent event) {
		// Reloads but, unlike OdontogramFragment, does not remove the sticky event.
		reload();
	}
	// endregion
}
