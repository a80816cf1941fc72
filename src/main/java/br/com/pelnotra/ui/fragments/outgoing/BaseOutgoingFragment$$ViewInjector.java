/*
 * Binds BaseOutgoingFragment's views after the parent binder has run. It stores the create button
 * in mFloatingActionButton and routes clicks on that button and on add_new to
 * onClickCreateOutgoing, and reset clears the stored reference.
 */
package br.com.pelnotra.ui.fragments.outgoing;

import android.view.View;

import br.com.pelnotra.R;
import br.com.pelnotra.ui.fragments.base.BaseFinancialFragment$$ViewInjector;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melnykov.fab.FloatingActionButton;

public class BaseOutgoingFragment$$ViewInjector<T extends BaseOutgoingFragment> extends BaseFinancialFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent bindings run first so that inherited view fields are set too.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.fab_create_outgoing, "field 'mFloatingActionButton' and method 'onClickCreateOutgoing'");
    target.mFloatingActionButton = (FloatingActionButton) finder.castView(view, R.id.fab_create_outgoing, "field 'mFloatingActionButton'");
    // The debouncing listener drops rapid repeat taps, so one tap opens one create screen.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickCreateOutgoing();
        }
      });
    view = finder.findRequiredView(source, R.id.add_new, "method 'onClickCreateOutgoing'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickCreateOutgoing();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Nulling the field drops the view reference once the fragment's views are torn down.
    target.mFloatingActionButton = null;
  }
}
