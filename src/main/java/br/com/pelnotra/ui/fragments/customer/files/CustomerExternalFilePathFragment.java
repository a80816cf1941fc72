/*
 * Lets the user pick which document tag a file shared from another app belongs to. The tags appear
 * as a paged, pull-to-refresh list for the customer that the host's ExternalFileInterface
 * supplies. Choosing a tag, or tapping the create button to go on without one, forwards the
 * incoming intent to CustomerDocManageActivity. The CustomerExternalFilePathPresenter gets the
 * customer before init and calls back into showLoading, hideLoading, clearListItems and
 * setTagList. Refresh gestures call reload, and reaching the end calls nextPage.
 */
package br.com.pelnotra.ui.fragments.customer.files;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;

import br.com.elnevia.views.EndlessScrollListener;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.CustomerDocTag;
import br.com.pelnotra.presenter.files.externalApp.CustomerExternalFilePathPresenter;
import br.com.pelnotra.presenter.files.externalApp.CustomerExternalFilePathView;
import br.com.pelnotra.ui.activities.files.CustomerDocManageActivity;
import br.com.pelnotra.ui.adapters.DocumentTagAdapter;
import br.com.pelnotra.ui.fragments.base.BaseFragment;
import br.com.pelnotra.ui.util.HandleExternalIntent;
import br.com.pelnotra.ui.widgets.SwipeToRefreshScrollViewListener;
import br.com.pelnotra.util.ExternalFileInterface;

import butterknife.OnClick;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CustomerExternalFilePathFragment extends BaseFragment implements CustomerExternalFilePathView {

    public boolean isCollapsed = true;
    /**
     * Written by the scroll listener in onViewCreated: true only when a first row exists and its
     * top is not above the list's top edge.
     */
    public boolean canScroll;
    private DocumentTagAdapter mAdapter;
    private CustomerExternalFilePathPresenter presenter;


    public static Fragment newInstance() {
        Fragment fragment = new CustomerExternalFilePathFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }


    @OnClick({R.id.fab_create})
    public void onClickNewPath() {
        // passToNext builds the next intent from the activity's incoming intent. The tag extra is
        // removed, so the next screen gets no tag from this step even when the incoming intent
        // carried one.
        Intent intent = HandleExternalIntent.passToNext(getActivity().getIntent(), getActivity(), CustomerDocManageActivity.class);
        intent.removeExtra("br.com.pelnotra.CUSTOMER_DOC_TAG");
        startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_customer_external_file_path;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs first so that mAdapter exists before the presenter is created and init runs;
        // setTagList ignores results while mAdapter is null.
        configureRecyclerView();
        presenter = new CustomerExternalFilePathPresenter(this);
        // The customer is set before init, so the presenter has it from its first call onward.
        presenter.customer = ((ExternalFileInterface) mContext).getCustomer();
        presenter.init();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //check whether the list is at its top
                View view = recyclerView.getChildAt(0);
                // For example, a first child at top -8 gives false and one at top 0 gives true; no
                // child at all gives false.
                if (view != null) {
                    if (view.getTop() < 0) {
                        canScroll = false;
                    } else {
                        canScroll = true;
                    }
                } else {
                    canScroll = false;
                }
            }
        });

    }



    private void configureRecyclerView() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        float density = getResources().getDisplayMetrics().density;
        float dpWidth = displayMetrics.widthPixels / density;
        // The screen width in dp divided by 110 and rounded; for example, 720 px at density 2
        // gives 360 dp, then 3.27, then 3.
        int columns = Math.round(dpWidth / 110f);

        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(mContext);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);


        SwipeToRefreshScrollViewListener swipeToRefreshScrollViewListener = new SwipeToRefreshScrollViewListener(mSwipeRefresh);
        mRecyclerView.setOnScrollListener(swipeToRefreshScrollViewListener);

        // Setup endless pagination
        EndlessScrollListener endlessScrollListener = new EndlessScrollListener(gridLayoutManager, mSwipeRefresh, new EndlessScrollListener.Callback() {
            @Override
            public void load() {
                presenter.nextPage();
            }
        });

        // When the endless listener decides to load, it calls presenter.nextPage, and those
        // results are appended by setTagList.
        mRecyclerView.addOnScrollListener(endlessScrollListener);
        mRecyclerView.setOnScrollListener(swipeToRefreshScrollViewListener);
        mSwipeRefresh.setOnRefreshListener(getListener());
        mSwipeRefreshEmpty.setOnRefreshListener(getListener());

        mAdapter = new DocumentTagAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unlike onClickNewPath, this puts the chosen tag on the forwarded intent,
                // together with the customer from the host context, both under fully qualified
                // keys. The adapter item must be Parcelable for the cast to succeed.
                Intent intent = HandleExternalIntent.passToNext(getActivity().getIntent(),getActivity(), CustomerDocManageActivity.class);
                intent.putExtra("br.com.pelnotra.CUSTOMER_DOC_TAG", (Parcelable) mAdapter.getItem(position));
                intent.putExtra("br.com.pelnotra.domain.models.Customer",((ExternalFileInterface) mContext).getCustomer());
                startActivity(intent);
            }
        });


    }

    /**
     * Get listener to refresh results
     *
     * @return : a listener to refresh swipe
     */
    private SwipeRefreshLayout.OnRefreshListener getListener() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.reload();
            }
        };
    }

    @Override
    public void clearListItems() {
        // Does nothing while mAdapter is still null, before configureRecyclerView has run.
        if (mAdapter != null) {
            mAdapter.replace(null);
        }
    }

    @Override
    public void showLoading() {
        // The refresh views are bound and cleared together, so checking one covers both; before
        // binding this does nothing.
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(true);
            mSwipeRefreshEmpty.setRefreshing(true);
        }
    }

    @Override
    public void hideLoading() {
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
            mSwipeRefreshEmpty.setRefreshing(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setTagList(List<CustomerDocTag> results) {
        // Appends each page rather than replacing the list. The guard drops results that arrive
        // before the views and adapter exist or after they are cleared.
        if (mSwipeRefreshEmpty != null && mAdapter != null) {
            mAdapter.addAll(results);
            mSwipeRefreshEmpty.setRefreshing(false);
            mSwipeRefresh.setRefreshing(false);
            // Visibility follows everything the adapter holds. An empty batch after earlier pages
            // keeps the list shown.
            if (mAdapter.getItemCount() > 0) {
                mSwipeRefresh.setVisibility(View.VISIBLE);
                mSwipeRefreshEmpty.setVisibility(View.GONE);
            } else {
                mSwipeRefreshEmpty.setVisibility(View.VISIBLE);
                mSwipeRefresh.setVisibility(View.GONE);
            }
        }
    }


}
