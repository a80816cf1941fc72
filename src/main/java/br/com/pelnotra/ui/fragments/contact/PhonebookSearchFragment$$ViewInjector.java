/*
 * Binds PhonebookSearchFragment's swipe-refresh layout and recycler view by id after the base
 * injector binds its own fields, and nulls both again on reset. Each lookup is required, so a
 * layout missing either id fails during injection.
 */
package br.com.pelnotra.ui.fragments.contact;

import android.view.View;

import br.com.pelnotra.R;

import butterknife.ButterKnife;

public class PhonebookSearchFragment$$ViewInjector<T extends br.com.pelnotra.ui.fragments.contact.PhonebookSearchFragment>
        extends br.com.pelnotra.ui.fragments.base.BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The base class binds its fields first.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mSwipeRefresh'");
    target.mSwipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'mSwipeRefresh'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    // After reset these fields are null, which is why the fragment's delayed callbacks check
    // mSwipeRefresh before using it.
    target.mSwipeRefresh = null;
    target.mRecyclerView = null;
  }
}
