/*
 * Binds the anamnese form screen's views after the base list bindings. It looks up the question
 * list and stores it on the activity, and it routes clicks on both retry controls to the same
 * tryAgain method. reset undoes the field assignment.
 */
package br.com.pelnotra.ui.activities.anamnese;

import android.view.View;

import br.com.pelnotra.R;
import br.com.pelnotra.ui.activities.commons.BaseListActivity$$ViewInjector;

import butterknife.ButterKnife;

public class AnamneseFormActivity$$ViewInjector<T extends AnamneseFormActivity> extends BaseListActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Parent bindings run first. The text passed to each lookup names the bound field or method,
    // for the error raised when a required view is missing.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.recycler_anamnese_questions, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_anamnese_questions, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.try_again, "method 'tryAgain'");
    // The debouncing listener ignores a click that comes in while an earlier one is still being
    // handled, so one tap can't start two reloads.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.tryAgain();
        }
      });
    // The second retry control gets its own listener, which calls the same method.
    view = finder.findRequiredView(source, R.id.try_again_connect, "method 'tryAgain'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.tryAgain();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Only the field bound here is cleared; the parent reset clears its own.
    target.mRecyclerView = null;
  }
}
