/*
 * Shows a customer search screen whose query comes from the "query" intent extra or from the
 * toolbar SearchView and is handed to SearchCustomerPresenter. The presenter calls back through
 * the SearchCustomerView methods here to toggle loading, clear the list and deliver pages. Three
 * views share the screen: the empty view at start, the swipe-refresh list while loading or showing
 * results, and the no-result view when the first page is empty. Scrolling to the end asks the
 * presenter for the next page, pulling down reloads, and tapping a row records the access and
 * opens CustomerActivity with a shared-image transition.
 */
package br.com.pelnotra.ui.activities.customer;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import br.com.elnevia.views.EndlessScrollListener;
import br.com.elnevia.views.MultiSwipeRefreshLayout;
import br.com.jalvanex.commons.system.LogUtils;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.presenter.customer.SearchCustomerPresenter;
import br.com.pelnotra.presenter.view.SearchCustomerView;
import br.com.pelnotra.ui.activities.commons.BaseActivity;
import br.com.pelnotra.ui.adapters.customer.CustomerSearchAdapter;
import br.com.pelnotra.util.PelnoTraUtils;

import butterknife.InjectView;

import com.github.johnkil.print.PrintDrawable;

import java.util.ArrayList;
import java.util.List;

public class SearchCustomerActivity extends BaseActivity implements SearchCustomerView {

    private static final String TAG = LogUtils.makeLogTag(SearchCustomerActivity.class);

    @InjectView(R.id.swipe_refresh)
    protected MultiSwipeRefreshLayout mSwipeRefresh;

    @InjectView(R.id.recycler_view)
    protected RecyclerView mRecyclerView;

    @InjectView(R.id.empty_view)
    protected View mEmptyView;

    @InjectView(R.id.no_result_view)
    protected View mNoResultView;

    /**
     * Created in onCreate before configureRecyclerView, whose scroll, refresh and click listeners
     * all call it.
     */
    private SearchCustomerPresenter presenter;
    /**
     * Kept so the query can be put into the SearchView, which is only built later in
     * onCreateOptionsMenu.
     */
    private String mQuery;

    CustomerSearchAdapter mAdapter;

    /**
     * Assigned only in onCreateOptionsMenu, so it stays null until the menu is created.
     */
    private SearchView mSearchView;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_customer_search;
    }

    @Override
    protected boolean hasDrawer() {
        return false;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        toolbar.setTitle(R.string.search_label);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("NewApi")
            public void onClick(View view) {
                if (SearchCustomerActivity.this.isLollipop()) {
                    SearchCustomerActivity.this.finishAfterTransition();
                } else {
                    SearchCustomerActivity.this.finish();
                }
            }
        });

        // A missing extra becomes an empty string, so the later TextUtils.isEmpty check skips
        // filling the search box.
        String query = getIntent().getStringExtra("query");
        if (query == null) {
            query = "";
        }

        mQuery = query;

        // Starting state: only the empty view shows, until a loading or result callback switches
        // views.
        mEmptyView.setVisibility(View.VISIBLE);
        mSwipeRefresh.setVisibility(View.GONE);
        mNoResultView.setVisibility(View.GONE);

        if (mSearchView != null) {
            mSearchView.setQuery(query, false);
        }

        // Passing 0 for both animations shows this screen without the default enter animation.
        overridePendingTransition(0, 0);

        presenter = new SearchCustomerPresenter(this);
        presenter.init();
        configureRecyclerView();
    }

    private void configureRecyclerView() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        // The cast holds because the manager is built as a LinearLayoutManager just above;
        // reaching the end of the list makes the listener call load, which asks the presenter for
        // the next page.
        EndlessScrollListener scrollListener = new EndlessScrollListener((LinearLayoutManager)layoutManager, mSwipeRefresh,
                new EndlessScrollListener.Callback() {
                    @Override
                    public void load() {
                        presenter.nextCustomers();
                    }
                });

        mRecyclerView.setOnScrollListener(scrollListener);

        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.reload();
            }
        });

        // The adapter holds the rows that customerLoaded appends and clearListItems empties.
        mAdapter = new CustomerSearchAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(onItemClickListener);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // position indexes the adapter's current list, so the clicked row's customer is read
            // from it before anything else.
            Customer customer = mAdapter.getItem(position);
            presenter.registerCustomerAccess(customer);

            ImageView thumbnail = (ImageView) view.findViewById(R.id.customer_image);
            // Only a bitmap that is already loaded is stored for the transition; a thumbnail with
            // no drawable skips this step.
            BitmapDrawable drawable = (BitmapDrawable) thumbnail.getDrawable();
            if (drawable != null) {
                final Bitmap bitmap = drawable.getBitmap();
                PelnoTraUtils.storeBitmapForTransition(bitmap);
            }

            // Launch customer details
            Intent intent = new Intent(SearchCustomerActivity.this, CustomerActivity.class);
            intent.putExtra("br.com.pelnotra.domain.models.Customer", customer);
            ActivityOptionsCompat options = ActivityOptionsCompat
                    .makeSceneTransitionAnimation(SearchCustomerActivity.this,
                            view.findViewById(R.id.customer_image),   // The view which starts the transition
                            "images"    // The transitionName of the view we're transitioning to
                    );
            // ActivityCompat starts the activity with these options where the platform supports
            // them and starts it without them otherwise.
            ActivityCompat.startActivity(SearchCustomerActivity.this, intent, options.toBundle());
        }

    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_customer_search_activity, menu);

        final MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setIcon(new PrintDrawable.Builder(this)
                .iconTextRes(R.string.ic_action_search)
                .iconColorRes(R.color.toolbar_icon)
                .iconSizeRes(R.dimen.toolbar_icon_size)
                .build());

        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        SearchView searchView = (SearchView) searchItem.getActionView();
        // Stored before the null check, so mSearchView mirrors whatever the menu item returns.
        mSearchView = searchView;
        if (searchView == null) {
            LogUtils.LOGW(TAG, "Could not set up search view, view is null.");
        } else {
            // Ties the SearchView to this activity's searchable configuration and opens it already
            // expanded.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            searchView.setIconified(false);
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                public boolean onQueryTextSubmit(String query) {
                    // Only a submitted query reaches the presenter; onQueryTextChange below
                    // returns true without searching on each keystroke.
                    presenter.query(query);
                    return true;
                }

                public boolean onQueryTextChange(String newText) {
                    return true;
                }
            });
            searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                public boolean onClose() {
                    // Closing the search box closes the whole screen; returning false leaves the
                    // SearchView's own close handling in place.
                    finish();
                    return false;
                }
            });
        }
        // Fills in the query from the intent once the SearchView exists, without submitting it
        // again.
        if (!TextUtils.isEmpty(mQuery) && searchView != null) {
            searchView.setQuery(mQuery, false);
        }
        mSearchView.requestFocus();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            // Taps on the search item are consumed here, since the expanded SearchView already
            // handles input.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a finishing activity drops its exit animation; a plain pause keeps the default.
        if (isFinishing()) {
            // we're being destroyed, so fuck off
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void customerLoaded(List<Customer> result) {
        // A null or empty first page shows the no-result view. Any other page leaves visibility
        // as the loading callbacks set it.
        if ((result == null || result.isEmpty()) && mAdapter.getItemCount() == 0) {
            mEmptyView.setVisibility(View.GONE);
            mNoResultView.setVisibility(View.VISIBLE);
            mSwipeRefresh.setVisibility(View.GONE);
        }
        // The page is appended after the visibility check, so getItemCount above still counts only
        // earlier pages; after clearListItems it is zero again.
        mAdapter.addAll(result);
    }

    @Override
    public void showLoadingCustomers() {
        // Switches the screen to the list, hiding both the empty and no-result views.
        mEmptyView.setVisibility(View.GONE);
        mNoResultView.setVisibility(View.GONE);
        mSwipeRefresh.setVisibility(View.VISIBLE);

        mSwipeRefresh.setEnabled(true);
        // The spinner turns on 100 ms later; if hideLoadingCustomers runs right after, its 500 ms
        // off-post lands later, so for example show and hide at time 0 leave the spinner off at
        // 500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(true);
            }
        }, 100);
    }

    @Override
    public void hideLoadingCustomers() {
        mEmptyView.setVisibility(View.GONE);
        mNoResultView.setVisibility(View.GONE);
        // Keeps the list visible even when a page brought nothing; customerLoaded then swaps to
        // the no-result view for an empty first page.
        mSwipeRefresh.setVisibility(View.VISIBLE);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(false);
            }
        }, 500);
    }

    @Override
    public void clearListItems() {
        // Replacing with an empty list resets getItemCount to zero, so an empty next page shows
        // the no-result view.
        mAdapter.replace(new ArrayList<Customer>());
    }

    @Override
    public void customerLoadError(String errMsg) {
        // Turns the spinner off after the same 500 ms delay that hideLoadingCustomers uses.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(false);
            }
        }, 500);
        // The toast shows a fixed string resource, not the errMsg passed in.
        Toast.makeText(this, getString(R.string.error_load_customers), Toast.LENGTH_LONG).show();
    }
}
