/*
 * Binds and unbinds the swipe-refresh layout and recycler view of a BaseSearchActivity. inject
 * runs the parent injector first, then finds each required view in the source and casts it into
 * the target's field. reset clears the same two fields after the parent's reset.
 */
package br.com.pelnotra.ui.activities.commons;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import br.com.elnevia.views.MultiSwipeRefreshLayout;
import br.com.pelnotra.R;

import butterknife.ButterKnife;

public class BaseSearchActivity$$ViewInjector<T extends BaseSearchActivity>
    extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mSwipeRefresh'");
    target.mSwipeRefresh = (MultiSwipeRefreshLayout) finder.castView(view, R.id.swipe_refresh, "field 'mSwipeRefresh'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mSwipeRefresh = null;
    target.mRecyclerView = null;
  }
}
