/*
 * Routes clicks on the try-again view to tryAgain through a debouncing listener after the base
 * bindings; reset only delegates because no fields are held here.
 */
package br.com.pelnotra.ui.fragments.customer;

import android.view.View;

import br.com.pelnotra.R;
import br.com.pelnotra.ui.fragments.base.BaseFragment$$ViewInjector;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CustomerSearchFragment$$ViewInjector<T extends CustomerSearchFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.try_again, "method 'tryAgain'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.tryAgain();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

  }
}
