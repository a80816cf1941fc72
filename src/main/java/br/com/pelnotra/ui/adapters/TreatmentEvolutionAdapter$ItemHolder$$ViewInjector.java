/*
 * Connects an ItemHolder to the views of one evolution row. For each resource id it finds the view
 * in source and casts it into the matching holder field. For the edit, delete, checkbox,
 * validated-layout and manual-validate views it also installs a click listener that calls the
 * holder's handler method. The holder's fields stay null until inject runs, and reset later nulls
 * the same fourteen fields that inject set.
 */
package br.com.pelnotra.ui.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.pelnotra.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.johnkil.print.PrintView;

public class TreatmentEvolutionAdapter$ItemHolder$$ViewInjector<T extends TreatmentEvolutionAdapter.ItemHolder> implements ButterKnife.Injector<T> {
  /**
   * The description strings name the field, and for clickable views also the handler method, so a
   * missing id can be traced to its binding. The local view is reused for each lookup, and each
   * listener is attached to the view that was just cast.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_date, "field 'txtDate'");
    target.txtDate = finder.castView(view, R.id.txt_date, "field 'txtDate'");
    view = finder.findRequiredView(source, R.id.txt_hour, "field 'txtHour'");
    target.txtHour = finder.castView(view, R.id.txt_hour, "field 'txtHour'");
    view = finder.findRequiredView(source, R.id.txt_procedure, "field 'txtProcedure'");
    target.txtProcedure = finder.castView(view, R.id.txt_procedure, "field 'txtProcedure'");
    view = finder.findRequiredView(source, R.id.txt_teeth, "field 'txtTeeth'");
    target.txtTeeth = finder.castView(view, R.id.txt_teeth, "field 'txtTeeth'");
    view = finder.findRequiredView(source, R.id.txt_dentist, "field 'txtDentist'");
    target.txtDentist = finder.castView(view, R.id.txt_dentist, "field 'txtDentist'");
    view = finder.findRequiredView(source, R.id.txt_annotation, "field 'txtAnnotation'");
    target.txtAnnotation = finder.castView(view, R.id.txt_annotation, "field 'txtAnnotation'");
    view = finder.findRequiredView(source, R.id.relative_action_buttons, "field 'relativeActionButtons'");
    target.relativeActionButtons = finder.castView(view, R.id.relative_action_buttons, "field 'relativeActionButtons'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap does not call onClickEdit twice.
    view = finder.findRequiredView(source, R.id.edit, "field 'btEdit' and method 'onClickEdit'");
    target.btEdit = finder.castView(view, R.id.edit, "field 'btEdit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The listener keeps a reference to target, so clicks keep calling into this holder even
          // after reset has cleared its fields.
          target.onClickEdit(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.delete, "field 'btDelete' and method 'onClickDelete'");
    target.btDelete = finder.castView(view, R.id.delete, "field 'btDelete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickDelete(p0);
        }
      });
    // onCheckboxClick is driven by a click, not by a change in checked state, so calling
    // setChecked from code never reaches it.
    view = finder.findRequiredView(source, R.id.checkbox_selected, "field 'checkbox' and method 'onCheckboxClick'");
    target.checkbox = finder.castView(view, R.id.checkbox_selected, "field 'checkbox'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCheckboxClick(p0);
        }
      });
    // A tap anywhere on the validated layout, not only on its text, goes to onValidatedTextClick.
    view = finder.findRequiredView(source, R.id.validated_layout, "field 'validatedLayout' and method 'onValidatedTextClick'");
    target.validatedLayout = finder.castView(view, R.id.validated_layout, "field 'validatedLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onValidatedTextClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.validation_professor, "field 'txtProfessor'");
    target.txtProfessor = finder.castView(view, R.id.validation_professor, "field 'txtProfessor'");
    view = finder.findRequiredView(source, R.id.manual_validate, "field 'btValidate' and method 'onValidateClick'");
    target.btValidate = finder.castView(view, R.id.manual_validate, "field 'btValidate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onValidateClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.validation_date, "field 'txtValidationDate'");
    target.txtValidationDate = finder.castView(view, R.id.validation_date, "field 'txtValidationDate'");
  }

  /**
   * Only the field references are cleared; the views keep their click listeners.
   */
  @Override public void reset(T target) {
    target.txtDate = null;
    target.txtHour = null;
    target.txtProcedure = null;
    target.txtTeeth = null;
    target.txtDentist = null;
    target.txtAnnotation = null;
    target.relativeActionButtons = null;
    target.btEdit = null;
    target.btDelete = null;
    target.checkbox = null;
    target.validatedLayout = null;
    target.txtProfessor = null;
    target.btValidate = null;
    target.txtValidationDate = null;
  }
}
