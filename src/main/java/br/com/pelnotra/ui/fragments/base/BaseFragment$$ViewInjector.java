/*
 * Binds the base fragment's recycler view and its four swipe-refresh layouts onto their fields,
 * and nulls them again on reset. Every lookup is optional, so a layout missing an id leaves that
 * field null. This is why BaseFragment checks each swipe layout for null before using it.
 */
package br.com.pelnotra.ui.fragments.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import br.com.elnevia.views.MultiSwipeRefreshLayout;
import br.com.pelnotra.R;

import butterknife.ButterKnife;

public class BaseFragment$$ViewInjector<T extends BaseFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {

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

  /**
   * Clears exactly the five fields inject sets, so the fragment holds no views after its layout is
   * torn down.
   */
  @Override public void reset(T target) {
    target.mRecyclerView = null;
    target.mSwipeRefresh = null;
    target.mSwipeRefreshOffline = null;
    target.mSwipeRefreshEmpty = null;
    target.mSwipeRefreshError = null;
  }
}
