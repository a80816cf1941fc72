/*
 * Binds the views of TreatmentManageActivity's layout to its fields and wires their click
 * handlers, on top of what BaseActivity's injector binds. inject looks up each view by resource id
 * through the ButterKnife Finder and casts it to the field's type where the field is not a plain
 * View. For clickable fields it attaches a listener that forwards to the activity's matching
 * onClick method. reset undoes the binding by nulling every field set here, after the base class
 * resets its own. inject must run before the activity touches any of these fields.
 */
package br.com.pelnotra.ui.activities.treatment;

import android.view.View;

import butterknife.ButterKnife;

public class TreatmentManageActivity$$ViewInjector<T extends br.com.pelnotra.ui.activities.treatment.TreatmentManageActivity> extends br.com.pelnotra.ui.activities.commons.BaseActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // The base injector runs first, so fields declared in BaseActivity are bound before this
    // class's fields.
    super.inject(finder, target, source);

    // One local is reused for every lookup, and each listener is attached right after its view is
    // found, so each listener lands on the view just looked up.
    View view;
    // findRequiredView fails with an error naming the field and method in this text when the
    // layout lacks the id, so a layout without this id cannot be injected.
    view = finder.findRequiredView(source, br.com.pelnotra.R.id.treatment_open_date, "field 'mOpenDate' and method 'onClickOpen'");
    target.mOpenDate = finder.castView(view, br.com.pelnotra.R.id.treatment_open_date, "field 'mOpenDate'");
    // DebouncingOnClickListener drops a click that arrives while a previous click is still being
    // handled, so a quick double tap opens only one date picker.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickOpen(p0);
        }
      });
    view = finder.findRequiredView(source, br.com.pelnotra.R.id.treatment_close_date, "field 'mCloseDate' and method 'onClickClose'");
    target.mCloseDate = finder.castView(view, br.com.pelnotra.R.id.treatment_close_date, "field 'mCloseDate'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickClose(p0);
        }
      });
    view = finder.findRequiredView(source, br.com.pelnotra.R.id.treatment_type, "field 'mType' and method 'onClickType'");
    target.mType = finder.castView(view, br.com.pelnotra.R.id.treatment_type, "field 'mType'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickType(p0);
        }
      });
    view = finder.findRequiredView(source, br.com.pelnotra.R.id.treatment_situation, "field 'mSituation' and method 'onClickSituation'");
    target.mSituation = finder.castView(view, br.com.pelnotra.R.id.treatment_situation, "field 'mSituation'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickSituation(p0);
        }
      });
    // mName gets no click handler because the user types into it. Its row mNameView is kept as a
    // raw View so the activity can hide it.
    view = finder.findRequiredView(source, br.com.pelnotra.R.id.treatment_name, "field 'mName'");
    target.mName = finder.castView(view, br.com.pelnotra.R.id.treatment_name, "field 'mName'");
    view = finder.findRequiredView(source, br.com.pelnotra.R.id.name_view, "field 'mNameView'");
    target.mNameView = view;
    view = finder.findRequiredView(source, br.com.pelnotra.R.id.treatment_insurance, "field 'mInsurance' and method 'onClickInsurance'");
    target.mInsurance = finder.castView(view, br.com.pelnotra.R.id.treatment_insurance, "field 'mInsurance'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickInsurance(p0);
        }
      });
    // These four views only switch between form, loading and error states, so they stay uncast
    // View references with no listeners.
    view = finder.findRequiredView(source, br.com.pelnotra.R.id.scroll, "field 'mScrollView'");
    target.mScrollView = view;
    view = finder.findRequiredView(source, br.com.pelnotra.R.id.loading, "field 'mLoadingView'");
    target.mLoadingView = view;
    view = finder.findRequiredView(source, br.com.pelnotra.R.id.swipe_refresh_error, "field 'mErrorView'");
    target.mErrorView = view;
    view = finder.findRequiredView(source, br.com.pelnotra.R.id.try_again, "field 'mTryAgain'");
    target.mTryAgain = view;
    // The professor field and its container both forward to onClickProfessor, so tapping either
    // the text or the area around it opens the same picker.
    view = finder.findRequiredView(source, br.com.pelnotra.R.id.professor_name, "method 'onClickProfessor'");
    target.professorName = finder.castView(view, br.com.pelnotra.R.id.professor_name, "field 'professorName'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickProfessor(p0);
        }
      });
    view = finder.findRequiredView(source, br.com.pelnotra.R.id.professor_name_container, "method 'onClickProfessor'");
    target.professorNameContainer = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickProfessor(p0);
        }
      });
  }

  /**
   * Nulls every field bound above, after the base class clears its own, so the activity keeps no
   * view references. The listeners stay on the views themselves.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.mOpenDate = null;
    target.mCloseDate = null;
    target.mType = null;
    target.mSituation = null;
    target.mName = null;
    target.mNameView = null;
    target.mInsurance = null;
    target.mScrollView = null;
    target.mLoadingView = null;
    target.mErrorView = null;
    target.mTryAgain = null;
    target.professorName = null;
    target.professorNameContainer = null;
  }
}
