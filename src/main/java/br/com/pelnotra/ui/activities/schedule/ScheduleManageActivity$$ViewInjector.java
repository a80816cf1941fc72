/*
 * Binds the views of the schedule editing screen to the fields of a ScheduleManageActivity and
 * wires up their click handlers. inject looks up each view by id in the source and casts it into
 * the matching activity field. For the picker fields it also installs a debouncing listener that
 * passes the tap to the activity's onClick method. reset nulls the same fields afterwards. Both
 * methods first call the BaseActivity binder, so the base class's views are handled along with
 * these.
 */
package br.com.pelnotra.ui.activities.schedule;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import br.com.pelnotra.R;
import br.com.pelnotra.ui.activities.commons.BaseActivity$$ViewInjector;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Typed on T so the same binder serves ScheduleManageActivity and any subclass. It assigns
 * directly into the target's package-visible fields.
 */
public class ScheduleManageActivity$$ViewInjector<T extends ScheduleManageActivity> extends BaseActivity$$ViewInjector<T> {

  /**
   * Binds 17 fields, and 9 of them also get a click listener. The single local view is reused for
   * each lookup, so each listener attaches to the view that was just found.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails when the layout has no view with this id; the quoted text only names
    // the binding in that failure's message. castView then casts the view to the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.text_dentist, "field 'mDentistText' and method 'onClickDentist'");
    target.mDentistText = finder.castView(view, R.id.text_dentist, "field 'mDentistText'");
    // DebouncingOnClickListener folds a quick burst of taps into one doClick, so a double tap does
    // not open two picker dialogs. The clicked view argument is ignored, because the activity
    // handlers take no parameters.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClickDentist();
          }
        }
    
      );
    view = finder.findRequiredView(source, R.id.text_discipline, "method 'onClickDiscipline'");
    // mDisciplineText is assigned here together with its click handler.
    target.mDisciplineText = finder.castView(view, R.id.text_discipline, "field 'mDisciplineText'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClickDiscipline();
          }
        }
    
      );
    view = finder.findRequiredView(source, R.id.text_chair, "field 'mChairText' and method 'onClickChair'");
    target.mChairText = finder.castView(view, R.id.text_chair, "field 'mChairText'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClickChair();
          }
        }
    
      );
    view = finder.findRequiredView(source, R.id.text_date, "field 'mDateText' and method 'onClickDate'");
    target.mDateText = finder.castView(view, R.id.text_date, "field 'mDateText'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClickDate();
          }
        }
    
      );
    view = finder.findRequiredView(source, R.id.text_hour, "field 'mHourText' and method 'onClickHour'");
    target.mHourText = finder.castView(view, R.id.text_hour, "field 'mHourText'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClickHour();
          }
        }
    
      );
    // The duration label, seek bar and annotation field are bound without listeners. The activity
    // attaches the seek bar's change listener itself in onCreate.
    view = finder.findRequiredView(source, R.id.txt_duration, "field 'mDurationText'");
    target.mDurationText = finder.castView(view, R.id.txt_duration, "field 'mDurationText'");
    view = finder.findRequiredView(source, R.id.duration_bar, "field 'durationBar'");
    target.durationBar = finder.castView(view, R.id.duration_bar, "field 'durationBar'");
    view = finder.findRequiredView(source, R.id.text_annotation, "field 'mAnnotationText'");
    target.mAnnotationText = finder.castView(view, R.id.text_annotation, "field 'mAnnotationText'");
    // A tap on the patient field goes to onClickCustomer.
    view = finder.findRequiredView(source, R.id.text_pacient, "field 'mPacientText' and method 'onClickCustomer'");
    target.mPacientText = finder.castView(view, R.id.text_pacient, "field 'mPacientText'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClickCustomer();
          }
        }
    
      );
    view = finder.findRequiredView(source, R.id.text_category, "field 'mCategoryText' and method 'onClickCategory'");
    target.mCategoryText = finder.castView(view, R.id.text_category, "field 'mCategoryText'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClickCategory();
          }
        }
    
      );
    view = finder.findRequiredView(source, R.id.text_situation, "field 'mSituationText' and method 'onClickSituation'");
    target.mSituationText = finder.castView(view, R.id.text_situation, "field 'mSituationText'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClickSituation();
          }
        }
    
      );
    // The personal-appointment checkbox and the three layouts it shows or hides are bound as plain
    // fields. The activity sets the checkbox's change listener.
    view = finder.findRequiredView(source, R.id.checkbox_personal_appointment, "field 'checkBoxPersonalAppointment'");
    target.checkBoxPersonalAppointment = finder.castView(view, R.id.checkbox_personal_appointment, "field 'checkBoxPersonalAppointment'");
    view = finder.findRequiredView(source, R.id.linear_description, "field 'linearDescription'");
    target.linearDescription = finder.castView(view, R.id.linear_description, "field 'linearDescription'");
    view = finder.findRequiredView(source, R.id.linear_pacient, "field 'linearPacient'");
    target.linearPacient = finder.castView(view, R.id.linear_pacient, "field 'linearPacient'");
    view = finder.findRequiredView(source, R.id.linear_category, "field 'linearCategory'");
    target.linearCategory = finder.castView(view, R.id.linear_category, "field 'linearCategory'");
    view = finder.findRequiredView(source, R.id.text_description, "field 'mDescriptionText'");
    target.mDescriptionText = finder.castView(view, R.id.text_description, "field 'mDescriptionText'");
    view = finder.findRequiredView(source, R.id.text_reason, "field 'mReasonText' and method 'onClickReason'");
    target.mReasonText = finder.castView(view, R.id.text_reason, "field 'mReasonText'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClickReason();
          }
        }
    
      );
  }

  /**
   * Undoes inject by nulling every field it set, so the activity no longer refers to its views
   * after unbinding. The base binder clears its own fields first, and the click listeners remain
   * on the views themselves.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.mDentistText = null;
    target.mDisciplineText = null;
    target.mChairText = null;
    target.mDateText = null;
    target.mHourText = null;
    target.mDurationText = null;
    target.durationBar = null;
    target.mAnnotationText = null;
    target.mPacientText = null;
    target.mCategoryText = null;
    target.mSituationText = null;
    target.checkBoxPersonalAppointment = null;
    target.linearDescription = null;
    target.linearPacient = null;
    target.linearCategory = null;
    target.mDescriptionText = null;
    target.mReasonText = null;
  }
}
