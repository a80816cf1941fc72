/*
 * Wires the fragment's try-again view to its tryAgain method after the base injector has bound the
 * shared fields. Reset only calls the base reset, because this injector stores no fields of its
 * own.
 */
package br.com.pelnotra.ui.fragments.customer.files;

import android.view.View;

import butterknife.ButterKnife;

public class CustomerSearchToExternalFragment$$ViewInjector<T extends br.com.pelnotra.ui.fragments.customer.files.CustomerSearchToExternalFragment>
		extends br.com.pelnotra.ui.fragments.base.BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView throws if the layout has no try_again view, so every layout used with this
    // fragment must contain one.
    view = finder.findRequiredView(source, br.com.pelnotra.R.id.try_again, "method 'tryAgain'");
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

  }
}
