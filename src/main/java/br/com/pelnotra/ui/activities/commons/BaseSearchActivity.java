/*
 * Base screen for searches shown as a list. It takes the starting query from the launching intent,
 * sets up a recycler view with endless scrolling and pull-to-refresh, and connects a toolbar
 * search view to the abstract hooks that subclasses implement. Text changes and submits call
 * query, reaching the end of the list calls queryNext, pull-to-refresh calls query with an empty
 * string, and row taps call itemClicked. The query is kept in mQuery and applied to the search
 * view from whichever runs later, onCreate or onCreateOptionsMenu.
 */
package br.com.pelnotra.ui.activities.commons;

import android.app.SearchManager;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import br.com.elnevia.views.EndlessScrollListener;
import br.com.elnevia.views.MultiSwipeRefreshLayout;
import br.com.elnevia.views.adapters.BaseAdapter;
import br.com.pelnotra.R;
import br.com.pelnotra.ui.adapters.NameListAdapter;
import br.com.pelnotra.ui.adapters.SimpleNameListEntity;
import br.com.pelnotra.ui.fragments.listeners.FragmentListener;

import butterknife.InjectView;

import com.github.johnkil.print.PrintDrawable;

public abstract class BaseSearchActivity<T> extends BaseActivity implements FragmentListener {

  // ***************************
  // Injected views
  // ***************************

  @InjectView(R.id.swipe_refresh) protected MultiSwipeRefreshLayout mSwipeRefresh;
  @InjectView(R.id.recycler_view) protected RecyclerView mRecyclerView;

  // ***************************
  // Private attributes
  // ***************************

  private SearchView mSearchView;
  private String mQuery;
  /**
   * Built lazily by getAdapter; the recycler view and the item click listener both get this one
   * instance.
   */
  private NameListAdapter<SimpleNameListEntity<T>> adapter;

  // ***************************
  // Abstract interface
  // ***************************

  protected abstract void query(String query);
  protected abstract void queryNext();
  protected abstract void itemClicked(int position, long id);

  // ***************************
  // Lifecycle
  // ***************************

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    toolbar.setTitle(R.string.search_label);
    // Uses mRecyclerView and mSwipeRefresh, so both must already be bound when this runs.
    configureRecyclerView();
    String query = getIntent().getStringExtra(SearchManager.QUERY);
    // A missing extra becomes an empty string, so mQuery and setQuery never receive null.
    if (query == null) query = "";

    mQuery = query;

    // The search view exists only once the menu has been built; if it isn't there yet,
    // onCreateOptionsMenu applies mQuery instead.
    if (mSearchView != null) {
      mSearchView.setQuery(query, false);
    }

    // Zero resources mean no enter animation; onPause does the same when the activity finishes.
    overridePendingTransition(0, 0);
  }

  // ***************************
  // Control
  // ***************************

  private void configureRecyclerView() {
    RecyclerView.LayoutManager lm = new LinearLayoutManager(this);
    mRecyclerView.setLayoutManager(lm);
    // The cast holds because lm was built as a LinearLayoutManager just above.
    EndlessScrollListener listener = new EndlessScrollListener((LinearLayoutManager) lm, mSwipeRefresh,
        new EndlessScrollListener.Callback() {
          @Override
          public void load() {
            queryNext();
          }
        });

    mRecyclerView.setOnScrollListener(listener);
    mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // A refresh restarts the search with an empty query, not with mQuery.
        query("");
      }
    });

    mRecyclerView.setAdapter(getAdapter());
    getAdapter().setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        itemClicked(position, id);
      }
    });
  }

  // ***************************
  // Getters and setters
  // ***************************

  protected BaseAdapter<T> getAdapter() {
    // Creates the adapter on the first call and returns the same one afterwards; the raw cast
    // below presents the NameListAdapter of SimpleNameListEntity<T> as a BaseAdapter<T>.
    if (adapter == null) {
      adapter = new NameListAdapter<>();
    }
    return (BaseAdapter) adapter;
  }

  // ***************************
  // Base implementation
  // ***************************

  @Override
  protected boolean hasDrawer() {
    return false;
  }

  @Override
  protected int getLayoutResource() {
    return R.layout.activity_base_search;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Stays false when the action item has no SearchView; returning false tells Android not to
    // display the menu.
    boolean result = false;
    super.onCreateOptionsMenu(menu);
    getMenuInflater().inflate(R.menu.menu_customer_search_activity, menu);

    // Assume that there is a SearchView in the action search item (defined in XML)
    final MenuItem searchItem = menu.findItem(R.id.action_search);
    searchItem.setIcon(
        new PrintDrawable.Builder(this).iconTextRes(R.string.ic_action_search).iconColorRes(R.color.toolbar_icon)
            .iconSizeRes(R.dimen.toolbar_icon_size).build());
    SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
    SearchView view = (SearchView) searchItem.getActionView();
    mSearchView = view;

    if (view != null) {
      // Assumes current activity is the searchable activity
      view.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
      view.setIconified(false);
      view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String s) {
          // Drops focus from the field before running the submitted query.
          view.clearFocus();
          query(s);
          return true;
        }

        @Override
        public boolean onQueryTextChange(String query) {
          // Each change runs a search, so query sees every partial text, including an empty string
          // when the field is cleared.
          BaseSearchActivity.this.query(query);
          return true;
        }
      });

      view.setOnCloseListener(new SearchView.OnCloseListener() {
        @Override
        public boolean onClose() {
          // Closing the search view ends the screen; returning false leaves the view's default
          // close behaviour in place.
          finish();
          return false;
        }
      });

      // Restores the initial query without submitting it, because the second argument is false.
      if (!TextUtils.isEmpty(mQuery)) {
        view.setQuery(mQuery, false);
      }
      result = true;
    }

    return result;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    switch (menuItem.getItemId()) {
      case R.id.action_search:
        // The search item is consumed here; its action view handles the actual input.
        return true;
    }
    return super.onOptionsItemSelected(menuItem);
  }

  @Override protected void onPause() {
    super.onPause();
    if (isFinishing()) {
      // Removes the exit animation when the activity is finishing.
      overridePendingTransition(0,0);
    }
  }

  @Override public void tellActivityToFinish() {

  }

}
