/*
 * Adds list-screen helpers on top of BaseActivity for a recycler view inside up to four
 * swipe-refresh containers, one each for the normal, empty, error and offline states. The show
 * methods make the container for one state visible and hide the rest. The listener and refreshing
 * setters apply to all of them, so pull-to-refresh and its spinner behave the same whichever state
 * is on screen. Containers absent from the layout are skipped.
 */
package br.com.pelnotra.ui.activities.commons;

import android.content.res.TypedArray;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import br.com.elnevia.views.MultiSwipeRefreshLayout;
import br.com.pelnotra.R;

import butterknife.InjectView;
import butterknife.Optional;

public abstract class BaseListActivity extends BaseActivity {

    @InjectView(R.id.recycler_view) @Optional protected RecyclerView mRecyclerView;
    @InjectView(R.id.swipe_refresh) @Optional protected MultiSwipeRefreshLayout mSwipeRefresh;
    @InjectView(R.id.swipe_refresh_connection)
    @Optional
    protected MultiSwipeRefreshLayout mSwipeRefreshOffline;
    @InjectView(R.id.swipe_refresh_empty) @Optional protected MultiSwipeRefreshLayout mSwipeRefreshEmpty;
    @InjectView(R.id.swipe_refresh_error) @Optional protected MultiSwipeRefreshLayout mSwipeRefreshError;

    @Override protected abstract int getLayoutResource();

    /**
     * Same computation as in BaseActivity: the theme's actionBarSize in pixels, or -1 if it cannot
     * be resolved.
     */
    protected int getActionBarSize() {
        TypedValue typedValue = new TypedValue();
        int[] textSizeAttr = new int[] {R.attr.actionBarSize};
        int indexOfAttrTextSize = 0;
        TypedArray a = obtainStyledAttributes(typedValue.data, textSizeAttr);
        int actionBarSize = a.getDimensionPixelSize(indexOfAttrTextSize, -1);
        a.recycle();
        return actionBarSize;
    }

    /**
     * One listener for all containers, so a refresh from the empty, error or offline view runs the
     * same reload.
     */
    protected void setSwipeRefreshListeners(SwipeRefreshLayout.OnRefreshListener listener) {
        if (mSwipeRefresh != null) mSwipeRefresh.setOnRefreshListener(listener);
        if (mSwipeRefreshEmpty != null) mSwipeRefreshEmpty.setOnRefreshListener(listener);
        if (mSwipeRefreshError != null) mSwipeRefreshError.setOnRefreshListener(listener);
        if (mSwipeRefreshOffline != null) mSwipeRefreshOffline.setOnRefreshListener(listener);
    }

    /**
     * Applied to all four so the spinner stops even if the visible state changed while loading.
     */
    protected void setRefreshingSwipe(boolean refreshing) {
        if (mSwipeRefresh != null) mSwipeRefresh.setRefreshing(refreshing);
        if (mSwipeRefreshEmpty != null) mSwipeRefreshEmpty.setRefreshing(refreshing);
        if (mSwipeRefreshError != null) mSwipeRefreshError.setRefreshing(refreshing);
        if (mSwipeRefreshOffline != null) mSwipeRefreshOffline.setRefreshing(refreshing);
    }

    /**
     * Of the containers present, only the default one stays visible; the sibling methods below
     * follow the same pattern for their own state.
     */
    protected void showDefaultSwipeRefresh() {
        if (mSwipeRefresh != null) mSwipeRefresh.setVisibility(View.VISIBLE);
        if (mSwipeRefreshEmpty != null) mSwipeRefreshEmpty.setVisibility(View.GONE);
        if (mSwipeRefreshError != null) mSwipeRefreshError.setVisibility(View.GONE);
        if (mSwipeRefreshOffline != null) mSwipeRefreshOffline.setVisibility(View.GONE);
    }

    protected void showErrorSwipeRefresh() {
        if (mSwipeRefresh != null) mSwipeRefresh.setVisibility(View.GONE);
        if (mSwipeRefreshEmpty != null) mSwipeRefreshEmpty.setVisibility(View.GONE);
        if (mSwipeRefreshError != null) mSwipeRefreshError.setVisibility(View.VISIBLE);
        if (mSwipeRefreshOffline != null) mSwipeRefreshOffline.setVisibility(View.GONE);
    }

    protected void showEmptySwipeRefresh() {
        if (mSwipeRefresh != null) mSwipeRefresh.setVisibility(View.GONE);
        if (mSwipeRefreshEmpty != null) mSwipeRefreshEmpty.setVisibility(View.VISIBLE);
        if (mSwipeRefreshError != null) mSwipeRefreshError.setVisibility(View.GONE);
        if (mSwipeRefreshOffline != null) mSwipeRefreshOffline.setVisibility(View.GONE);
    }

    protected void showOfflineSwipeRefresh() {
        if (mSwipeRefresh != null) mSwipeRefresh.setVisibility(View.GONE);
        if (mSwipeRefreshEmpty != null) mSwipeRefreshEmpty.setVisibility(View.GONE);
        if (mSwipeRefreshError != null) mSwipeRefreshError.setVisibility(View.GONE);
        if (mSwipeRefreshOffline != null) mSwipeRefreshOffline.setVisibility(View.VISIBLE);
    }
}
