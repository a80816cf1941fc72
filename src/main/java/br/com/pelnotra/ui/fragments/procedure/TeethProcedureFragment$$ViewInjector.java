/*
 * Binds the same two create controls for a TeethProcedureFragment after the parent injector has
 * already bound them. The second setOnClickListener replaces the first on each view. Both
 * listeners call the same onCreate override, so a click runs TeethProcedureFragment.onCreate once.
 */
package br.com.pelnotra.ui.fragments.procedure;

import android.view.View;

import br.com.pelnotra.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class TeethProcedureFragment$$ViewInjector<T extends br.com.pelnotra.ui.fragments.procedure.TeethProcedureFragment> extends br.com.pelnotra.ui.fragments.procedure.ProcedureFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.fab_create, "method 'onCreate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCreate(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.add_new, "method 'onCreate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCreate(p0);
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

  }
}
