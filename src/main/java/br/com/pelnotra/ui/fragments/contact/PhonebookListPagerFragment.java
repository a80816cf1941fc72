/*
 * Shows the contacts area as a tabbed pager with a button for creating a contact. onViewCreated
 * uses the injected views directly, so they must already be bound when it runs. It wires a
 * PhonebookViewPagerAdapter into the ViewPager, links the SlidingTabLayout to that pager and draws
 * a glyph icon onto the floating button. Tapping the button opens PhonebookManageActivity for a
 * result, and each resume passes the contacts drawer id to changeFragmentName.
 */
package br.com.pelnotra.ui.fragments.contact;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import br.com.elnevia.views.SlidingTabLayout;
import br.com.pelnotra.R;
import br.com.pelnotra.ui.activities.contact.PhonebookManageActivity;
import br.com.pelnotra.ui.adapters.phonebook.PhonebookViewPagerAdapter;
import br.com.pelnotra.ui.fragments.base.BaseFragment;

import butterknife.InjectView;
import butterknife.OnClick;

import com.github.johnkil.print.PrintDrawable;
import com.melnykov.fab.FloatingActionButton;

public class PhonebookListPagerFragment extends BaseFragment {

    @InjectView(R.id.fab_create_contact) FloatingActionButton mFloatingActionButton;
    @InjectView(R.id.view_pager) protected ViewPager mViewPager;
    @InjectView(R.id.sliding_tabs) protected SlidingTabLayout mSlidingTabLayout;

    /**
     * The arguments bundle is always empty here; this fragment reads no arguments.
     */
    public static Fragment newInstance() {
        Fragment fragment = new PhonebookListPagerFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_contact_pager_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        configureSlidingTabs();
        // Retaining the instance keeps this fragment object and its fields across configuration
        // changes such as rotation.
        setRetainInstance(true);

        // The icon is built from a string resource glyph with the toolbar icon colour and size.
        PrintDrawable build = new PrintDrawable.Builder(mContext)
                .iconTextRes(R.string.ic_fab_add_customer)
                .iconColorRes(R.color.toolbar_icon)
                .iconSizeRes(R.dimen.toolbar_icon_size)
                .build();
        mFloatingActionButton.setImageDrawable(build.getCurrent());
    }

    private void configureSlidingTabs() {

        // Set custom tab layout and ID
        mSlidingTabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);

        // Set background color
        mSlidingTabLayout.setBackgroundColor(mContext.getResources().getColor(R.color.theme_primary));

        mSlidingTabLayout.setDistributeEvenly(true);

        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        PhonebookViewPagerAdapter mViewPagerAdapter = new PhonebookViewPagerAdapter(mContext,
                getChildFragmentManager());
        // The adapter is set before the tab layout is linked, so the pager already has its pages
        // at that point.
        mViewPager.setAdapter(mViewPagerAdapter);
        mSlidingTabLayout.setViewPager(mViewPager);

        mSlidingTabLayout.setSelectedIndicatorColors(mContext.getResources().getColor(R.color.theme_accent));
        // Indexes 0 and 1 give accessibility labels to the first two tabs: all contacts and the
        // most recently loaded ones.
        mSlidingTabLayout.setContentDescription(0, getString(R.string.contacts_all_contacts));
        mSlidingTabLayout.setContentDescription(1, getString(R.string.contacts_last_loaded));
    }

    @OnClick(R.id.fab_create_contact) public void onClickFabCreateContact() {
        Intent intent = new Intent(mContext, PhonebookManageActivity.class);
        // Request code 2 identifies this launch when a result comes back to the fragment.
        startActivityForResult(intent, 2);
    }

    @Override
    public void onResume() {
        super.onResume();
        changeFragmentName(R.id.drawer_contacts);
    }
}
