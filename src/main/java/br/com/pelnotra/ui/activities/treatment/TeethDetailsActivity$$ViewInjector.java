/*
 * Binds the tooth screen's two ViewPagers and its tab strip to the activity's fields by view id,
 * after the base class binds its own views. reset clears those same fields, so inject must run
 * before the activity uses them.
 */
package br.com.pelnotra.ui.activities.treatment;

import android.support.v4.view.ViewPager;
import android.view.View;

import br.com.elnevia.views.SlidingTabLayout;
import br.com.pelnotra.R;
import br.com.pelnotra.ui.activities.commons.BaseActivity$$ViewInjector;

import butterknife.ButterKnife;

public class TeethDetailsActivity$$ViewInjector<T extends TeethDetailsActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description when the source has no view with this id.
    view = finder.findRequiredView(source, R.id.view_pager_top, "field 'mViewPagerTop'");
    target.mViewPagerTop = (ViewPager) finder.castView(view, R.id.view_pager_top, "field 'mViewPagerTop'");

    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.view_pager, "field 'mViewPager'");

    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'mSlidingTabLayout'");
    target.mSlidingTabLayout = (SlidingTabLayout) finder.castView(view, R.id.sliding_tabs, "field 'mSlidingTabLayout'");
  }

  /**
   * Runs the base reset first, then nulls the three fields set in inject.
   */
  @Override public void reset(T target) {
    super.reset(target);
    target.mViewPagerTop = null;
    target.mViewPager = null;
    target.mSlidingTabLayout = null;
  }
}
