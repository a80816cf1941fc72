/*
 * Binds the payments list screen's views and clicks onto a PaymentsFragment, after the base binder
 * has run, and clears those fields again on reset. inject looks up each id inside source through
 * finder and assigns the list, the create button and the forbidden panel. It also attaches click
 * listeners that call back into the fragment: both retry ids go to tryAgain, and both create ids
 * go to createPayment.
 */
package br.com.pelnotra.ui.fragments.customer.payments;

import android.view.View;

import br.com.pelnotra.R;
import br.com.pelnotra.ui.fragments.base.BaseFragment$$ViewInjector;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PaymentsFragment$$ViewInjector<T extends PaymentsFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so
    // every id used here must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.scroll, "field \'mRecyclerView\'");
    target.mRecyclerView = finder.castView(view, R.id.scroll, "field \'mRecyclerView\'");
    view = finder.findRequiredView(source, R.id.fab_create, "field \'mCreateButton\' and method \'createPayment\'");
    target.mCreateButton = finder.castView(view, R.id.fab_create, "field \'mCreateButton\'");
    // DebouncingOnClickListener ignores a second click that lands while the first is still being
    // handled, so a fast double tap on the button calls createPayment once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.createPayment();
        }
      });
    view = finder.findRequiredView(source, R.id.forbidden_container, "field \'forbiddenView\'");
    target.forbiddenView = finder.castView(view, R.id.forbidden_container, "field \'forbiddenView\'");
    view = finder.findRequiredView(source, R.id.try_again, "method \'tryAgain\'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.tryAgain();
        }
      });
    view = finder.findRequiredView(source, R.id.try_again_connect, "method \'tryAgain\'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.tryAgain();
        }
      });
    view = finder.findRequiredView(source, R.id.add_new, "method \'createPayment\'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.createPayment();
        }
      });
  }

  /**
   * Only the three view fields are nulled here; the click listeners attached in inject stay on
   * their views.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.mRecyclerView = null;
    target.mCreateButton = null;
    target.forbiddenView = null;
  }
}
