/*
 * Hosts the payable and paid outgoing tabs in a view pager and owns the filter map that both tabs
 * query with. The map holds a search term under "q", a date range under "start_date" and
 * "end_date" in epoch milliseconds, and a category under "chart_of_account_id", and it defaults to
 * the current UTC month. The toolbar search view writes "q" and posts a SearchEvent, and the
 * filter screen opened from the menu writes the range and category through onActivityResult. Child
 * fragments read this same map through getFilter when they restart their queries.
 */
package br.com.pelnotra.ui.fragments.outgoing;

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
import br.com.pelnotra.domain.models.Category;
import br.com.pelnotra.ui.activities.outgoing.FilterOutgoingActivity;
import br.com.pelnotra.ui.adapters.outgoing.OutgoingViewPagerAdapter;
import br.com.pelnotra.ui.fragments.base.BaseFragment;

import butterknife.InjectView;

import com.github.johnkil.print.PrintDrawable;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class OutgoingListPagerFragment extends BaseFragment {

    @InjectView(R.id.view_pager)
    protected ViewPager mViewPager;
    @InjectView(R.id.sliding_tabs)
    protected SlidingTabLayout mSlidingTabLayout;

    /**
     * getFilter returns this map itself, not a copy, so changes made here are seen by the tabs on
     * their next restart.
     */
    HashMap<String, Object> filter = new HashMap<>();
    private SearchView searchView;
    private SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {

        // Submitting stores the term and posts a SearchEvent so the tabs requery; returning true
        // marks the submit as handled.
        @Override public boolean onQueryTextSubmit(String query) {
            searchView.clearFocus();
            filter.put("q", query);
            EventBus.getDefault().post(new SearchEvent(query));
            return true;
        }

        @Override public boolean onQueryTextChange(String s) {
            // Typing alone never triggers a search; only a submit does.
            return false;
        }
    };
    private SearchView.OnCloseListener closeListener = new SearchView.OnCloseListener() {
        @Override public boolean onClose() {
            // Clearing stores an empty term rather than removing the key, and the SearchEvent
            // without a query makes the tabs requery.
            filter.put("q", "");
            EventBus.getDefault().post(new SearchEvent());
            searchView.clearFocus();
            // Collapsing also fires onMenuItemActionCollapse below, which posts a second
            // SearchEvent.
            MenuItemCompat.collapseActionView(searchMenuItem);
            return true;
        }
    };
    private MenuItem searchMenuItem;
    private MenuItem filterMenuItem;
    /**
     * Colour resource for the filter icon, kept so that a menu created later draws the current
     * filter state.
     */
    private int filterColor = R.color.toolbar_icon;

    public static Fragment newInstance() {
        Fragment f = new OutgoingListPagerFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    @Override protected int getLayoutResource() {
        return R.layout.fragment_outgoing_pager_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        configureSlidingTabs();
        // Retaining the instance keeps the filter map across configuration changes.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        // A retained instance already has its date range, so the default is only set the first
        // time.
        if (!filter.containsKey("start_date")) {
            initFilter();
        }
    }

    private void initFilter() {
        // Default range is the current UTC month: start at midnight on day 1, end at the last
        // millisecond of the month's last day.

        DateTime start = DateTime.now(DateTimeZone.UTC).withDayOfMonth(1).withMillisOfDay(0);
        // For example, mid-month in a 30-day month, start is day 1 at 00:00:00.000 UTC and end is
        // day 30 at 23:59:59.999 UTC.
        DateTime end = DateTime.now(DateTimeZone.UTC).dayOfMonth().withMaximumValue().millisOfDay().withMaximumValue();
        filter.put("start_date", start.getMillis());
        filter.put("end_date", end.getMillis());
        // An empty category id is the default value; onActivityResult writes the same default.
        filter.put("chart_of_account_id", "");
    }

    private void configureSlidingTabs() {
        mSlidingTabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        mSlidingTabLayout.setBackgroundColor(mContext.getResources().getColor(R.color.theme_primary));
        mSlidingTabLayout.setDistributeEvenly(true);
        OutgoingViewPagerAdapter mViewPagerAdapter = new OutgoingViewPagerAdapter(mContext, getChildFragmentManager(), this);
        mViewPager.setAdapter(mViewPagerAdapter);
        mSlidingTabLayout.setViewPager(mViewPager);
        mSlidingTabLayout.setSelectedIndicatorColors(mContext.getResources().getColor(R.color.theme_accent));
        // The content descriptions assume tab 0 is payable and tab 1 is paid.
        mSlidingTabLayout.setContentDescription(0, getString(R.string.outgoing_payable));
        mSlidingTabLayout.setContentDescription(1, getString(R.string.outgoing_paid));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_outgoing, menu);
        filterMenuItem  = menu.findItem(R.id.action_filter);
        // Uses filterColor so the icon reflects a filter applied before the menu existed.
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
        // The action view can be missing, in which case the search listeners are not attached.
        if (null != searchView) {
            searchView.setIconifiedByDefault(false);
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
            searchView.setOnQueryTextListener(queryTextListener);
            searchView.setOnCloseListener(closeListener);
        }
        // Collapsing the search item by any route clears the term and requeries.
        MenuItemCompat.setOnActionExpandListener(searchMenuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override public boolean onMenuItemActionCollapse(MenuItem item) {
                filter.put("q", "");
                EventBus.getDefault().post(new SearchEvent());
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                searchView.setIconified(false);
                break;
            case R.id.action_filter:
                Intent intent = new Intent(getActivity(), FilterOutgoingActivity.class);
                // Request code 111 is matched in onActivityResult to read the chosen filter.
                startActivityForResult(intent, 111);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 111 applies the chosen filter. Any other result, including
        // a cancel, resets to the current UTC month with no category.
        boolean filterResult = resultCode == Activity.RESULT_OK & requestCode == 111;
        if (filterResult) {
            long start = data.getExtras().getLong("br.com.pelnotra.START_DATE");
            long end = data.getExtras().getLong("br.com.pelnotra.END_DATE");
            Category category  = data.getExtras().getParcelable("br.com.pelnotra.CATEGORY");
            DateTime start1 = new DateTime(start);
            System.out.println(start1);
            DateTime start2= new DateTime(start, DateTimeZone.UTC);
            System.out.println(start2);
            // The range is stored as the raw millisecond values returned by the filter screen.
            filter.put("start_date", start);
            filter.put("end_date", end);
            // Without a category id, the previous chart_of_account_id entry is kept.
            if (category != null && category.id != null) {
                filter.put("chart_of_account_id", String.valueOf(category.id));
            }
            // The darker accent colour marks a filter as active; the default icon colour marks it
            // as cleared.
            setFilterColor(R.color.theme_accent_dark);
        } else {
            DateTime start = DateTime.now(DateTimeZone.UTC).withDayOfMonth(1).withMillisOfDay(0);
            DateTime end = DateTime.now(DateTimeZone.UTC).dayOfMonth().withMaximumValue().millisOfDay().withMaximumValue();
            filter.put("start_date", start.getMillis());
            filter.put("end_date", end.getMillis());
            filter.put("chart_of_account_id", "");
            setFilterColor(R.color.toolbar_icon);
        }
    }

    public void setFilterColor(int color) {
        filterColor = color;
        // Null until the options menu has been created; onCreateOptionsMenu draws the stored colour.

        if (filterMenuItem != null) {
            filterMenuItem.setIcon(new PrintDrawable.Builder(getActivity())
                    .iconTextRes(R.string.ic_filter)
                    .iconColorRes(color)
                    .iconSizeRes(R.dimen.toolbar_icon_size)
                    .build());
        }
    }

    public HashMap<String, Object> getFilter() {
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
        // Passes this screen's drawer item id to the base class on each resume.
        changeFragmentName(R.id.drawer_financial_outgoing);
    }
}
