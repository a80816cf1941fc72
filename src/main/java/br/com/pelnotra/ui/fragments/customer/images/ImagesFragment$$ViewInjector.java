/*
 * Binds ImagesFragment's two swipe-refresh layouts, its recycler view and its create button after
 * the base injector runs. Clicks on both fab_create and add_new are routed to onClickCreateImage.
 * Reset calls the base reset and then nulls the four fields bound here, so the fragment keeps no
 * views afterwards.
 */
package br.com.pelnotra.ui.fragments.customer.images;

import android.view.View;

import butterknife.ButterKnife;

public class ImagesFragment$$ViewInjector<T extends br.com.pelnotra.ui.fragments.customer.images.ImagesFragment>
		extends br.com.pelnotra.ui.fragments.base.BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView throws with the given description when the id is absent, so the layout must
    // contain each of these ids.
    view = finder.findRequiredView(source, br.com.pelnotra.R.id.swipe_refresh, "field 'mSwipeRefresh'");
    // castView casts to the declared field type and uses the field name in the error if the view's
    // type does not match.
    target.mSwipeRefresh = finder.castView(view, br.com.pelnotra.R.id.swipe_refresh, "field 'mSwipeRefresh'");
    view = finder.findRequiredView(source, br.com.pelnotra.R.id.swipe_refresh_empty, "field 'mSwipeRefreshEmpty'");
    target.mSwipeRefreshEmpty = finder.castView(view, br.com.pelnotra.R.id.swipe_refresh_empty, "field 'mSwipeRefreshEmpty'");
    view = finder.findRequiredView(source, br.com.pelnotra.R.id.scroll, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, br.com.pelnotra.R.id.scroll, "field 'mRecyclerView'");
    // The same fab_create view is both stored in mCreateButton and given a click listener, which
    // is why the description names both the field and the method.
    view = finder.findRequiredView(source, br.com.pelnotra.R.id.fab_create, "field 'mCreateButton' and method 'onClickCreateImage'");
    target.mCreateButton = finder.castView(view, br.com.pelnotra.R.id.fab_create, "field 'mCreateButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickCreateImage();
        }
      });
    // add_new is not kept in a field. Only its click listener is set, and it calls the same method
    // as the button.
    view = finder.findRequiredView(source, br.com.pelnotra.R.id.add_new, "method 'onClickCreateImage'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickCreateImage();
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
