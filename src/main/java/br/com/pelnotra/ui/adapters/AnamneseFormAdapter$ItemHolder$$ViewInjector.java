/*
 * Binds every view the anamnese form holder uses, meaning the question area with its radio buttons
 * and comment field and the section header, to its id, and nulls all of them in reset.
 */
package br.com.pelnotra.ui.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import br.com.pelnotra.R;

import butterknife.ButterKnife;

import com.rengwuxian.materialedittext.MaterialEditText;

public class AnamneseFormAdapter$ItemHolder$$ViewInjector<T extends AnamneseFormAdapter.ItemHolder> implements ButterKnife.Injector<T> {
  /**
   * Each lookup fails with the quoted field name if its id is missing from the source view, so the
   * item layout must contain all nine ids; castView casts each found view to the field's declared
   * type.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The question label is read from txt_label, not from an id named after the field.
    view = finder.findRequiredView(source, R.id.txt_label, "field 'txtQuestion'");
    target.txtQuestion = finder.castView(view, R.id.txt_label, "field 'txtQuestion'");
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radio_group, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.linear_field_container, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.linear_field_container, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.material_edit_comment, "field 'materialEditText'");
    target.materialEditText = finder.castView(view, R.id.material_edit_comment, "field 'materialEditText'");
    view = finder.findRequiredView(source, R.id.r_button_confirm, "field 'rButtonConfirm'");
    target.rButtonConfirm = finder.castView(view, R.id.r_button_confirm, "field 'rButtonConfirm'");
    view = finder.findRequiredView(source, R.id.r_button_negative, "field 'rButtonNegative'");
    target.rButtonNegative = finder.castView(view, R.id.r_button_negative, "field 'rButtonNegative'");
    // linear_section and linear_questions are the two alternating halves of the row; bindItem
    // shows one and hides the other.
    view = finder.findRequiredView(source, R.id.linear_section, "field 'linearSection'");
    target.linearSection = finder.castView(view, R.id.linear_section, "field 'linearSection'");
    view = finder.findRequiredView(source, R.id.linear_questions, "field 'linearQuestions'");
    target.linearQuestions = finder.castView(view, R.id.linear_questions, "field 'linearQuestions'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
  }

  /**
   * Clearing the references means the holder stops pointing at views it no longer shows.
   */
  @Override public void reset(T target) {
    target.txtQuestion = null;
    target.radioGroup = null;
    target.linearLayout = null;
    target.materialEditText = null;
    target.rButtonConfirm = null;
    target.rButtonNegative = null;
    target.linearSection = null;
    target.linearQuestions = null;
    target.txtTitle = null;
  }
}
