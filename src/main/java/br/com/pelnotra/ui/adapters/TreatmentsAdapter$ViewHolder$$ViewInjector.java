/*
 * Binds a TreatmentsAdapter.ViewHolder to the views of its card through ButterKnife. inject looks
 * up each required view in source by resource id and casts it to the field's type where needed. It
 * also wires the open, edit and delete buttons to the holder's click methods. reset nulls the same
 * nine view fields so the holder stops referencing them, but the click listeners stay attached to
 * the views. bindItem dereferences these fields, so they must be set before any item is bound.
 */
package br.com.pelnotra.ui.adapters;

import android.view.View;

import br.com.pelnotra.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class TreatmentsAdapter$ViewHolder$$ViewInjector<T extends TreatmentsAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // layout, instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.treatment_name, "field 'mTreatmentName'");
    target.mTreatmentName = finder.castView(view, R.id.treatment_name, "field 'mTreatmentName'");
    view = finder.findRequiredView(source, R.id.insurance_name, "field 'mInsuranceName'");
    target.mInsuranceName = finder.castView(view, R.id.insurance_name, "field 'mInsuranceName'");
    view = finder.findRequiredView(source, R.id.treatment_open, "field 'mOpenDate'");
    target.mOpenDate = finder.castView(view, R.id.treatment_open, "field 'mOpenDate'");
    view = finder.findRequiredView(source, R.id.estimate_view, "field 'mEstimateView'");
    // No castView here because the field is declared as a plain View, so the looked-up view is
    // assigned as is.
    target.mEstimateView = view;
    view = finder.findRequiredView(source, R.id.treatment_situation, "field 'treatmentSituation'");
    target.treatmentSituation = finder.castView(view, R.id.treatment_situation, "field 'treatmentSituation'");
    view = finder.findRequiredView(source, R.id.professor_name, "field 'professorName'");
    target.professorName = finder.castView(view, R.id.professor_name, "field 'professorName'");
    view = finder.findRequiredView(source, R.id.professor_name_container, "field 'professorNameContainer'");
    target.professorNameContainer = view;
    view = finder.findRequiredView(source, R.id.insurance_name_container, "field 'insuranceNameContainer'");
    target.insuranceNameContainer = view;
    view = finder.findRequiredView(source, R.id.insurance_label, "field 'mInsuranceLabel'");
    target.mInsuranceLabel = finder.castView(view, R.id.insurance_label, "field 'mInsuranceLabel'");
    // The three buttons get only a listener and no field, which is why reset has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.open_treatment, "method 'onClickOpen'");
    // DebouncingOnClickListener swallows a second click that arrives in quick succession, so a
    // double tap does not open two screens or request two deletes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickOpen(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit, "method 'onClickEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickEdit(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.delete, "method 'onClickDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickDelete(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the listeners set in inject remain on the views.
   */
  @Override public void reset(T target) {
    target.mTreatmentName = null;
    target.mInsuranceName = null;
    target.mOpenDate = null;
    target.mEstimateView = null;
    target.treatmentSituation = null;
    target.professorName = null;
    target.professorNameContainer = null;
    target.insuranceNameContainer = null;
    target.mInsuranceLabel = null;
  }
}
