/*
 * Binds the views of the treatment evolution screen into its four edit-text fields and routes
 * clicks on the procedure, teeth and dentist fields to the activity's matching handler methods.
 * inject first lets the base injector bind its own views, then looks up each view by id, casts it
 * into the target field and attaches a click listener where one is needed. reset clears the same
 * fields after the base reset, so the activity stops holding these views once unbound.
 */
package br.com.pelnotra.ui.activities.createtreatmentevolution;

import android.view.View;

import br.com.pelnotra.R;
import br.com.pelnotra.ui.activities.commons.BaseActivity$$ViewInjector;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rengwuxian.materialedittext.MaterialEditText;

public class CreateTreatmentEvolutionActivity$$ViewInjector<T extends br.com.pelnotra.ui.activities.createtreatmentevolution.CreateTreatmentEvolutionActivity> extends BaseActivity$$ViewInjector<T> {
    @Override 
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // The base injector runs first, so views declared by the base activity are bound before
        // this screen's own fields.
        super.inject(finder, target, source);

        View view;
        // findRequiredView throws if the id is missing from the layout; the description string
        // names both the field and the handler method in that error, because the one view serves
        // both.
        view = finder.findRequiredView(source, R.id.edit_procedure, "field 'editProcedure' and method 'onClickProcedure'");
        target.editProcedure = finder.castView(view, R.id.edit_procedure, "field 'editProcedure'");
        // ButterKnife's debouncing listener drops rapid repeat taps, so a double tap reaches
        // onClickProcedure once and does not open two picker dialogs.
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onClickProcedure(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.edit_teeth, "field 'editTeeth' and method 'onTeethClicked'");
        target.editTeeth = finder.castView(view, R.id.edit_teeth, "field 'editTeeth'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onTeethClicked(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.edit_dentist, "field 'editDentist' and method 'onDentistClicked'");
        target.editDentist = finder.castView(view, R.id.edit_dentist, "field 'editDentist'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onDentistClicked(p0);
            }
          });
        // The annotation field is bound as a field only and gets no click handler.
        view = finder.findRequiredView(source, R.id.edit_annotation, "field 'editAnnotation'");
        target.editAnnotation = finder.castView(view, R.id.edit_annotation, "field 'editAnnotation'");
    }

    @Override public void reset(T target) {
        super.reset(target);

        // Nulling the fields after the base reset means no view reference outlives the binding.
        target.editProcedure = null;
        target.editTeeth = null;
        target.editDentist = null;
        target.editAnnotation = null;
    }
}
