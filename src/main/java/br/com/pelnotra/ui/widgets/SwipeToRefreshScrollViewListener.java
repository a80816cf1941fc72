package br.com.pelnotra.ui.widgets;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

/**
 * Lets the pull-to-refresh gesture start only while the list is scrolled to its top.
 */
public class SwipeToRefreshScrollViewListener extends RecyclerView.OnScrollListener {

    private final SwipeRefreshLayout mSwipeRefresh;

    public SwipeToRefreshScrollViewListener(SwipeRefreshLayout swipeRefresh) {
        mSwipeRefresh = swipeRefresh;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        boolean atTop = !recyclerView.canScrollVertically(-1);
        // Disabling a SwipeRefreshLayout hides its spinner, so it is left alone while refreshing.
        if (mSwipeRefresh != null && !mSwipeRefresh.isRefreshing() && mSwipeRefresh.isEnabled() != atTop) {
            mSwipeRefresh.setEnabled(atTop);
        }
    }
}
