/*
 * Binds the four views SearchCustomerActivity marks with @InjectView to their layout ids, after
 * the base injector binds its own, and reset clears them again in the same way.
 */
package br.com.pelnotra.ui.activities.customer;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import br.com.elnevia.views.MultiSwipeRefreshLayout;
import br.com.pelnotra.R;
import br.com.pelnotra.ui.activities.commons.BaseActivity$$ViewInjector;

import butterknife.ButterKnife;

public class SearchCustomerActivity$$ViewInjector<T extends SearchCustomerActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    
    View view;
    // findRequiredView fails with the given field description when the id is not in the source,
    // and castView then checks that the found view fits the field type.
    view = (View) finder.findRequiredView(source, R.id.swipe_refresh, "field 'mSwipeRefresh'");
    target.mSwipeRefresh = (MultiSwipeRefreshLayout) finder.castView(view, R.id.swipe_refresh, "field 'mSwipeRefresh'");
    view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    // These fields are plain View, so the found view is assigned without a castView step.
    target.mEmptyView = (View) finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mNoResultView = (View) finder.findRequiredView(source, R.id.no_result_view, "field 'mNoResultView'");
  }

  @Override public void reset(T target) {
    super.reset(target);
    
    // Nulling the fields drops the activity's references to the old view hierarchy once it is
    // reset.
    target.mSwipeRefresh = null;
    target.mRecyclerView = null;
    target.mEmptyView = null;
    target.mNoResultView = null;
  }
}
