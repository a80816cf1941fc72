/*
 * Shows a paged, pull-to-refresh list of Payment items inside CustomerActivity and forwards user
 * actions to a PaymentsPresenter, which reports back through the PaymentView methods. onAttach
 * keeps the host activity, and onViewCreated builds the list, its adapter and its scroll listeners
 * before creating and starting the presenter. A sticky EventBus subscription is held only between
 * onResume and onPause, so create, update and delete events for payments trigger a reload. Scroll
 * position is mirrored into the activity's canScroll flag.
 */
package br.com.pelnotra.ui.fragments.customer.payments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Toast;

import br.com.elnevia.views.EndlessScrollListener;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.events.EntityCreatedEvent;
import br.com.pelnotra.domain.events.EntityDeletedEvent;
import br.com.pelnotra.domain.events.EntityUpdatedEvent;
import br.com.pelnotra.domain.models.Payment;
import br.com.pelnotra.presenter.payment.PaymentView;
import br.com.pelnotra.presenter.payment.PaymentsPresenter;
import br.com.pelnotra.ui.activities.customer.CustomerActivity;
import br.com.pelnotra.ui.activities.payment.PaymentManageActivity;
import br.com.pelnotra.ui.adapters.PaymentsAdapter;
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

/**
 * The PaymentsPresenter calls the PaymentView methods below to push results, loading state, errors
 * and privilege failures into the views bound by the injector.
 */
public class PaymentsFragment extends BaseFragment implements PaymentView{

    @InjectView(R.id.scroll)
    protected ObservableRecyclerView mRecyclerView;
    @InjectView(R.id.forbidden_container)
    protected ScrollView forbiddenView;
    /**
     * Assigned in onAttach, which the framework runs before onViewCreated, so the view setup and
     * the scroll callback can use it.
     */
    private CustomerActivity mActivity;
    @InjectView(R.id.fab_create)
    protected FloatingActionButton mCreateButton;
    private PaymentsPresenter presenter;
    private PaymentsAdapter mAdapter;

    /**
     * An empty Bundle is set so getArguments on the new fragment returns a bundle rather than
     * null.
     */
    public static Fragment newInstance() {
        final Fragment f = new PaymentsFragment();
        f.setArguments(new Bundle());

        return f;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_customer_payments;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The list is built before the presenter exists; its scroll and refresh callbacks read the
        // presenter field only when they fire.
        configureRecyclerView();

        presenter = new PaymentsPresenter(this);
        presenter.init();
        presenter.reload();

        // Starts at true because a freshly created list sits at its top.
        mActivity.canScroll = true;

        PrintDrawable createTreatment = new PrintDrawable.Builder(mContext)
                .iconTextRes(R.string.ic_treatment_add)
                .iconColorRes(R.color.toolbar_icon)
                .iconSizeRes(R.dimen.toolbar_icon_size)
                .build();

        mCreateButton.setImageDrawable(createTreatment.getCurrent());

        configureParentScroll(view);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // getChildAt(0) is the first attached row. The flag is true only when that row's
                // top edge is at or below the list's top, so a top of -12 after scrolling down
                // gives false. An empty list has no child and also gives false.
                View topView = recyclerView.getChildAt(0);
                mActivity.canScroll = topView != null && topView.getTop() >= 0;
            }
        });
    }

    private void configureParentScroll(View view) {
        // R.id.scroll is the same view as mRecyclerView, used here through the Scrollable
        // interface of the observable scroll library.
        final Scrollable scrollView = (Scrollable) view.findViewById(R.id.scroll);
        Activity parentActivity = getActivity();
        // Touches on the list can be handed to the activity's container view group, so the parent
        // can take over the scroll gesture.
        scrollView.setTouchInterceptionViewGroup((ViewGroup) parentActivity.findViewById(R.id.container));
        if (parentActivity instanceof ObservableScrollViewCallbacks) {
            scrollView.setScrollViewCallbacks((ObservableScrollViewCallbacks) parentActivity);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The cast throws ClassCastException if the fragment is hosted by any other activity type.
        mActivity = (CustomerActivity) activity;
    }

    private void configureRecyclerView() {
        final LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(lm);
        // Two listeners share the list: one drives the swipe-refresh layout during scrolling, and
        // the endless one asks the presenter for the next page through presenter.next().
        final SwipeToRefreshScrollViewListener scrollViewListener = new SwipeToRefreshScrollViewListener(mSwipeRefresh);
        mRecyclerView.addOnScrollListener(scrollViewListener);


        final EndlessScrollListener listener = new EndlessScrollListener(lm, mSwipeRefresh, new EndlessScrollListener.Callback() {
            @Override
            public void load() {
                presenter.next();
            }
        });

        mRecyclerView.addOnScrollListener(listener);
        // A pull-to-refresh gesture reloads through the presenter.
        setSwipeRefreshListeners(getListener());

        this.mAdapter = new PaymentsAdapter(getActivity(), this);
        mRecyclerView.setAdapter(this.mAdapter);

    }

    private SwipeRefreshLayout.OnRefreshListener getListener() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.reload();
            }
        };
    }

    @Override
    public void paymentsLoadError(String message) {
        // Only a toast is shown; the list and its state views are left as they were.
        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void paymentsAvailable(List<Payment> results) {
        // Results that arrive after the views or the adapter are gone are dropped. Each batch is
        // appended by addAll, so paging adds to the list instead of replacing it.
        if (mSwipeRefreshEmpty != null) {
            if (mAdapter != null) {
                mAdapter.addAll(results);
                setRefreshingSwipe(false);
                mSwipeRefreshError.setVisibility(View.GONE);
                mCreateButton.setVisibility(View.VISIBLE);

                // The choice between the default and the empty state depends on what the adapter holds.
                if (mAdapter.getItemCount() > 0) {
                    showDefaultSwipeRefresh();
                } else {
                    showEmptySwipeRefresh();
                }
            }
        }
    }

    @Override
    public void clearListItems() {
        // Skipped when the adapter has not been created yet.
        if (mAdapter != null) {
            mAdapter.replace(null);
        }
    }

    @Override
    public void showLoading() {
        // Only mSwipeRefresh is checked, and both refresh layouts are switched together on that
        // single check.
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
    public void onResume() {
        super.onResume();
        // registerSticky also delivers the latest sticky event of each handled type at once. An
        // entity change made while this fragment was paused therefore still reloads the list on
        // return.
        EventBus.getDefault().registerSticky(this);
    }

    public void onEvent(EntityCreatedEvent event){
        if(event.entity instanceof Payment){
            presenter.reload();
            // The sticky event is removed after handling so it is not delivered again on the next
            // resume. Events for other entity types are left in place.
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    public void onEvent(EntityDeletedEvent event){
        if(event.entity instanceof Payment){
            presenter.reload();
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    public void onEvent(EntityUpdatedEvent event){
        if(event.entity instanceof Payment){
            presenter.reload();
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering while paused means events posted in the meantime only reach this fragment
        // through their sticky copies on the next resume.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.try_again, R.id.try_again_connect})
    public void tryAgain() {
        presenter.reload();
    }

    @OnClick({R.id.add_new, R.id.fab_create})
    public void createPayment() {
        final Intent intent = new Intent(mContext, PaymentManageActivity.class);
        // No extras are passed. The list refreshes when a Payment EntityCreatedEvent reaches
        // onEvent.
        startActivity(intent);
    }

    @Override
    public void userLacksPrivilege(String missingPrivilege) {
        // The forbidden panel replaces the error view, and the create button is hidden so no
        // creation can start.
        forbiddenView.setVisibility(View.VISIBLE);
        mSwipeRefreshError.setVisibility(View.GONE);
        mCreateButton.setVisibility(View.GONE);
    }
}
