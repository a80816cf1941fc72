/*
 * Binds the pager and tab strip fields of AboutListPagerFragment to views in its inflated layout,
 * after the base injector binds its own fields, and clears them again on reset. Lookups are
 * required finds, so a layout lacking either id fails at inject time rather than leaving a null
 * field.
 */
package br.com.pelnotra.ui.fragments.incoming;

import android.support.v4.view.ViewPager;
import android.view.View;

import br.com.elnevia.views.SlidingTabLayout;
import br.com.pelnotra.R;
import br.com.pelnotra.ui.fragments.base.BaseFragment$$ViewInjector;

import butterknife.ButterKnife;

public class AboutListPagerFragment$$ViewInjector<T extends br.com.pelnotra.ui.fragments.incoming.AboutListPagerFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'mSlidingTabLayout'");
    target.mSlidingTabLayout = finder.castView(view, R.id.sliding_tabs, "field 'mSlidingTabLayout'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mViewPager = null;
    target.mSlidingTabLayout = null;
  }
}
