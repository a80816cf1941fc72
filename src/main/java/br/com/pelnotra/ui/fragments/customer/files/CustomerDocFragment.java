/*
 * Shows the customer's document tags as a paged vertical list with pull-to-refresh, and opens a
 * tag's screen or the document picker on a tap. A CustomerDocPresenter built in onViewCreated
 * drives the list by calling back into showLoading, hideLoading, clearListItems and setTagList.
 * Swipe gestures call its reload, and reaching the list end calls nextPage. The host must be a
 * CustomerActivity, which onAttach casts. Sticky EventBus events about Image entities, received
 * between onStart and onStop, trigger a reload, and so does every onResume.
 */
package br.com.pelnotra.ui.fragments.customer.files;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import br.com.elnevia.views.EndlessScrollListener;
import br.com.elnevia.views.MultiSwipeRefreshLayout;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.events.EntityCreatedEvent;
import br.com.pelnotra.domain.events.EntityDeletedEvent;
import br.com.pelnotra.domain.events.EntityUpdatedEvent;
import br.com.pelnotra.domain.models.CustomerDocTag;
import br.com.pelnotra.domain.models.Image;
import br.com.pelnotra.presenter.files.CustomerDocPresenter;
import br.com.pelnotra.presenter.files.CustomerDocView;
import br.com.pelnotra.ui.activities.customer.CustomerActivity;
import br.com.pelnotra.ui.activities.files.CustomerDocTagActivity;
import br.com.pelnotra.ui.activities.files.DocumentPickerActivity;
import br.com.pelnotra.ui.adapters.DocumentTagAdapter;
import br.com.pelnotra.ui.fragments.base.BaseFragment;
import br.com.pelnotra.ui.widgets.SwipeToRefreshScrollViewListener;

import butterknife.InjectView;
import butterknife.OnClick;

import com.github.johnkil.print.PrintDrawable;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.Scrollable;
import com.melnykov.fab.FloatingActionButton;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CustomerDocFragment extends BaseFragment implements CustomerDocView {
    public boolean isCollapsed = true;
    /**
     * Written by the scroll listener in onViewCreated: true when the first visible row's top is at
     * or below the list's top edge, false when it has scrolled past it or the list has no rows.
     */
    public boolean canScroll;
    private DocumentTagAdapter mAdapter;
    /**
     * Set in onAttach; onViewCreated writes its canScroll flag, so attaching must come first, and
     * a host that is not a CustomerActivity fails the cast.
     */
    private CustomerActivity mActivity;
    @InjectView(R.id.swipe_refresh)
    protected MultiSwipeRefreshLayout mSwipeRefresh;

    @InjectView(R.id.swipe_refresh_empty)
    protected MultiSwipeRefreshLayout mSwipeRefreshEmpty;

    @InjectView(R.id.scroll)
    protected ObservableRecyclerView mRecyclerView;

    @InjectView(R.id.fab_create)
    protected FloatingActionButton mCreateButton;

    private CustomerDocPresenter presenter;


    public static Fragment newInstance() {
        Fragment fragment = new CustomerDocFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }


    /**
     * The floating button and the empty-state add_new view both lead here, and both open the
     * document picker.
     */
    @OnClick({R.id.add_new, R.id.fab_create})
    public void onClickCreate() {
        Intent intent = new Intent(getActivity(), DocumentPickerActivity.class);
        startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_customer_document;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before the presenter is created so that mAdapter and the refresh views exist when
        // init starts; setTagList ignores results while mAdapter is still null.
        configureRecyclerView();
        presenter = new CustomerDocPresenter(this);
        presenter.init();
        mActivity.canScroll = true;
        PrintDrawable createDrawable = new PrintDrawable.Builder(mContext)
                .iconTextRes(R.string.ic_fab_add)
                .iconColorRes(R.color.toolbar_icon)
                .iconSizeRes(R.dimen.toolbar_icon_size)
                .build();
        mCreateButton.setImageDrawable(createDrawable.getCurrent());
        configureParentScroll(view);


        // For example, a first child at top -12 gives canScroll false, and one at top 0 gives
        // true; an empty list gives false.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //check whether the list is at its top
                View view = recyclerView.getChildAt(0);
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


    /**
     * Lets the recycler pass touch events to the activity's container view group and, only when
     * the activity implements ObservableScrollViewCallbacks, report its scroll positions to it.
     * The view with id scroll must implement Scrollable or the cast throws.
     */
    private void configureParentScroll(View view) {
        final Scrollable scrollView = (Scrollable) view.findViewById(R.id.scroll);
        final Activity activity = getActivity();
        scrollView.setTouchInterceptionViewGroup((ViewGroup) activity.findViewById(R.id.container));
        if (activity instanceof ObservableScrollViewCallbacks) {
            scrollView.setScrollViewCallbacks((ObservableScrollViewCallbacks) activity);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (CustomerActivity) activity;

    }


    private void configureRecyclerView() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        // columns is the screen width in dp divided by 110 and rounded; for example, 1080 px at
        // density 3 gives 360 dp, then 3.27, then 3.
        float density = getResources().getDisplayMetrics().density;
        float dpWidth = displayMetrics.widthPixels / density;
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

        // The endless listener gets the same layout manager and refresh view; when it decides to
        // load, it calls presenter.nextPage, and those results reach setTagList, which appends
        // them.
        mRecyclerView.addOnScrollListener(endlessScrollListener);
        mRecyclerView.setOnScrollListener(swipeToRefreshScrollViewListener);
        // Pulling either the list or the empty state does the same thing: it reloads through the
        // presenter.
        mSwipeRefresh.setOnRefreshListener(getListener());
        mSwipeRefreshEmpty.setOnRefreshListener(getListener());

        mAdapter = new DocumentTagAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CustomerDocTag tag = (CustomerDocTag) mAdapter.getItem(position);
                goToCustomerDocPath(tag);
            }
        });


    }

    @Override
    public void goToCustomerDocPath(CustomerDocTag path) {
        Intent intent = new Intent(mContext, CustomerDocTagActivity.class);
        intent.putExtra("br.com.pelnotra.CUSTOMER_DOC_TAG", path);
        startActivity(intent);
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
        if (mAdapter != null) {
            mAdapter.replace(null);
        }
    }

    @Override
    public void showLoading() {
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
        // registerSticky also delivers sticky events that were posted while the fragment was
        // stopped, so changes made on other screens are picked up on return.
        EventBus.getDefault().registerSticky(this);
    }


    /**
     * Only Image entities cause a reload. Removing the sticky event afterwards keeps it from being
     * replayed on the next registerSticky. Events about other entity types stay sticky.
     */
    public void onEvent(EntityCreatedEvent event) {
        if (event.entity instanceof Image) {
            presenter.reload();
            EventBus.getDefault().removeStickyEvent(event);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground; when a sticky Image event arrives during
        // onStart, the list is reloaded twice.
        presenter.reload();
    }

    public void onEvent(EntityUpdatedEvent event) {
        if (event.entity instanceof Image) {
            presenter.reload();
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    public void onEvent(EntityDeletedEvent event) {
        if (event.entity instanceof Image) {
            presenter.reload();
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with registerSticky in onStart, so events are handled only while the fragment is
        // started.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setTagList(List<CustomerDocTag> results) {
        if (mSwipeRefreshEmpty != null && mAdapter != null) {
            mAdapter.addAll(results);
            mSwipeRefreshEmpty.setRefreshing(false);
            mSwipeRefresh.setRefreshing(false);
            // Visibility follows everything the adapter holds. The empty state shows only when
            // no page has filled the adapter.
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
