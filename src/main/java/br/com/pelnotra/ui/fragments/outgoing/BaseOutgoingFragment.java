/*
 * Shared behaviour for the payable and paid outgoing lists. On view creation it builds an
 * OutgoingPresenter for the subclass's isPaidOutgoing type, draws the create-button icon and
 * attaches an endless scroll listener that asks the presenter for the next page. restartQuery
 * copies the pager fragment's filter map into the presenter, and query then requests both the
 * result list and the total. EventBus search and entity events trigger a new query, and the
 * presenter is released together with the view.
 */
package br.com.pelnotra.ui.fragments.outgoing;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import br.com.elnevia.views.EndlessScrollListener;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.events.EntityCreatedEvent;
import br.com.pelnotra.domain.events.EntityDeletedEvent;
import br.com.pelnotra.domain.events.EntityUpdatedEvent;
import br.com.pelnotra.domain.events.SearchEvent;
import br.com.pelnotra.domain.models.Outgoing;
import br.com.pelnotra.presenter.outgoing.OutgoingPresenter;
import br.com.pelnotra.presenter.view.OutgoingView;
import br.com.pelnotra.ui.activities.outgoing.OutgoingManageActivity;
import br.com.pelnotra.ui.fragments.base.BaseFinancialFragment;

import butterknife.InjectView;
import butterknife.OnClick;

import com.github.johnkil.print.PrintDrawable;
import com.melnykov.fab.FloatingActionButton;

import de.greenrobot.event.EventBus;

/**
 * Base fragment for outgoing. Provides listitem configuration and common behavior for children.
 */
public abstract class BaseOutgoingFragment extends BaseFinancialFragment<Outgoing> implements OutgoingView {

    @InjectView(R.id.fab_create_outgoing)
    FloatingActionButton mFloatingActionButton;
    protected OutgoingPresenter presenter;
    private EndlessScrollListener listener;
    private OutgoingListPagerFragment fragment;
    /**
     * Counts delayed retries scheduled while no pager fragment is attached; the delayed Runnable
     * resets it to zero.
     */
    int attempts = 0;

    @Override protected int getLayoutResource() {
        return R.layout.fragment_outgoing;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter must exist before the scroll listener is created, because the listener's
        // load callback calls presenter.next().
        initPresenter();
        createFabIcon();
        addScrollListener();
        mRecyclerView.setOnScrollListener(listener);
        mAddNewEmpty.setText(getString(R.string.add_outgoing));
    }

    private void createFabIcon() {
        PrintDrawable building = new PrintDrawable.Builder(mContext)
                .iconTextRes(R.string.ic_fab_add)
                .iconColorRes(R.color.toolbar_icon)
                .iconSizeRes(R.dimen.toolbar_icon_size)
                .build();
        mFloatingActionButton.setImageDrawable(building.getCurrent());
    }

    @Override
    protected void restartQuery() {
        // A new listener replaces the old one on every restart, so paging starts again from a
        // fresh instance.
        addScrollListener();
        mRecyclerView.setOnScrollListener(listener);
        // With no pager fragment yet, the query waits 100 ms for setPagerFragment to run. Four
        // such calls before any delay fires use up the retries, and the next call queries at once
        // with reset filters.
        if (fragment == null && attempts <4) {
            attempts++;
            new Handler().postDelayed(new Runnable() {
                @Override public void run() {
                    attempts = 0;
                    presenter.resetFilters();
                    if (fragment != null) {
                        presenter.setFilter(fragment.getFilter());
                    } else {
                        presenter.resetFilters();
                    }
                    query();
                }
            }, 100);
        } else if (fragment != null) {
            showEmptyView();
            showLoading();
            showLoadingTotal();
            presenter.resetFilters();
            presenter.setFilter(fragment.getFilter());
            query();
        } else {
            presenter.resetFilters();
            query();
        }
    }

    private void addScrollListener(){
        //Scroll listener
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        // The cast requires the RecyclerView to use a LinearLayoutManager; any other layout
        // manager throws a ClassCastException.
        listener = new EndlessScrollListener((LinearLayoutManager) lm, mSwipeRefresh, new EndlessScrollListener.Callback() {
            @Override public void load() {
                presenter.next();
            }
        });
    }

    private void query() {
        // Every query refreshes both the page of results and the summary total.
        presenter.nextResults();
        presenter.getTotal();
    }

    private void initPresenter() {
        presenter = new OutgoingPresenter(this);
        presenter.init();
        // Passes the subclass's isPaidOutgoing flag so the presenter knows which list to load.
        presenter.setType(isPaidOutgoing());
        presenter.resetFilters();
    }

    protected abstract boolean isPaidOutgoing();

    public void setPagerFragment(OutgoingListPagerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Posted by the pager fragment when a search is submitted or cleared; restartQuery then picks
     * up the updated "q" filter entry.
     */
    public void onEvent(SearchEvent event) {
        if (isPaidOutgoing()) {
            EventBus.getDefault().unregister(event);
        }
        restartQuery();
    }

    public void onEvent(EntityUpdatedEvent<Outgoing> event) {
        // Only the paid list removes the sticky event after handling it, so the bus stops holding
        // it.
        if (isPaidOutgoing()) {
            EventBus.getDefault().removeStickyEvent(event);
        }
        // Create, update and delete events all just re-run the query with the presenter's current
        // filters.
        query();
    }

    public void onEvent(EntityCreatedEvent<Outgoing> event) {
        if (isPaidOutgoing()) {
            EventBus.getDefault().removeStickyEvent(event);
        }
        query();
    }

    public void onEvent(EntityDeletedEvent<Outgoing> event) {
        if (isPaidOutgoing()) {
            EventBus.getDefault().removeStickyEvent(event);
        }
        query();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.release();
    }
    @OnClick({R.id.fab_create_outgoing, R.id.add_new})
    public void onClickCreateOutgoing() {
        Intent intent = new Intent(mContext, OutgoingManageActivity.class);
        mContext.startActivity(intent);
    }



    /**
     * The default refund failure shows the presenter's message; OutgoingPaidFragment replaces it
     * with a fixed string.
     */
    @Override
    public void refundError(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void itemRefunded() {
        Toast.makeText(mContext, getString(R.string.refund_success), Toast.LENGTH_LONG).show();
    }
}
