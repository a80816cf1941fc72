package br.com.elnevia.views;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when the list is scrolled down close to its end. While the swipe layout
 * is refreshing (the presenters show it while a page loads), nothing is asked. Like
 * SwipeToRefreshScrollViewListener, whose place it takes on a RecyclerView, it enables the swipe
 * layout only while the list is at its top.
 */
public class EndlessScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Rows left below the last visible one when the next page is asked for.
     */
    private static final int VISIBLE_THRESHOLD = 5;

    private final LinearLayoutManager mLayoutManager;
    private final SwipeRefreshLayout mSwipeRefresh;
    private final Callback mCallback;
    /**
     * List size when the last page was asked for.
     */
    private int mRequestedAtTotal = -1;

    public EndlessScrollListener(LinearLayoutManager layoutManager, SwipeRefreshLayout swipeRefresh,
                                 Callback callback) {
        mLayoutManager = layoutManager;
        mSwipeRefresh = swipeRefresh;
        mCallback = callback;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Disabling a SwipeRefreshLayout hides its spinner, so it is left alone while refreshing.
        boolean atTop = !recyclerView.canScrollVertically(-1);
        if (mSwipeRefresh != null && !mSwipeRefresh.isRefreshing() && mSwipeRefresh.isEnabled() != atTop) {
            mSwipeRefresh.setEnabled(atTop);
        }

        if (dy <= 0) {
            return;
        }

        // One request per list size: a page that adds nothing is not asked for again until the
        // list changes (a reload, or a page that did arrive).
        int totalItemCount = mLayoutManager.getItemCount();
        int lastVisible = mLayoutManager.findLastVisibleItemPosition();
        boolean refreshing = mSwipeRefresh != null && mSwipeRefresh.isRefreshing();
        if (!refreshing && totalItemCount != mRequestedAtTotal
                && lastVisible + VISIBLE_THRESHOLD >= totalItemCount - 1) {
            mRequestedAtTotal = totalItemCount;
            mCallback.load();
        }
    }

    public interface Callback {
        void load();
    }
}
