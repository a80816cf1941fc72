/*
 * Hosts the customer tabs: a view pager filled by CustomerViewPagerAdapter with child fragments is
 * linked to a sliding tab strip, and a floating button opens the customer creation screen.
 * configureSlidingTabs dereferences the injected views, so they must be bound before onViewCreated
 * reaches it. onResume renames the drawer entry and hides the button while the hosting
 * MainActivity has its haveFile flag set.
 */
package br.com.pelnotra.ui.fragments.customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import br.com.elnevia.views.SlidingTabLayout;
import br.com.pelnotra.R;
import br.com.pelnotra.ui.activities.commons.MainActivity;
import br.com.pelnotra.ui.activities.customer.CustomerManageActivity;
import br.com.pelnotra.ui.adapters.customer.CustomerViewPagerAdapter;
import br.com.pelnotra.ui.fragments.base.BaseFragment;

import butterknife.InjectView;
import butterknife.OnClick;

import com.github.johnkil.print.PrintDrawable;

public class CustomerListPagerFragment extends BaseFragment {

    @InjectView(R.id.sliding_tabs)
    protected SlidingTabLayout mSlidingTabLayout;
    @InjectView(R.id.view_pager)
    protected ViewPager mViewPager;
    @InjectView(R.id.fab_create_customer)
    FloatingActionButton mFloatingActionButton;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_customer_pager_list;
    }

    /**
     * An empty argument bundle is attached so getArguments returns a bundle rather than null.
     */
    public static Fragment newInstance() {
        Fragment fragment = new CustomerListPagerFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        configureSlidingTabs();
        // The instance is kept across configuration changes instead of being recreated.
        setRetainInstance(true);

        // The button icon is drawn from an icon-font string with the toolbar icon colour and size.
        PrintDrawable build = new PrintDrawable.Builder(mContext)
                .iconTextRes(R.string.ic_fab_add_customer)
                .iconColorRes(R.color.toolbar_icon)
                .iconSizeRes(R.dimen.toolbar_icon_size)
                .build();
        mFloatingActionButton.setImageDrawable(build.getCurrent());
    }

    @Override
    public void onResume() {
        super.onResume();

        changeFragmentName(R.id.drawer_customers);

        // Casts the context to MainActivity, so the fragment can only be resumed inside that
        // activity; the flag is read on every resume, so visibility follows its current value.
        if (((MainActivity) mContext).haveFile) {
            mFloatingActionButton.setVisibility(View.GONE);
        } else {
            mFloatingActionButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The adapter uses the child fragment manager, so the tab pages belong to this fragment rather
     * than to the activity.
     */
    private void configureSlidingTabs() {
        mSlidingTabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        mSlidingTabLayout.setBackgroundColor(mContext.getResources().getColor(R.color.theme_primary));
        mSlidingTabLayout.setDistributeEvenly(true);

        CustomerViewPagerAdapter mViewPagerAdapter = new CustomerViewPagerAdapter(mContext, getChildFragmentManager());
        mViewPager.setAdapter(mViewPagerAdapter);
        // The tab strip is attached only after the pager already has its adapter.
        mSlidingTabLayout.setViewPager(mViewPager);

        mSlidingTabLayout.setSelectedIndicatorColors(mContext.getResources().getColor(R.color.theme_accent));
        // Tab 0 is described as all customers and tab 1 as the last loaded, for accessibility.
        mSlidingTabLayout.setContentDescription(0, getString(R.string.customers_all_customers));
        mSlidingTabLayout.setContentDescription(1, getString(R.string.customers_last_loaded));
    }

    @OnClick(R.id.fab_create_customer)
    public void onClickFabCreateCustomer() {
        Intent intent = new Intent(mContext, CustomerManageActivity.class);
        // Request code 2 tags the result returned by the creation screen.
        startActivityForResult(intent, 2);
    }
}
