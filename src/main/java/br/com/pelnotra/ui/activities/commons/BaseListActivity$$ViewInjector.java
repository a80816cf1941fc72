/*
 * Extends the base injector to bind the list screen's recycler view and four swipe-refresh
 * containers into BaseListActivity. Every lookup is optional, so any id missing from a layout
 * leaves its field null, which is why the list helpers null-check each one. reset clears these
 * fields after the base ones.
 */
package br.com.pelnotra.ui.activities.commons;

import android.view.View;

import br.com.pelnotra.R;

import butterknife.ButterKnife;

public class BaseListActivity$$ViewInjector<T extends BaseListActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    // Base fields come first, so the toolbar and drawer are bound before the list views.
    super.inject(finder, target, source);

    View view;
    view = finder.findOptionalView(source, R.id.recycler_view, null);
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findOptionalView(source, R.id.swipe_refresh, null);
    target.mSwipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'mSwipeRefresh'");
    view = finder.findOptionalView(source, R.id.swipe_refresh_connection, null);
    target.mSwipeRefreshOffline = finder.castView(view, R.id.swipe_refresh_connection, "field 'mSwipeRefreshOffline'");
    view = finder.findOptionalView(source, R.id.swipe_refresh_empty, null);
    target.mSwipeRefreshEmpty = finder.castView(view, R.id.swipe_refresh_empty, "field 'mSwipeRefreshEmpty'");
    view = finder.findOptionalView(source, R.id.swipe_refresh_error, null);
    target.mSwipeRefreshError = finder.castView(view, R.id.swipe_refresh_error, "field 'mSwipeRefreshError'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mRecyclerView = null;
    target.mSwipeRefresh = null;
    target.mSwipeRefreshOffline = null;
    target.mSwipeRefreshEmpty = null;
    target.mSwipeRefreshError = null;
  }
}
