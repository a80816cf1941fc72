/*
 * Base for list screens that show a paged collection plus a summary total, driven by a presenter
 * through the BaseFinancialView callbacks. Once the view exists, it wires a linear RecyclerView to
 * the subclass's adapter and points every swipe layout at restartQuery. Query results are merged
 * into the adapter. Loading, empty and error callbacks switch which swipe layout is visible. Each
 * resume registers with the event bus and restarts the query, and each pause unregisters.
 */
package br.com.pelnotra.ui.fragments.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.elnevia.views.adapters.BaseAdapter;
import br.com.pelnotra.R;
import br.com.pelnotra.presenter.view.BaseFinancialView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import de.greenrobot.event.EventBus;

import java.util.List;

public abstract class BaseFinancialFragment<T> extends BaseFragment implements BaseFinancialView<T> {

    @InjectView(R.id.resume_view) protected View mResumeView;
    @InjectView(R.id.progress_bar_total) @Optional protected ProgressBar mProgressBarTotal;
    @InjectView(R.id.total_resume) @Optional protected TextView mTotalResume;
    @InjectView(R.id.recycler_view) protected RecyclerView mRecyclerView;
    @InjectView(R.id.add_new) protected TextView mAddNewEmpty;

    /**
     * Runs on every resume, on try-again taps and on any swipe refresh.
     */
    protected abstract void restartQuery();

    /**
     * Runs from onViewCreated, after onCreateView has injected the fields, so mRecyclerView is
     * already set.
     */
    protected void configureRecyclerView(){
        RecyclerView.LayoutManager lm = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(lm);
        setSwipeRefreshListeners(onRefreshListener);
        mRecyclerView.setAdapter(getAdapter());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        configureRecyclerView();
    }

    /**
     * Called once here to install the adapter and again for each query result, so results reach
     * the list only if it returns that same adapter.
     */
    protected abstract BaseAdapter<T> getAdapter();

    protected abstract SpannableString getTotalResumeText(T entity);

    @Override
    public void totalReceived(T entity) {
        // Skips totals that arrive when the fragment is not added, and shows an empty string for a
        // null text.
        if(isAdded()) {
            SpannableString totalResumeText = getTotalResumeText(entity);
            mTotalResume.setText(totalResumeText == null ? "" : totalResumeText);
        }
    }

    @Override
    public void hideLoadingTotal() {
        if(mProgressBarTotal != null) {
            mProgressBarTotal.setVisibility(View.GONE);
            mTotalResume.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoadingTotal() {
        if(mProgressBarTotal != null) {
            mProgressBarTotal.setVisibility(View.VISIBLE);
            mTotalResume.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        setRefreshingSwipe(true);
    }

    @Override
    public void hideLoading() {
        // The spinners stop 500 ms after this call, posted through a Handler on the calling
        // thread's looper.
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
    public void queryCompleted(List<T> entities, Boolean refresh) {
        // A null mSwipeRefresh means the view was reset or the layout lacks it, and the results
        // are then dropped.
        if(mSwipeRefresh != null) {
            showDefaultSwipeRefresh();
            mResumeView.setVisibility(View.VISIBLE);
            // A refresh replaces everything. Otherwise, entities already in the adapter are
            // removed from the incoming list by equals before appending. Example: adapter A,B,
            // incoming B,C appends only C.
            if (refresh) {
                getAdapter().replace(entities);
            } else {
                List<T> items = getAdapter().getItems();
                if (items != null) {
                    for (T t : items) {
                        if (entities.contains(t))
                            entities.remove(t);
                    }
                }
                getAdapter().addAll(entities);
            }

            // Also covers an empty result after a refresh.
            if (getAdapter().getItemCount() == 0)
                showEmptyView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Events reach this fragment only between resume and pause. Registering as sticky also
        // delivers the last sticky event posted.
        EventBus.getDefault().registerSticky(this);
        restartQuery();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.try_again)
    public void tryAgain() {
        restartQuery();
    }

    /**
     * One listener is shared by all four swipe layouts, so pulling on any state reruns the query.
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            restartQuery();
        }
    };
}
