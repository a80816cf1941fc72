/*
 * Binds the document list fragment's views from its layout after the base injector has run. It
 * fills the two swipe-refresh containers, the recycler and the floating button, and sends clicks
 * on both the floating button and the add_new view to the same onClickCreate handler. reset clears
 * the same four fields, so the fragment holds no view references once it is unbound.
 */
package br.com.pelnotra.ui.fragments.customer.files;

import android.view.View;

import br.com.elnevia.views.MultiSwipeRefreshLayout;
import br.com.pelnotra.R;
import br.com.pelnotra.ui.fragments.base.BaseFragment$$ViewInjector;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.melnykov.fab.FloatingActionButton;

public class CustomerDocFragment$$ViewInjector<T extends CustomerDocFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // every id used here must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mSwipeRefresh'");
    target.mSwipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'mSwipeRefresh'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_empty, "field 'mSwipeRefreshEmpty'");
    target.mSwipeRefreshEmpty = finder.castView(view, R.id.swipe_refresh_empty, "field 'mSwipeRefreshEmpty'");
    view = finder.findRequiredView(source, R.id.scroll, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.scroll, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.fab_create, "field 'mCreateButton' and method 'onClickCreate'");
    target.mCreateButton = finder.castView(view, R.id.fab_create, "field 'mCreateButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClickCreate();
        }
      });
    // add_new has no field of its own; it is looked up only to wire its click, so a tap there does
    // exactly what the floating button does.
    view = finder.findRequiredView(source, R.id.add_new, "method 'onClickCreate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClickCreate();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mSwipeRefresh = null;
    target.mSwipeRefreshEmpty = null;
    target.mRecyclerView = null;
    target.mCreateButton = null;
  }
}
