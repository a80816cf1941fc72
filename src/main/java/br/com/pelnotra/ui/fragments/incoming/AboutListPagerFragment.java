/*
 * Shows the about screen as tabs: a ViewPager filled by AboutViewPagerAdapter with child
 * fragments, under a SlidingTabLayout bound to it. The views are injected before onViewCreated
 * runs its setup. onResume reports this screen's drawer entry each time the screen comes back.
 */
package br.com.pelnotra.ui.fragments.incoming;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import br.com.elnevia.views.SlidingTabLayout;
import br.com.pelnotra.R;
import br.com.pelnotra.ui.adapters.incoming.AboutViewPagerAdapter;
import br.com.pelnotra.ui.fragments.base.BaseFragment;

import butterknife.InjectView;

public class AboutListPagerFragment extends BaseFragment {

    @InjectView(R.id.view_pager)
    protected ViewPager mViewPager;

    @InjectView(R.id.sliding_tabs)
    protected SlidingTabLayout mSlidingTabLayout;

    public static Fragment newInstance() {
        Fragment fragment = new AboutListPagerFragment();
        // With an empty bundle attached, getArguments() returns a non-null bundle that later code
        // can read or extend.
        fragment.setArguments(new Bundle());

        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_default_pager_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        configureSlidingTabs();
        // Retaining the instance keeps this fragment object across configuration changes, and the
        // screen adds no toolbar items.
        setRetainInstance(true);
        setHasOptionsMenu(false);
    }

    private void configureSlidingTabs() {
        mSlidingTabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        mSlidingTabLayout.setBackgroundColor(mContext.getResources().getColor(R.color.theme_primary));
        mSlidingTabLayout.setDistributeEvenly(true);

        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        AboutViewPagerAdapter mViewPagerAdapter = new AboutViewPagerAdapter(mContext, getChildFragmentManager());

        mViewPager.setAdapter(mViewPagerAdapter);
        // The adapter is set before the pager is handed to the tab strip, so the strip is bound to
        // a pager that already has its pages.
        mSlidingTabLayout.setViewPager(mViewPager);
        mSlidingTabLayout.setSelectedIndicatorColors(mContext.getResources().getColor(R.color.theme_accent));
    }


    @Override
    public void onResume() {
        super.onResume();
        changeFragmentName(R.id.drawer_about);
    }

}
