/*
 * Hosts the incoming list tabs and owns the filter map they query with. A ViewPager filled by
 * IncomingViewPagerAdapter, which is given this fragment, sits under a SlidingTabLayout, and the
 * toolbar carries a search field and a filter button. Submitting a search, closing the field or
 * collapsing it writes the "q" entry and posts a SearchEvent. The filter button starts
 * FilterIncomingActivity, and onActivityResult rewrites the date, insurance and payment method
 * entries and recolours the filter icon. The instance is retained, so the map and the icon colour
 * survive view recreation.
 */
package br.com.pelnotra.ui.fragments.incoming;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import br.com.elnevia.views.SlidingTabLayout;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.events.SearchEvent;
import br.com.pelnotra.ui.activities.incoming.FilterIncomingActivity;
import br.com.pelnotra.ui.adapters.incoming.IncomingViewPagerAdapter;
import br.com.pelnotra.ui.fragments.base.BaseFragment;

import butterknife.InjectView;

import com.github.johnkil.print.PrintDrawable;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class IncomingListPagerFragment extends BaseFragment {

    @InjectView(R.id.view_pager)
    protected ViewPager mViewPager;

    @InjectView(R.id.sliding_tabs)
    protected SlidingTabLayout mSlidingTabLayout;

    private MenuItem filterMenuItem;
    /**
     * Colour resource for the filter icon, kept so a menu built later draws the current state;
     * theme_accent_dark marks an applied filter and toolbar_icon the default.
     */
    private int filterColor = R.color.toolbar_icon;
    private MenuItem searchMenuItem;
    private SearchView searchView;

    /**
     * Keys are "start_date" and "end_date" as longs, "chart_of_account_id", "q" for the search
     * text, and "dental_insurance_id" and "payment_method_id" as strings. getFilter hands out this
     * same map, so writes here are seen by anyone holding it.
     */
    HashMap<String,Object> filter = new HashMap<>();

    public static Fragment newInstance() {
        Fragment fragment = new IncomingListPagerFragment();
        fragment.setArguments(new Bundle());

        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_incoming_pager_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        configureSlidingTabs();
        setRetainInstance(true);
        // Without this flag onCreateOptionsMenu is not called, so no search or filter items would
        // appear.
        setHasOptionsMenu(true);
        // Runs on the first view creation only, so a recreated view keeps the retained filter.
        if (!filter.containsKey("start_date")) {
            initFilter();
        }
    }

    private void initFilter() {
        // Start is day 1 of the current UTC month at 00:00:00.000. End is the month's last day at
        // 23:59:59.999.

        DateTime startDate = DateTime.now(DateTimeZone.UTC).withDayOfMonth(1).withMillisOfDay(0);
        // Example: in a 30-day month the end resolves to day 30 at 23:59:59.999 UTC.
        DateTime endDate = DateTime.now(DateTimeZone.UTC).dayOfMonth().withMaximumValue().millisOfDay().withMaximumValue();

        filter.put("start_date",startDate.getMillis());
        filter.put("end_date", endDate.getMillis());
        filter.put("chart_of_account_id", "");
    }

    private void configureSlidingTabs() {
        mSlidingTabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        mSlidingTabLayout.setBackgroundColor(mContext.getResources().getColor(R.color.theme_primary));
        mSlidingTabLayout.setDistributeEvenly(true);

        IncomingViewPagerAdapter mViewPagerAdapter = new IncomingViewPagerAdapter(mContext, getChildFragmentManager(),this);

        mViewPager.setAdapter(mViewPagerAdapter);
        mSlidingTabLayout.setViewPager(mViewPager);
        mSlidingTabLayout.setSelectedIndicatorColors(mContext.getResources().getColor(R.color.theme_accent));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_incoming, menu);
        // The filter icon is drawn with filterColor rather than a fixed colour, so a filter
        // applied before the menu existed still shows as active.
        filterMenuItem = menu.findItem(R.id.action_filter);
        filterMenuItem.setIcon(new PrintDrawable.Builder(getActivity())
                .iconTextRes(R.string.ic_filter)
                .iconColorRes(filterColor)
                .iconSizeRes(R.dimen.toolbar_icon_size)
                .build());

        searchMenuItem = menu.findItem(R.id.action_search);
        searchMenuItem.setIcon(new PrintDrawable.Builder(getActivity())
                .iconTextRes(R.string.ic_action_search)
                .iconColorRes(R.color.toolbar_icon)
                .iconSizeRes(R.dimen.toolbar_icon_size)
                .build());
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) searchMenuItem.getActionView();
        // getActionView can return null when the item has no action view, and the search setup is
        // then skipped.
        if (searchView != null) {
            searchView.setIconifiedByDefault(false);
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
            searchView.setOnQueryTextListener(queryTextListener);
            searchView.setOnCloseListener(closeListener);
        }
        // Returning true from expand lets the item open; collapsing clears the query and posts an
        // empty SearchEvent so the lists reload without search text.
        MenuItemCompat.setOnActionExpandListener(searchMenuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                filter.put("q", "");
                EventBus.getDefault().post(new SearchEvent());
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case R.id.action_search:
                // Opens the search field on tap instead of leaving it as an icon.
                searchView.setIconified(false);

                break;
            case R.id.action_filter:
                Intent intent = new Intent(getActivity(), FilterIncomingActivity.class);
                // Request code 111 is the one onActivityResult checks for a filter result.
                startActivityForResult(intent, 111);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Focus is cleared before the query is stored under "q" and sent with a SearchEvent;
            // returning true marks the submit as handled.
            searchView.clearFocus();
            filter.put("q",query);
            EventBus.getDefault().post(new SearchEvent(query));
            return true;
        }

        @Override
        public boolean onQueryTextChange(String s) {
            // Returning false leaves text changes to the SearchView, so searches run only on
            // submit.
            return false;
        }
    };

    private SearchView.OnCloseListener closeListener = new SearchView.OnCloseListener() {
        @Override
        public boolean onClose() {
            // Clearing "q" before posting means any subscriber that rebuilds from the filter sees
            // no search text.
            filter.put("q", "");
            EventBus.getDefault().post(new SearchEvent());
            searchView.clearFocus();
            MenuItemCompat.collapseActionView(searchMenuItem);
            // Returning true replaces the SearchView's default close handling with this one.
            return true;
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // True only for request 111 with RESULT_OK; any other combination, including a cancelled
        // filter screen or another request code, falls to the else branch and resets the filter.
        boolean result = requestCode == 111 & resultCode == Activity.RESULT_OK;

        if(result) {
            // The filter screen's extras supply the date range as longs and the insurance and
            // payment method as strings.
            long start = data.getExtras().getLong("br.com.pelnotra.START_DATE");
            long end = data.getExtras().getLong("br.com.pelnotra.END_DATE");

            String insurance = data.getExtras().getString("br.com.pelnotra.INSURANCE");
            String method = data.getExtras().getString("br.com.pelnotra.PAYMENT_METHOD");

            filter.put("start_date",start);
            filter.put("end_date",end);
            filter.put("dental_insurance_id",String.valueOf(insurance));
            filter.put("payment_method_id",String.valueOf(method));

            // The darker accent colour marks the filter icon as active.
            setFilterColor(R.color.theme_accent_dark);
        }else{
            // Resets to the current UTC month, computed as in initFilter, and clears the insurance
            // and payment method ids, while "q" keeps its value.
            DateTime startDate = DateTime.now(DateTimeZone.UTC).withDayOfMonth(1).withMillisOfDay(0);
            DateTime endDate = DateTime.now(DateTimeZone.UTC).dayOfMonth().withMaximumValue().millisOfDay().withMaximumValue();

            filter.put("start_date",startDate.getMillis());
            filter.put("end_date", endDate.getMillis());
            filter.put("dental_insurance_id","");
            filter.put("payment_method_id", "");

            setFilterColor(R.color.toolbar_icon);
        }
    }

    public void setFilterColor(int color) {
        filterColor = color;
        // Before the menu is created there is no item to recolour, and onCreateOptionsMenu draws
        // the stored colour.
        if(filterMenuItem != null) {
            filterMenuItem.setIcon(new PrintDrawable.Builder(getActivity())
                    .iconTextRes(R.string.ic_filter)
                    .iconColorRes(color)
                    .iconSizeRes(R.dimen.toolbar_icon_size)
                    .build());
        }
    }

    public HashMap<String, Object> getFilter() {
        // Returns the live map, not a copy, so callers see later changes.
        return filter;
    }

    public boolean onMenuItemActionExpand(MenuItem item) {
        return true;
    }

    public boolean onMenuItemActionCollapse(MenuItem item) {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        changeFragmentName(R.id.drawer_financial_incoming);
    }

}
