/*
 * Binds the full-screen odontogram activity's two recycler views after its base class's views,
 * then nulls them again on reset. Each lookup fails with the quoted field description if the id is
 * missing from the inflated layout, and castView converts the found view to the field's declared
 * type.
 */
package br.com.pelnotra.ui.activities.treatment;

import android.view.View;

import br.com.pelnotra.R;

import butterknife.ButterKnife;

public class OdontogramFullScreenActivity$$ViewInjector<T extends br.com.pelnotra.ui.activities.treatment.OdontogramFullScreenActivity> extends br.com.pelnotra.ui.activities.commons.BaseActivity$$ViewInjector<T> {
	@Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
		super.inject(finder, target, source);

		View view;
		view = finder.findRequiredView(source, R.id.recycler_view_top, "field 'mRecyclerViewTop'");
		target.mRecyclerViewTop = finder.castView(view, R.id.recycler_view_top, "field 'mRecyclerViewTop'");
		view = finder.findRequiredView(source, R.id.recycler_view_bottom, "field 'mRecyclerViewBottom'");
		target.mRecyclerViewBottom = finder.castView(view, R.id.recycler_view_bottom, "field 'mRecyclerViewBottom'");
	}

	@Override public void reset(T target) {
		super.reset(target);

		target.mRecyclerViewTop = null;
		target.mRecyclerViewBottom = null;
	}
}
