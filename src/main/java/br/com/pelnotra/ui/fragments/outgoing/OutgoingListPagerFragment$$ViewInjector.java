/*
 * Binds OutgoingListPagerFragment's view pager and sliding tab strip by id after the parent binder
 * has run. On reset it nulls both, so the fragment drops the views.
 */
package br.com.pelnotra.ui.fragments.outgoing;

import android.support.v4.view.ViewPager;
import android.view.View;

import br.com.elnevia.views.SlidingTabLayout;
import br.com.pelnotra.R;
import br.com.pelnotra.ui.fragments.base.BaseFragment$$ViewInjector;

import butterknife.ButterKnife;

public class OutgoingListPagerFragment$$ViewInjector<T extends OutgoingListPagerFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // A required view throws if its id is missing from the inflated layout.
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'mSlidingTabLayout'");
    target.mSlidingTabLayout = (SlidingTabLayout) finder.castView(view, R.id.sliding_tabs, "field 'mSlidingTabLayout'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mViewPager = null;
    target.mSlidingTabLayout = null;
  }
}
