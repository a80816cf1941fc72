/*
 * Shows a paged, filterable list of cash-flow entries under a header with the net total and the
 * incoming and outgoing totals. The fragment keeps a filter map holding a date range, a direction
 * ("io") and a search text ("q"). Each restartQuery hands that map to a presenter created in
 * onViewCreated and asks it for results. The presenter answers through the CashflowView callbacks:
 * queryCompleted replaces the list and rebuilds the header on a refresh, and otherwise appends.
 * Filter-screen results, search input, swipe-to-refresh, the retry button and event-bus
 * notifications all lead back to restartQuery or query.
 */
package br.com.pelnotra.ui.fragments.cashflow;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import br.com.elnevia.views.EndlessScrollListener;
import br.com.elnevia.views.adapters.BaseAdapter;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.events.EntityCreatedEvent;
import br.com.pelnotra.domain.events.EntityDeletedEvent;
import br.com.pelnotra.domain.events.EntityUpdatedEvent;
import br.com.pelnotra.domain.events.SearchEvent;
import br.com.pelnotra.domain.models.CashflowItem;
import br.com.pelnotra.presenter.outgoing.CashflowPresenter;
import br.com.pelnotra.presenter.view.CashflowView;
import br.com.pelnotra.ui.activities.cashflow.CashflowDetailsActivity;
import br.com.pelnotra.ui.activities.cashflow.CashflowManageActivity;
import br.com.pelnotra.ui.activities.cashflow.FilterCashflowActivity;
import br.com.pelnotra.ui.adapters.outgoing.CashflowItemAdapter;
import br.com.pelnotra.ui.fragments.base.BaseFragment;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.github.johnkil.print.PrintDrawable;
import com.melnykov.fab.FloatingActionButton;

import de.greenrobot.event.EventBus;

import hugo.weaving.DebugLog;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class CashflowFragment extends BaseFragment implements CashflowView
        , AdapterView.OnItemClickListener {

    /**
     * Created in initPresenter and released in onDestroyView, so it exists only while the fragment
     * has a view.
     */
    CashflowPresenter presenter;
    @InjectView(R.id.add_new)
    protected TextView mAddNewEmpty;
    @InjectView(R.id.fab_create)
    FloatingActionButton mFloatingActionButton;
    private CashflowItemAdapter mAdapter;
    private MenuItem filterMenuItem;

    // Search
    private MenuItem searchMenuItem;
    private SearchView searchView;
    /**
     * Shared query state. "start_date" and "end_date" hold epoch milliseconds, "io" is compared
     * with "in" and "out" (empty means neither), and "q" holds the search text. The whole map is
     * passed to the presenter only in restartQuery, so edits to it take effect on the next
     * restart.
     */
    HashMap<String, Object> filter = new HashMap<>();
    @InjectView(R.id.recycler_view)
    protected RecyclerView mRecyclerView;
    @InjectView(R.id.cashflow_resume_title)
    TextView mResumeText;
    @InjectView(R.id.progress_bar_total_in)
    @Optional
    protected ProgressBar mProgressBarTotalIn;
    @InjectView(R.id.total_resume_in)
    @Optional
    protected TextView mTotalResumeIn;
    @InjectView(R.id.resume_view)
    protected View mResumeView;
    @InjectView(R.id.progress_bar_total_out)
    @Optional
    protected ProgressBar mProgressBarTotalOut;
    @InjectView(R.id.total_resume_out)
    @Optional
    protected TextView mTotalResumeOut;
    /**
     * Pull-to-refresh reruns the full query with the current filter instead of loading another
     * page.
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            restartQuery();
        }
    };

    /**
     * getAdapter builds the adapter lazily, so this is where it is first created and attached.
     */
    protected void configureRecyclerView() {
        RecyclerView.LayoutManager lm = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(lm);
        setSwipeRefreshListeners(onRefreshListener);

        mRecyclerView.setAdapter(getAdapter());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters here. The layout manager set by this call is read back below to build the
        // scroll listener, and the presenter must exist before that listener can call next.
        configureRecyclerView();
        initPresenter();
        createFabIcon();

        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        // When the endless listener fires its load callback, this asks the presenter for more
        // results.
        EndlessScrollListener listener = new EndlessScrollListener((LinearLayoutManager) lm, mSwipeRefresh, new EndlessScrollListener.Callback() {
            @Override
            public void load() {
                presenter.next();
            }
        });
        mRecyclerView.setOnScrollListener(listener);

        setHasOptionsMenu(true);
        // Sets the default current-month range before onResume runs the first query;
        // queryCompleted reads "io" without a null check, so that key must already be present.
        initFilter();

        mAddNewEmpty.setText(getString(R.string.add_outgoing));
    }

    @Override
    public void showLoading() {
        setRefreshingSwipe(true);
    }

    @Override
    public void hideLoading() {
        // Hiding is delayed by 500 ms, so the refresh spinner stays visible briefly even when
        // results arrive at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setRefreshingSwipe(false);
            }
        }, 500);
    }

    @Override
    public void showEmptyView() {
        mResumeView.setVisibility(View.GONE);
        showEmptySwipeRefresh();
    }

    @Override
    public void queryError(String message) {
        mResumeView.setVisibility(View.GONE);
        showErrorSwipeRefresh();
    }

    @Override
    public void queryCompleted(List<CashflowItem> entities, Boolean refresh) {
        // A null swipe layout means the view is gone, and results that arrive late are then
        // ignored.
        if (mSwipeRefresh != null) {
            showDefaultSwipeRefresh();
            mResumeView.setVisibility(View.VISIBLE);

            // On a refresh the list is replaced and the header is recomputed from these entities
            // alone. Otherwise the entities are appended and the header keeps its earlier totals.
            if (refresh) {
                getAdapter().replace(entities);
                mResumeText.setText(getTotalResumeTextTotal(entities));

                // With io "in" the outgoing total is hidden, with "out" the incoming total is
                // hidden, and with "" both are shown and recomputed.
                if (filter.get("io").equals("in")) {
                    mTotalResumeOut.setVisibility(View.GONE);
                } else {
                    mTotalResumeOut.setText(getTotalResumeTextOut(entities));
                    mTotalResumeOut.setVisibility(View.VISIBLE);
                }

                if (filter.get("io").equals("out")) {
                    mTotalResumeIn.setVisibility(View.GONE);
                } else {
                    mTotalResumeIn.setText(getTotalResumeTextIn(entities));
                    mTotalResumeIn.setVisibility(View.VISIBLE);
                }

                // Checked after replace, so an empty result switches to the empty state, which
                // also hides the header made visible above.
                if (getAdapter().getItemCount() == 0) {
                    showEmptyView();
                }
            } else {
                getAdapter().addAll(entities);
            }
        }
    }

    @DebugLog
    protected SpannableString getTotalResumeTextTotal(List<CashflowItem> entities) {
        SpannableString string;

        // Builds the net total: "in" items add and any other io value subtracts. For example, an
        // in of 100.00 and an out of 30.00 give 70.00. A null or empty list shows the zero message
        // instead.
        if (entities != null && entities.size() != 0) {
            double totalAmount = 0;
            for (CashflowItem item : entities) {
                if (item.io.equals("in")) {
                    totalAmount += item.amount;
                } else {
                    totalAmount -= item.amount;
                }
            }

            NumberFormat format = NumberFormat.getCurrencyInstance();
            String symbol = format.getCurrency().getSymbol();
            // Puts a space after the currency symbol, so "$70.00" becomes "$ 70.00".
            String total = format.format(totalAmount).replace(symbol, symbol + " ");

            String resumeLabel = getResources().getString(R.string.cashflow_resume);
            string = new SpannableString(resumeLabel
                    + " " + total);

        } else {
            string = new SpannableString(getResources().getString(R.string.cashflow_zero));
        }

        return string;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A sticky registration also delivers create, update or delete events posted while the
        // fragment was paused; their handlers remove them so they are not replayed. The query
        // below then reloads in any case.
        EventBus.getDefault().registerSticky(this);

        restartQuery();

        changeFragmentName(R.id.drawer_financial_cashflow);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so bus events arrive only while the fragment is
        // resumed.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.try_again)
    public void tryAgain() {
        restartQuery();
    }

    public static CashflowFragment newInstance() {
        CashflowFragment it = new CashflowFragment();

        Bundle args = new Bundle();

        it.setArguments(args);
        return it;
    }

    @DebugLog
    protected SpannableString getTotalResumeTextIn(List<CashflowItem> items) {
        SpannableString spannable;

        // Counts and sums only "in" items. The text is the count, a space, the plural label, then
        // the amount. With a count of 12, normalTextAfter is 3, so the first bold span covers
        // indices 0 to 2, the two digits.
        if (items != null && items.size() != 0) {
            double totalAmount = 0;
            int qtde = 0;
            for (CashflowItem item : items) {
                if (item.io.equals("in")) {
                    totalAmount += item.amount;
                    qtde += 1;
                }
            }

            NumberFormat format = NumberFormat.getCurrencyInstance();
            String symbol = format.getCurrency().getSymbol();
            String total = format.format(totalAmount).replace(symbol, symbol + " ");

            StringBuilder sb = new StringBuilder();
            sb.append(String.valueOf(qtde));

            int normalTextAfter = sb.length() + 1;

            sb.append(" ").append(getResources().getQuantityString(R.plurals.cashflow_in_total_middle, qtde));
            // Marks where the amount starts. No space is appended here, so any gap before the
            // amount has to come from the label text.
            int boldColorTextAfter = sb.length();

            sb.append(total);

            spannable = new SpannableString(sb.toString());
            spannable.setSpan(
                    new StyleSpan(Typeface.BOLD),
                    0,
                    normalTextAfter - 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );

            // The amount is both bold and green, from its start to the end of the text.
            spannable.setSpan(
                    new StyleSpan(Typeface.BOLD),
                    boldColorTextAfter,
                    spannable.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );

            int color = getResources().getColor(R.color.green_outgoing);
            spannable.setSpan(
                    new ForegroundColorSpan(color),
                    boldColorTextAfter,
                    spannable.length(),
                    0
            );
        } else {
            // Reached only for a null or empty list; a non-empty list with no "in" items takes the
            // branch above and shows a count of 0 and a zero amount.
            spannable = new SpannableString(getResources().getString(R.string.zero_cashflow_in));
        }

        return spannable;
    }

    @DebugLog
    protected SpannableString getTotalResumeTextOut(List<CashflowItem> items) {
        SpannableString spannable;

        // Mirrors the incoming version, but counts only "out" items and colours the amount red.
        if (items != null && items.size() != 0) {
            double totalAmount = 0;
            int qtde = 0;
            for (CashflowItem item : items) {
                if (item.io.equals("out")) {
                    totalAmount += item.amount;
                    qtde += 1;
                }
            }

            NumberFormat format = NumberFormat.getCurrencyInstance();
            String symbol = format.getCurrency().getSymbol();
            String total = format.format(totalAmount).replace(symbol, symbol + " ");

            StringBuilder sb = new StringBuilder();
            sb.append(String.valueOf(qtde));

            int normalTextAfter = sb.length() + 1;

            sb.append(" ").append(getResources().getQuantityString(R.plurals.cashflow_out_total_middle, qtde));
            int boldColorTextAfter = sb.length();

            sb.append(total);

            spannable = new SpannableString(sb.toString());
            spannable.setSpan(
                    new StyleSpan(Typeface.BOLD),
                    0,
                    normalTextAfter - 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );

            spannable.setSpan(
                    new StyleSpan(Typeface.BOLD),
                    boldColorTextAfter,
                    spannable.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );

            int color = getResources().getColor(R.color.red);
            spannable.setSpan(
                    new ForegroundColorSpan(color),
                    boldColorTextAfter,
                    spannable.length(),
                    0
            );
        } else {
            spannable = new SpannableString(getResources().getString(R.string.zero_cashflow_out));
        }

        return spannable;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_outgoing, menu);

        filterMenuItem = menu.findItem(R.id.action_filter);
        Drawable icon = new PrintDrawable.Builder(getActivity())
                .iconTextRes(R.string.ic_filter)
                .iconColorRes(R.color.toolbar_icon)
                .iconSizeRes(R.dimen.toolbar_icon_size)
                .build();
        filterMenuItem.setIcon(icon);

        // Associate searchable configuration with the SearchView
        searchMenuItem = menu.findItem(R.id.action_search);
        Drawable icon2 = new PrintDrawable.Builder(getActivity())
                .iconTextRes(R.string.ic_action_search)
                .iconColorRes(R.color.toolbar_icon)
                .iconSizeRes(R.dimen.toolbar_icon_size)
                .build();
        searchMenuItem.setIcon(icon2);
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) searchMenuItem.getActionView();
        // The action view may be absent, so the search listeners are attached only when it exists.
        if (searchView != null) {
            searchView.setIconifiedByDefault(false);
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
            searchView.setOnQueryTextListener(queryTextListener);
            searchView.setOnCloseListener(closeListener);
        }

        // Collapsing the search action clears "q" and posts a SearchEvent, which reaches
        // onEvent(SearchEvent) and reruns the query without a search term.
        MenuItemCompat.setOnActionExpandListener(searchMenuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true; // Return true to expand action view
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                filter.put("q", "");
                EventBus.getDefault().post(new SearchEvent());
                return true; // Return true to collapse action view
            }
        });

    }

    /**
     * Submitting stores the text in the filter and posts a SearchEvent; this fragment's own
     * handler reissues the query. Typing alone triggers nothing, because onQueryTextChange returns
     * false.
     */
    private SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            searchView.clearFocus();
            filter.put("q", query);
            EventBus.getDefault().post(new SearchEvent(query));

            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            return false;
        }

    };

    /**
     * Closing the search clears "q", posts the same event and collapses the menu item.
     */
    private SearchView.OnCloseListener closeListener = new SearchView.OnCloseListener() {
        @Override
        public boolean onClose() {
            filter.put("q", "");
            EventBus.getDefault().post(new SearchEvent());
            searchView.clearFocus();
            MenuItemCompat.collapseActionView(searchMenuItem);

            return true;
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                searchView.setIconified(false);
                break;
            case R.id.action_filter:
                Intent intent = new Intent(getActivity(), FilterCashflowActivity.class);
                // Request code 111 is matched in onActivityResult to recognise a result from the
                // filter screen.
                startActivityForResult(intent, 111);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 111 applies the chosen values. Any other result, including
        // a cancel, resets to the current month with both directions. The filter icon colour shows
        // which state is active. onResume follows the return and reruns the query with the updated
        // map.
        boolean filtered = (resultCode == Activity.RESULT_OK) & (requestCode == 111);

        if (filtered) {
            // Dates come back as epoch-millisecond longs, and the cash-flow type becomes the "io"
            // value.
            long start = data.getExtras().getLong("br.com.pelnotra.START_DATE");
            long end = data.getExtras().getLong("br.com.pelnotra.END_DATE");
            String cashflow = data.getExtras().getString("br.com.pelnotra.CASHFLOW_TYPE");

            filter.put("start_date", start);
            filter.put("end_date", end);
            filter.put("io", cashflow);

            setFilterColor(R.color.theme_accent_dark);
        } else {
            // Start is midnight UTC on day 1 of the current month. End is the last millisecond of
            // the month's last day. At 14:30 UTC on the 10th of a 30-day month, the end
            // is the 30th at 23:59:59.999 UTC.
            DateTime startDate = DateTime.now(DateTimeZone.UTC).withDayOfMonth(1).withMillisOfDay(0);
            DateTime endDate = DateTime.now(DateTimeZone.UTC).dayOfMonth().withMaximumValue().millisOfDay().withMaximumValue();

            // Default Filter
            filter.put("start_date", startDate.getMillis());
            filter.put("end_date", endDate.getMillis());
            filter.put("io", "");

            setFilterColor(R.color.toolbar_icon);
        }
    }

    /**
     * Does nothing until onCreateOptionsMenu has stored the filter item.
     */
    public void setFilterColor(int color) {
        if (filterMenuItem != null) {
            Drawable newIcon = new PrintDrawable.Builder(getActivity())
                    .iconTextRes(R.string.ic_filter)
                    .iconColorRes(color)
                    .iconSizeRes(R.dimen.toolbar_icon_size)
                    .build();
            filterMenuItem.setIcon(newIcon);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_cashflow;
    }

    /**
     * Same month range as the default branch of onActivityResult; "q" is not set here.
     */
    private void initFilter() {
        DateTime startDate = DateTime.now(DateTimeZone.UTC).withDayOfMonth(1).withMillisOfDay(0);
        DateTime endDate = DateTime.now(DateTimeZone.UTC).dayOfMonth().withMaximumValue().millisOfDay().withMaximumValue();

        // Default Filter
        filter.put("start_date", startDate.getMillis());
        filter.put("end_date", endDate.getMillis());
        filter.put("io", "");
    }

    /**
     * Created once and reused, so configureRecyclerView, queryCompleted and onItemClick all share
     * one adapter, and this fragment receives its item clicks. onItemClick reads mAdapter
     * directly; it is already set by then because configureRecyclerView calls this method first.
     */
    protected BaseAdapter<CashflowItem> getAdapter() {
        if (mAdapter == null) {
            mAdapter = new CashflowItemAdapter(mContext);
            mAdapter.setOnItemClickListener(this);
        }
        return mAdapter;
    }

    private void createFabIcon() {
        Drawable fabIcon = new PrintDrawable.Builder(mContext)
                .iconTextRes(R.string.ic_fab_add)
                .iconColorRes(R.color.toolbar_icon)
                .iconSizeRes(R.dimen.toolbar_icon_size)
                .build();
        mFloatingActionButton.setImageDrawable(fabIcon);
    }

    /**
     * Clears the presenter's filters before setting the current map, then asks for results.
     */
    protected void restartQuery() {
        presenter.resetFilters();
        presenter.setFilter(filter);
        query();
    }

    /**
     * Asks for results without resetting or re-sending the filter, so the presenter keeps whatever
     * filter it already holds.
     */
    private void query() {
        presenter.nextResults();
    }

    /**
     * resetFilters leaves the presenter without a filter until restartQuery in onResume supplies
     * the map.
     */
    private void initPresenter() {
        presenter = new CashflowPresenter(this);
        presenter.init();
        presenter.resetFilters();
    }

    public void onEvent(SearchEvent event) {
        EventBus.getDefault().unregister(event);
        restartQuery();
    }

    /**
     * A sticky event is removed once it is handled, so a later sticky registration in onResume
     * does not replay it.
     */
    public void onEvent(EntityUpdatedEvent<CashflowItem> event) {
        EventBus.getDefault().removeStickyEvent(event);
        query();
    }

    public void onEvent(EntityCreatedEvent<CashflowItem> event) {
        EventBus.getDefault().removeStickyEvent(event);
        query();
    }

    public void onEvent(EntityDeletedEvent<CashflowItem> event) {
        EventBus.getDefault().removeStickyEvent(event);
        query();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.release();
    }

    @OnClick({R.id.add_new, R.id.fab_create})
    public void onClickCreate() {
        // Opens the manage screen with no extras.
        Intent intent = new Intent(mContext, CashflowManageActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void refundError(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void itemRefunded() {
        Toast.makeText(mContext, getString(R.string.refund_success), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked item travels as an intent extra, so CashflowItem must be a type that
        // putExtra accepts.
        Intent intent = new Intent(mContext, CashflowDetailsActivity.class);
        CashflowItem item = mAdapter.getItem(position);
        intent.putExtra("br.com.pelnotra.CASHFLOW", item);
        mContext.startActivity(intent);
    }
}
