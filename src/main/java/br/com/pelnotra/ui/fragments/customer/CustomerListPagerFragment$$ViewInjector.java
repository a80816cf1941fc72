/*
 * Binds the pager fragment's view pager, sliding tab strip and create-customer button from the
 * given source into the fragment's fields, after the base class has bound its own views. Clicks on
 * the button go through a debouncing listener to onClickFabCreateCustomer. reset nulls the same
 * three fields after the base reset, so inject must run again before the fragment uses them.
 */
package br.com.pelnotra.ui.fragments.customer;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.view.View;

import br.com.elnevia.views.SlidingTabLayout;
import br.com.pelnotra.R;
import br.com.pelnotra.ui.fragments.base.BaseFragment$$ViewInjector;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CustomerListPagerFragment$$ViewInjector<T extends CustomerListPagerFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The base bindings run first, so the fields it declares are set before this subclass adds its
    // own.
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails when the id is absent from the layout; the text names the field in
    // that failure message.
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'mSlidingTabLayout'");
    target.mSlidingTabLayout = finder.castView(view, R.id.sliding_tabs, "field 'mSlidingTabLayout'");
    view = finder.findRequiredView(source, R.id.fab_create_customer, "field 'mFloatingActionButton' and method 'onClickFabCreateCustomer'");
    target.mFloatingActionButton = finder.castView(view, R.id.fab_create_customer, "field 'mFloatingActionButton'");
    // The listener goes on the same view found for the button field, so the field and the click
    // handler always refer to one view; rapid repeated taps are collapsed into one call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickFabCreateCustomer();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mViewPager = null;
    target.mSlidingTabLayout = null;
    target.mFloatingActionButton = null;
  }
}
