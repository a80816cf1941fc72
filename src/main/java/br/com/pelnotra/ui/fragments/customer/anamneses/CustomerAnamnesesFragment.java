/*
 * Shows a customer's anamneses in a paginated recycler list with swipe-to-refresh, leaving the
 * loading to a presenter that reports back through the view callbacks. onAttach must store the
 * host activity before onViewCreated runs. onViewCreated reads the customer from the arguments,
 * wires the adapter and scroll listeners, then starts the first load. While the fragment is
 * resumed it listens on the event bus: customer updates toggle the alert banner and the flag that
 * gates the alert screen, and sticky image create and delete events are discarded.
 */
package br.com.pelnotra.ui.fragments.customer.anamneses;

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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.elnevia.views.EndlessScrollListener;
import br.com.elnevia.views.MultiSwipeRefreshLayout;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.events.EntityCreatedEvent;
import br.com.pelnotra.domain.events.EntityDeletedEvent;
import br.com.pelnotra.domain.events.EntityUpdatedEvent;
import br.com.pelnotra.domain.models.Anamnese;
import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.domain.models.Image;
import br.com.pelnotra.presenter.customer.CustomerAnamnesesPresenter;
import br.com.pelnotra.presenter.view.CustomerAnamnesesView;
import br.com.pelnotra.ui.activities.anamnesealert.AnamneseAlertActivity;
import br.com.pelnotra.ui.activities.customer.CustomerActivity;
import br.com.pelnotra.ui.adapters.AnamnesesAdapter;
import br.com.pelnotra.ui.fragments.base.BaseFragment;
import br.com.pelnotra.ui.widgets.SwipeToRefreshScrollViewListener;

import butterknife.InjectView;
import butterknife.OnClick;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.Scrollable;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CustomerAnamnesesFragment extends BaseFragment implements CustomerAnamnesesView {

    @InjectView(R.id.txt_alert)
    protected TextView txtAlert;
    @InjectView(R.id.linear_anamnese_notification)
    protected LinearLayout linearLayoutAnamneseNotification;
    @InjectView(R.id.scroll)
    protected ObservableRecyclerView mRecyclerAnamneses;
    @InjectView(R.id.swipe_refresh)
    protected MultiSwipeRefreshLayout mSwipeRefresh;
    @InjectView(R.id.swipe_refresh_empty)
    protected MultiSwipeRefreshLayout mSwipeRefreshEmpty;
    private CustomerActivity mActivity;
    /**
     * Starts false, so taps on the alert container show a toast until an updated Customer with
     * alerts arrives through onEvent.
     */
    private Boolean anamneseAlertActivityEnabled = false;
    private Customer customer;
    private AnamnesesAdapter anamnesesAdapter;
    private CustomerAnamnesesPresenter presenter;

    public CustomerAnamnesesFragment() {
    }

    /**
     * Obtains a new instance of the customer anamneses fragment.
     *
     * @return A fragment with an empty arguments bundle
     */
    public static Fragment newInstance() {
        Fragment fragment = new CustomerAnamnesesFragment();
        // The bundle starts empty, so getParcelable in onViewCreated returns null unless the
        // caller adds a Customer under Customer.class.getName().
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Set by the last scroll listener. For example, a first child at top 0 gives true, a top of
     * -12 gives false, and an empty list gives false.
     */
    public boolean canScroll;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        customer = getArguments().getParcelable(Customer.class.getName());

        presenter = new CustomerAnamnesesPresenter(this);

        //Set the adapter
        anamnesesAdapter = new AnamnesesAdapter(mContext, customer);

        //Helper to paginate
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);
        SwipeToRefreshScrollViewListener stScrollListener = new SwipeToRefreshScrollViewListener(mSwipeRefresh);

        // The swipe listener goes through the single-listener setter and the others through
        // addOnScrollListener, so RecyclerView dispatches scroll callbacks to all of them.
        mRecyclerAnamneses.setOnScrollListener(stScrollListener);

        mRecyclerAnamneses.setLayoutManager(linearLayoutManager);
        mRecyclerAnamneses.setAdapter(anamnesesAdapter);
        mRecyclerAnamneses.addOnScrollListener(new EndlessScrollListener(linearLayoutManager, mSwipeRefresh, new EndlessScrollListener.Callback() {
            @Override
            public void load() {
                // Requests more data. Results come back through showResult, which hands them to
                // the adapter's addAll.
                presenter.next();
            }
        }));

        // Pull-to-refresh calls presenter.init(), the same entry point used for the first load
        // below.
        setSwipeRefreshListeners(getListener());

        // Runs only after the adapter is attached, so the first showResult has somewhere to put
        // its items.
        presenter.init();

        // mActivity is assigned in onAttach, which runs earlier. A host that is not a
        // CustomerActivity has already failed there with a ClassCastException.
        mActivity.canScroll = true;

        configureParentScroll(view);


        mRecyclerAnamneses.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //  Só permite ativar o refresh do swipe se o primeiro item existir e estiver no topo (>= 0)
                View firstVisibleItemView = recyclerView.getChildAt(0);
                if (firstVisibleItemView != null && firstVisibleItemView.getTop() >= 0) {
                    canScroll = true;
                } else {
                    canScroll = false;
                }

            }
        });
    }


    /**
     * Recovers the parent scroll and applies it to the current view in order
     * to leverage Toolbar transactions from the parent Activity.
     */
    private void configureParentScroll(View view) {

        // The same view as mRecyclerAnamneses, cast to the library's Scrollable interface.
        Scrollable mScrollView = (Scrollable) view.findViewById(R.id.scroll);
        final Activity parentActivity = getActivity();
        ViewGroup pager = (ViewGroup) parentActivity.findViewById(R.id.container);

        /**
         * Uses the collapsing tool-bar helper to make sure the view scrolls alright
         */
        mScrollView.setTouchInterceptionViewGroup(pager);
        // Hosts that don't implement the callbacks get only touch interception, with no scroll
        // events.
        if (parentActivity instanceof ObservableScrollViewCallbacks) {
            mScrollView.setScrollViewCallbacks((ObservableScrollViewCallbacks) parentActivity);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_customer_anamneses;
    }

    @Override
    public void onResume() {
        super.onResume();
        // registerSticky at once delivers the latest sticky event of each subscribed type, so a
        // Customer update posted while the fragment was paused still sets the alert state on
        // return.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused, events are missed unless they were posted as sticky.
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(EntityUpdatedEvent event) {
        if (event.entity instanceof Customer) {
            customer = (Customer) event.entity;
            // haveAlerts sets the banner and the click gate together, so the visible alert and the
            // tap behaviour stay consistent.
            if (customer.haveAlerts) {
                anamneseAlertActivityEnabled = true;
                txtAlert.setVisibility(View.VISIBLE);
            } else {
                anamneseAlertActivityEnabled = false;
                txtAlert.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showResult(List<Anamnese> results) {
        anamnesesAdapter.addAll(results);
    }

    @Override
    public void offline() {
        showOfflineSwipeRefresh();
    }

    @Override
    public void apiError(String message) {
        // The presenter's message is shown as-is before the refresh layout switches to its error
        // state.
        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
        showErrorSwipeRefresh();
    }

    @Override
    public void clearItems() {
        anamnesesAdapter.clear();
    }

    @Override
    public void showLoading() {
        // Injected fields are nulled on reset, so a presenter callback that arrives after that
        // would otherwise throw.
        if (mSwipeRefresh != null)
            mSwipeRefresh.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        if (mSwipeRefresh != null)
            mSwipeRefresh.setRefreshing(false);
    }


    @OnClick(R.id.linear_anamnese_notification)
    public void onAnamneseAlertClick(View view) {
        if (!anamneseAlertActivityEnabled) {
            Toast.makeText(mContext, getString(R.string.anamnese_form_alert_disabled), Toast.LENGTH_SHORT).show();
        } else {
            // The intent carries no extras, so the customer is not handed to the alert screen.
            Intent intent = new Intent(mContext, AnamneseAlertActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Creates the listener to be used for refreshing the anamneses list.
     */
    private SwipeRefreshLayout.OnRefreshListener getListener() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Calls init rather than next, so a pull repeats the initial load instead of
                // fetching more.
                presenter.init();
            }
        };
    }


    public void onEvent(EntityCreatedEvent event) {
        if (event.entity instanceof Image) {
            // Removing the sticky event keeps registerSticky in onResume from delivering it again.
            // The fragment does nothing else with images.
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    public void onEvent(EntityDeletedEvent event) {
        if (event.entity instanceof Image) {
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (CustomerActivity) activity;
    }
}
