/*
 * Binds the procedure details activity's views to its fields after the base activity's bindings,
 * and nulls them on reset. Text fields go through castView to TextView, while the four container
 * views are assigned as plain View with no cast. Every lookup is required, so a layout lacking any
 * of these ids makes inject fail with an error naming the field from its description string.
 */
package br.com.pelnotra.ui.activities.treatment;

import android.view.View;

import br.com.pelnotra.R;

import butterknife.ButterKnife;

public class ProcedureDetailsActivity$$ViewInjector<T extends br.com.pelnotra.ui.activities.treatment.ProcedureDetailsActivity> extends br.com.pelnotra.ui.activities.commons.BaseActivity$$ViewInjector<T> {
	@Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
		super.inject(finder, target, source);

		View view;
		// The five face labels D, O, M, L and V are bound first; the activity makes them visible
		// one by one according to the procedure's face letters.
		view = finder.findRequiredView(source, R.id.face_d, "field 'mFaceD'");
		target.mFaceD = finder.castView(view, R.id.face_d, "field 'mFaceD'");
		view = finder.findRequiredView(source, R.id.face_o, "field 'mFaceO'");
		target.mFaceO = finder.castView(view, R.id.face_o, "field 'mFaceO'");
		view = finder.findRequiredView(source, R.id.face_m, "field 'mFaceM'");
		target.mFaceM = finder.castView(view, R.id.face_m, "field 'mFaceM'");
		view = finder.findRequiredView(source, R.id.face_l, "field 'mFaceL'");
		target.mFaceL = finder.castView(view, R.id.face_l, "field 'mFaceL'");
		view = finder.findRequiredView(source, R.id.face_v, "field 'mFaceV'");
		target.mFaceV = finder.castView(view, R.id.face_v, "field 'mFaceV'");
		view = finder.findRequiredView(source, R.id.procedure, "field 'mProcedure'");
		target.mProcedure = finder.castView(view, R.id.procedure, "field 'mProcedure'");
		view = finder.findRequiredView(source, R.id.dentist, "field 'mDentist'");
		target.mDentist = finder.castView(view, R.id.dentist, "field 'mDentist'");
		view = finder.findRequiredView(source, R.id.situation, "field 'mSituation'");
		target.mSituation = finder.castView(view, R.id.situation, "field 'mSituation'");
		view = finder.findRequiredView(source, R.id.date, "field 'mDate'");
		target.mDate = finder.castView(view, R.id.date, "field 'mDate'");
		view = finder.findRequiredView(source, R.id.obs, "field 'mObservations'");
		target.mObservations = finder.castView(view, R.id.obs, "field 'mObservations'");
		// The observations container and the general, teeth and face containers are only shown or
		// hidden, so their fields keep the View type and skip the cast.
		view = finder.findRequiredView(source, R.id.obs_view, "field 'mObservationsView'");
		target.mObservationsView = view;
		view = finder.findRequiredView(source, R.id.general_layout, "field 'mGeneralView'");
		target.mGeneralView = view;
		view = finder.findRequiredView(source, R.id.teeth_view, "field 'mTeethView'");
		target.mTeethView = view;
		view = finder.findRequiredView(source, R.id.face_view, "field 'mFaceView'");
		target.mFaceView = view;
		// Start and end tooth labels, which the activity fills with the procedure's tooth range
		// when the procedure is not general.
		view = finder.findRequiredView(source, R.id.start_tooth, "field 'mStartTooth'");
		target.mStartTooth = finder.castView(view, R.id.start_tooth, "field 'mStartTooth'");
		view = finder.findRequiredView(source, R.id.end_tooth, "field 'mEndTooth'");
		target.mEndTooth = finder.castView(view, R.id.end_tooth, "field 'mEndTooth'");
	}

	/**
	 * Calls super.reset first so the base bindings are cleared too, then drops all sixteen fields
	 * set in inject, so the activity no longer holds any of these views.
	 */
	@Override public void reset(T target) {
		super.reset(target);

		target.mFaceD = null;
		target.mFaceO = null;
		target.mFaceM = null;
		target.mFaceL = null;
		target.mFaceV = null;
		target.mProcedure = null;
		target.mDentist = null;
		target.mSituation = null;
		target.mDate = null;
		target.mObservations = null;
		target.mObservationsView = null;
		target.mGeneralView = null;
		target.mTeethView = null;
		target.mFaceView = null;
		target.mStartTooth = null;
		target.mEndTooth = null;
	}
}
