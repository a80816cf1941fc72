package br.com.pelnotra.ui.activities.anamnesealert;

import android.view.View;

import br.com.pelnotra.R;
import br.com.pelnotra.ui.activities.commons.BaseListActivity$$ViewInjector;

import butterknife.ButterKnife;

/**
 * Binds the alert list, the add-new text and button, and routes both retry buttons to tryAgain.
 * Binding fails in findRequiredView if any of these views is missing from the layout. Clicks pass
 * through a debouncing listener, so a quick double tap calls tryAgain once.
 */
public class AnamneseAlertActivity$$ViewInjector<T extends AnamneseAlertActivity> extends BaseListActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.recycler_anamneses_alerts, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_anamneses_alerts, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.add_new_text, "field 'txtAddNewText'");
    target.txtAddNewText = finder.castView(view, R.id.add_new_text, "field 'txtAddNewText'");
    view = finder.findRequiredView(source, R.id.add_new, "field 'btnAddNew'");
    target.btnAddNew = finder.castView(view, R.id.add_new, "field 'btnAddNew'");
    view = finder.findRequiredView(source, R.id.try_again, "method 'tryAgain'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.tryAgain();
        }
      });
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

  /**
   * Clears the three view references set in inject. The retry click listeners are left on their
   * views.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.mRecyclerView = null;
    target.txtAddNewText = null;
    target.btnAddNew = null;
  }
}
