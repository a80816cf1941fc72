/*
 * Binds the three views of PhonebookListPagerFragment after the base injector binds its own, and
 * clears them on reset. inject looks up each required view by id, casts it to the field's type and
 * stores it on the target; the floating button also gets a click listener that calls
 * onClickFabCreateContact.
 */
package br.com.pelnotra.ui.fragments.contact;

import android.view.View;

import br.com.pelnotra.R;

import butterknife.ButterKnife;

public class PhonebookListPagerFragment$$ViewInjector<T extends br.com.pelnotra.ui.fragments.contact.PhonebookListPagerFragment>
        extends br.com.pelnotra.ui.fragments.base.BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The base class binds its fields first, so the target is fully bound once this method
    // returns.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'mSlidingTabLayout'");
    target.mSlidingTabLayout = finder.castView(view, R.id.sliding_tabs, "field 'mSlidingTabLayout'");
    // The description names both the field and the click method, so a missing view reports both
    // when the lookup fails.
    view = finder.findRequiredView(source, R.id.fab_create_contact, "field 'mFloatingActionButton' and method 'onClickFabCreateContact'");
    target.mFloatingActionButton = finder.castView(view, R.id.fab_create_contact, "field 'mFloatingActionButton'");
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap does not start
    // two activities.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickFabCreateContact();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Nulling the fields means the fragment keeps no view references after reset.
    target.mViewPager = null;
    target.mSlidingTabLayout = null;
    target.mFloatingActionButton = null;
  }
}
