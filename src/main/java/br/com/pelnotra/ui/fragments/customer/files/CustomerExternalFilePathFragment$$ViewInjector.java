/*
 * Wires the external-file path fragment's floating create button to onClickNewPath with debounced
 * clicks; no fields are bound, so reset only defers to the base class.
 */
package br.com.pelnotra.ui.fragments.customer.files;

import android.view.View;

import br.com.pelnotra.R;
import br.com.pelnotra.ui.fragments.base.BaseFragment$$ViewInjector;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CustomerExternalFilePathFragment$$ViewInjector<T extends CustomerExternalFilePathFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // fab_create must exist in this fragment's layout, or findRequiredView fails.
    view = finder.findRequiredView(source, R.id.fab_create, "method 'onClickNewPath'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClickNewPath();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

  }
}
