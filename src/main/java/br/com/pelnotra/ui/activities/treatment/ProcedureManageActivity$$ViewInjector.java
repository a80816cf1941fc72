/*
 * Binds the views of ProcedureManageActivity's layout to its fields and attaches five click
 * handlers, after first letting BaseActivity$$ViewInjector bind the inherited fields. inject looks
 * up each id through the ButterKnife Finder, casts the view to the field's type and assigns it.
 * reset nulls the same fields after the superclass reset, so the two methods must name the same
 * fields or the activity keeps references to old views.
 */
package br.com.pelnotra.ui.activities.treatment;

import android.view.View;
import android.widget.CheckBox;

import br.com.pelnotra.R;
import br.com.pelnotra.ui.activities.commons.BaseActivity$$ViewInjector;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Generic over T, so the same binder also serves subclasses of the activity; fields declared in
 * BaseActivity are handled by the superclass binder.
 */
public class ProcedureManageActivity$$ViewInjector<T extends ProcedureManageActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Superclass binding runs first, so inherited fields are set before this class's own fields.
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails with the given description when the id is absent from the layout, so
    // every id listed here must exist in the inflated layout; castView then fails the same way if
    // the view is not of the field's type.
    view = (View) finder.findRequiredView(source, R.id.face_d, "field 'mFaceD'");
    target.mFaceD = (CheckBox) finder.castView(view, R.id.face_d, "field 'mFaceD'");
    view = (View) finder.findRequiredView(source, R.id.face_o, "field 'mFaceO'");
    target.mFaceO = (CheckBox) finder.castView(view, R.id.face_o, "field 'mFaceO'");
    view = (View) finder.findRequiredView(source, R.id.face_m, "field 'mFaceM'");
    target.mFaceM = (CheckBox) finder.castView(view, R.id.face_m, "field 'mFaceM'");
    view = (View) finder.findRequiredView(source, R.id.face_l, "field 'mFaceL'");
    target.mFaceL = (CheckBox) finder.castView(view, R.id.face_l, "field 'mFaceL'");
    view = (View) finder.findRequiredView(source, R.id.face_v, "field 'mFaceV'");
    target.mFaceV = (CheckBox) finder.castView(view, R.id.face_v, "field 'mFaceV'");
    // The description names both the field and the handler because one view feeds both; the
    // listener below is attached to this same view instance.
    view = (View) finder.findRequiredView(source, R.id.category, "field 'mCategory' and method 'onClickCategory'");
    target.mCategory = (MaterialEditText) finder.castView(view, R.id.category, "field 'mCategory'");
    // DebouncingOnClickListener ignores repeat clicks fired in quick succession, so a rapid double
    // tap opens one selection dialog rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickCategory(p0);
      }
    });
    // Container views are stored as plain View with no cast; the activity only toggles their
    // visibility.
    view = (View) finder.findRequiredView(source, R.id.category_view, "field 'mCategoryView'");
    target.mCategoryView = view;
    view = (View) finder.findRequiredView(source, R.id.dental_procedure, "field 'mDentalProcedure' and method 'onClickProcedure'");
    target.mDentalProcedure = (MaterialEditText) finder.castView(view, R.id.dental_procedure, "field 'mDentalProcedure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickProcedure(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.dentist, "field 'mDentist' and method 'onClickDentist'");
    target.mDentist = (MaterialEditText) finder.castView(view, R.id.dentist, "field 'mDentist'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickDentist(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.open_date, "field 'mOpenDate' and method 'onClickOpen'");
    target.mOpenDate = (MaterialEditText) finder.castView(view, R.id.open_date, "field 'mOpenDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickOpen(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.situation, "field 'mSituation' and method 'onClickSituation'");
    target.mSituation = (MaterialEditText) finder.castView(view, R.id.situation, "field 'mSituation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickSituation(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.obs, "field 'mObservations'");
    target.mObservations = (MaterialEditText) finder.castView(view, R.id.obs, "field 'mObservations'");
    view = (View) finder.findRequiredView(source, R.id.teeth, "field 'mTeeth' and method 'onClickTeeth'");
    target.mTeeth = (MaterialEditText) finder.castView(view, R.id.teeth, "field 'mTeeth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickTeeth(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.general_view, "field 'mGeneralView'");
    target.mGeneralView = view;
    view = (View) finder.findRequiredView(source, R.id.teeth_view, "field 'mTeethView'");
    target.mTeethView = view;
    view = (View) finder.findRequiredView(source, R.id.face_view, "field 'mFaceView'");
    target.mFaceView = view;
    view = (View) finder.findRequiredView(source, R.id.unifyView, "field 'mUnifyView'");
    target.mUnifyView = view;
    view = (View) finder.findRequiredView(source, R.id.multipliedView, "field 'mMultipliedView'");
    target.mMultipliedView = view;
    view = (View) finder.findRequiredView(source, R.id.unify, "field 'mUnify'");
    target.mUnify = (CheckBox) finder.castView(view, R.id.unify, "field 'mUnify'");
    view = (View) finder.findRequiredView(source, R.id.multiplied, "field 'mMultiplied'");
    target.mMultiplied = (CheckBox) finder.castView(view, R.id.multiplied, "field 'mMultiplied'");
  }

  /**
   * Drops the reference to every bound view so a destroyed activity's views can be released; the
   * click listeners set in inject are left on the views.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.mFaceD = null;
    target.mFaceO = null;
    target.mFaceM = null;
    target.mFaceL = null;
    target.mFaceV = null;
    target.mCategory = null;
    target.mCategoryView = null;
    target.mDentalProcedure = null;
    target.mDentist = null;
    target.mOpenDate = null;
    target.mSituation = null;
    target.mObservations = null;
    target.mTeeth = null;
    target.mGeneralView = null;
    target.mTeethView = null;
    target.mFaceView = null;
    target.mUnifyView = null;
    target.mMultipliedView = null;
    target.mUnify = null;
    target.mMultiplied = null;
  }
}
