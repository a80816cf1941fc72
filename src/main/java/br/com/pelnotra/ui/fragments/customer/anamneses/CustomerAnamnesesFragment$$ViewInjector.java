/*
 * Binds the anamneses fragment's list, the two refresh layouts, the alert text and the alert
 * container to its fields, after the base class has bound its own. It also routes a debounced
 * click on the alert container to the fragment's handler. inject must run before any of these
 * fields are read, and reset nulls only the fields set here, leaving the rest to the superclass.
 */
package br.com.pelnotra.ui.fragments.customer.anamneses;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.elnevia.views.MultiSwipeRefreshLayout;
import br.com.pelnotra.R;
import br.com.pelnotra.ui.fragments.base.BaseFragment$$ViewInjector;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;

public class CustomerAnamnesesFragment$$ViewInjector<T extends CustomerAnamnesesFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The superclass runs first, so views declared on the base fragment are bound before this
    // class's fields.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.scroll, "field 'mRecyclerAnamneses'");
    target.mRecyclerAnamneses = finder.castView(view, R.id.scroll, "field 'mRecyclerAnamneses'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mSwipeRefresh'");
    target.mSwipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'mSwipeRefresh'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_empty, "field 'mSwipeRefreshEmpty'");
    target.mSwipeRefreshEmpty = finder.castView(view, R.id.swipe_refresh_empty, "field 'mSwipeRefreshEmpty'");
    view = finder.findRequiredView(source, R.id.txt_alert, "field 'txtAlert'");
    target.txtAlert = finder.castView(view, R.id.txt_alert, "field 'txtAlert'");
    // The description names both the field and the click method because this one view serves both,
    // and findRequiredView reports a missing view using that text.
    view = finder.findRequiredView(source, R.id.linear_anamnese_notification, "field 'linearLayoutAnamneseNotification' and method 'onAnamneseAlertClick'");
    target.linearLayoutAnamneseNotification = finder.castView(view, R.id.linear_anamnese_notification, "field 'linearLayoutAnamneseNotification'");
    // DebouncingOnClickListener collapses rapid repeat taps into one call to the fragment's
    // handler.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onAnamneseAlertClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Clearing the fields drops references to the old view hierarchy, so after reset these fields
    // read as null until the next inject.
    target.mRecyclerAnamneses = null;
    target.mSwipeRefresh = null;
    target.mSwipeRefreshEmpty = null;
    target.txtAlert = null;
    target.linearLayoutAnamneseNotification = null;
  }
}
