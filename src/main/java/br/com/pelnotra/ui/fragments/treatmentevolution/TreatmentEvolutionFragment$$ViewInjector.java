/*
 * Binds the treatment evolution fragment's views and click handlers from its inflated layout, and
 * clears those references again. inject lets the base class bind its views first. It then looks up
 * each required view by id, stores the four buttons and the list in the fragment's fields, and
 * attaches click listeners that forward to fragment methods. reset undoes the field assignments
 * after the base reset.
 */
package br.com.pelnotra.ui.fragments.treatmentevolution;

import android.view.View;

import br.com.pelnotra.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class TreatmentEvolutionFragment$$ViewInjector<T extends br.com.pelnotra.ui.fragments.treatmentevolution.TreatmentEvolutionFragment> extends br.com.pelnotra.ui.fragments.base.BaseFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Base bindings come first so the fragment's inherited views are set before its own.
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails when the id is missing from the layout, and the description string
    // names the field and method in that failure message.
    view = finder.findRequiredView(source, R.id.fab_create, "field 'mCreateButton' and method 'onClickCreateTreatmentEvolution'");
    target.mCreateButton = finder.castView(view, R.id.fab_create, "field 'mCreateButton'");
    // ButterKnife's DebouncingOnClickListener drops rapid repeated clicks, so one tap gives one
    // call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickCreateTreatmentEvolution();
        }
      });
    view = finder.findRequiredView(source, R.id.fab_validate, "field 'mValidateButton' and method 'onClickValidateEvolution'");
    target.mValidateButton = finder.castView(view, R.id.fab_validate, "field 'mValidateButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickValidateEvolution();
        }
      });
    view = finder.findRequiredView(source, R.id.fab_done, "field 'mDoneButton' and method 'handleValidation'");
    target.mDoneButton = finder.castView(view, R.id.fab_done, "field 'mDoneButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.handleValidation();
        }
      });
    view = finder.findRequiredView(source, R.id.fab_cancel, "field 'mCancelButton' and method 'stopSelecting'");
    target.mCancelButton = finder.castView(view, R.id.fab_cancel, "field 'mCancelButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.stopSelecting();
        }
      });
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    // add_new and fab_create both open the create screen; add_new has no field, only a listener.
    view = finder.findRequiredView(source, R.id.add_new, "method 'onClickCreateTreatmentEvolution'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickCreateTreatmentEvolution();
        }
      });
    view = finder.findRequiredView(source, R.id.try_again, "method 'tryAgain'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.tryAgain();
        }
      });
    // Both retry views share tryAgain.
    view = finder.findRequiredView(source, R.id.try_again_connect, "method 'tryAgain'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.tryAgain();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Only the fields are nulled; views bound just for listeners have nothing stored to clear.
    target.mCreateButton = null;
    target.mValidateButton = null;
    target.mDoneButton = null;
    target.mCancelButton = null;
    target.mRecyclerView = null;
  }
}
