/*
 * Binds every view field of a ScheduleDetailsActivity target to the view with the matching
 * resource id, and clears those fields again on reset. The ButterKnife Finder looks up each view
 * in source and checks its type. Both inject and reset call the BaseActivity$$ViewInjector version
 * first, so the base activity's bindings are applied and released together with these. The set of
 * fields touched in inject and in reset is the same, so every reference bound here is released by
 * reset.
 */
package br.com.pelnotra.ui.activities.schedule;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.pelnotra.R;
import br.com.pelnotra.ui.activities.commons.BaseActivity$$ViewInjector;

import butterknife.ButterKnife;

import com.github.johnkil.print.PrintView;

/**
 * The type bound lets this class assign the activity's fields directly, which works because they
 * are package-private and this class sits in the same package.
 */
public class ScheduleDetailsActivity$$ViewInjector<T extends ScheduleDetailsActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // The superclass bindings run before the fields of this class, so a target gets the base
    // bindings and these in one call.
    super.inject(finder, target, source);

    // Scratch holder reused for each lookup; only the cast result is kept on the target.
    View view;
    // findRequiredView throws rather than returning null when the id is absent from the layout,
    // and the quoted field description goes into that error message.
    view = finder.findRequiredView(source, R.id.icon_dentist, "field 'mDentistIcon'");
    // castView converts the found view to the declared field type, here PrintView, and reports the
    // same description if the view has another type.
    target.mDentistIcon = finder.castView(view, R.id.icon_dentist, "field 'mDentistIcon'");
    view = finder.findRequiredView(source, R.id.icon_chair, "field 'mChairIcon'");
    target.mChairIcon = finder.castView(view, R.id.icon_chair, "field 'mChairIcon'");
    view = finder.findRequiredView(source, R.id.icon_discipline, "field 'mDisciplineIcon'");
    target.mDisciplineIcon = finder.castView(view, R.id.icon_discipline, "field 'mDisciplineIcon'");
    view = finder.findRequiredView(source, R.id.icon_date, "field 'mDateIcon'");
    target.mDateIcon = finder.castView(view, R.id.icon_date, "field 'mDateIcon'");
    view = finder.findRequiredView(source, R.id.icon_hour, "field 'mHourIcon'");
    target.mHourIcon = finder.castView(view, R.id.icon_hour, "field 'mHourIcon'");
    view = finder.findRequiredView(source, R.id.icon_pacient, "field 'mPacientIcon'");
    target.mPacientIcon = finder.castView(view, R.id.icon_pacient, "field 'mPacientIcon'");
    view = finder.findRequiredView(source, R.id.icon_description, "field 'mDescriptionIcon'");
    target.mDescriptionIcon = finder.castView(view, R.id.icon_description, "field 'mDescriptionIcon'");
    view = finder.findRequiredView(source, R.id.icon_annotation, "field 'mAnnotationIcon'");
    target.mAnnotationIcon = finder.castView(view, R.id.icon_annotation, "field 'mAnnotationIcon'");
    view = finder.findRequiredView(source, R.id.icon_category, "field 'mCategoryIcon'");
    target.mCategoryIcon = finder.castView(view, R.id.icon_category, "field 'mCategoryIcon'");
    view = finder.findRequiredView(source, R.id.icon_reason, "field 'mReasonIcon'");
    target.mReasonIcon = finder.castView(view, R.id.icon_reason, "field 'mReasonIcon'");
    view = finder.findRequiredView(source, R.id.icon_situation, "field 'mSituationIcon'");
    target.mSituationIcon = finder.castView(view, R.id.icon_situation, "field 'mSituationIcon'");
    // From here on the lookups fill the TextView fields that hold the schedule's values, in an
    // order that differs from the icons but does not matter.
    view = finder.findRequiredView(source, R.id.text_dentist, "field 'mDentistText'");
    target.mDentistText = finder.castView(view, R.id.text_dentist, "field 'mDentistText'");
    view = finder.findRequiredView(source, R.id.text_chair, "field 'mChairText'");
    target.mChairText = finder.castView(view, R.id.text_chair, "field 'mChairText'");
    view = finder.findRequiredView(source, R.id.text_discipline, "field 'mDisciplineText'");
    target.mDisciplineText = finder.castView(view, R.id.text_discipline, "field 'mDisciplineText'");
    view = finder.findRequiredView(source, R.id.text_date, "field 'mDateText'");
    target.mDateText = finder.castView(view, R.id.text_date, "field 'mDateText'");
    view = finder.findRequiredView(source, R.id.text_hour, "field 'mHourText'");
    target.mHourText = finder.castView(view, R.id.text_hour, "field 'mHourText'");
    view = finder.findRequiredView(source, R.id.text_pacient, "field 'mPacientText'");
    target.mPacientText = finder.castView(view, R.id.text_pacient, "field 'mPacientText'");
    view = finder.findRequiredView(source, R.id.text_category, "field 'mCategoryText'");
    target.mCategoryText = finder.castView(view, R.id.text_category, "field 'mCategoryText'");
    view = finder.findRequiredView(source, R.id.text_reason, "field 'mReasonText'");
    target.mReasonText = finder.castView(view, R.id.text_reason, "field 'mReasonText'");
    view = finder.findRequiredView(source, R.id.text_situation, "field 'mSituationText'");
    target.mSituationText = finder.castView(view, R.id.text_situation, "field 'mSituationText'");
    view = finder.findRequiredView(source, R.id.text_annotation, "field 'mAnnotationText'");
    target.mAnnotationText = finder.castView(view, R.id.text_annotation, "field 'mAnnotationText'");
    view = finder.findRequiredView(source, R.id.text_description, "field 'mDescriptionText'");
    target.mDescriptionText = finder.castView(view, R.id.text_description, "field 'mDescriptionText'");
    // The two LinearLayout containers are bound as well because the activity switches their
    // visibility for personal schedules.
    view = finder.findRequiredView(source, R.id.linear_pacient, "field 'linearPacient'");
    target.linearPacient = finder.castView(view, R.id.linear_pacient, "field 'linearPacient'");
    view = finder.findRequiredView(source, R.id.linear_description, "field 'linearDescription'");
    target.linearDescription = finder.castView(view, R.id.linear_description, "field 'linearDescription'");
  }

  /**
   * Drops every reference set by inject so the target no longer holds views from its old layout;
   * the superclass reset clears the base fields.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.mDentistIcon = null;
    target.mChairIcon = null;
    target.mDisciplineIcon = null;
    target.mDateIcon = null;
    target.mHourIcon = null;
    target.mPacientIcon = null;
    target.mDescriptionIcon = null;
    target.mAnnotationIcon = null;
    target.mCategoryIcon = null;
    target.mReasonIcon = null;
    target.mSituationIcon = null;
    target.mDentistText = null;
    target.mChairText = null;
    target.mDisciplineText = null;
    target.mDateText = null;
    target.mHourText = null;
    target.mPacientText = null;
    target.mCategoryText = null;
    target.mReasonText = null;
    target.mSituationText = null;
    target.mAnnotationText = null;
    target.mDescriptionText = null;
    target.linearPacient = null;
    target.linearDescription = null;
  }
}
