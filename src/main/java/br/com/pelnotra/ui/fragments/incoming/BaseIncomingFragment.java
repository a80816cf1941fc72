/*
 * Abstract list screen for incomings, which a subclass tailors through isReceivedIncoming. Once
 * the view exists, it builds an IncomingPresenter, attaches an endless-scroll listener that asks
 * the presenter for the next page, and hides the empty-state views. SearchEvent and the entity
 * created, updated and deleted events reach it through the onEvent methods. A search calls
 * restartQuery, which takes the filter map from the pager fragment set by setPagerFragment, and an
 * entity change calls query. The presenter is released in onDestroyView and rebuilt on the next
 * onViewCreated.
 */
package br.com.pelnotra.ui.fragments.incoming;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import br.com.elnevia.views.EndlessScrollListener;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.events.EntityCreatedEvent;
import br.com.pelnotra.domain.events.EntityDeletedEvent;
import br.com.pelnotra.domain.events.EntityUpdatedEvent;
import br.com.pelnotra.domain.events.SearchEvent;
import br.com.pelnotra.domain.models.Incoming;
import br.com.pelnotra.presenter.incoming.IncomingPresenter;
import br.com.pelnotra.presenter.view.IncomingView;
import br.com.pelnotra.ui.fragments.base.BaseFinancialFragment;

import butterknife.InjectView;

import de.greenrobot.event.EventBus;

public abstract class BaseIncomingFragment extends BaseFinancialFragment<Incoming> implements IncomingView {

    protected IncomingPresenter presenter;

    @InjectView(R.id.add_new)
    protected TextView mAddNewEmpty;

    @InjectView(R.id.add_new_text)
    protected TextView mAddNewTextEmpty;

    private EndlessScrollListener listener;

    /**
     * Parent pager whose filter map is passed to the presenter on each restart; while it is null,
     * restarts run with reset filters and no pager filter.
     */
    private IncomingListPagerFragment fragment;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_incoming;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initPresenter();
        addScrollListener();
        mRecyclerView.setOnScrollListener(listener);
        mAddNewEmpty.setVisibility(View.GONE);
        mAddNewTextEmpty.setVisibility(View.GONE);
    }

    @Override
    protected void restartQuery() {
        // A new listener replaces the old one, so paging on the restarted query starts from a
        // fresh listener.
        addScrollListener();
        mRecyclerView.setOnScrollListener(listener);
        presenter.resetFilters();
        if (fragment != null) {
            presenter.resetFilters();
            presenter.setFilter(fragment.getFilter());
        }
        query();
    }

    private void addScrollListener() {
        // The layout manager must already be a LinearLayoutManager when this runs, or the cast
        // throws.
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        listener = new EndlessScrollListener((LinearLayoutManager) lm, mSwipeRefresh, new EndlessScrollListener.Callback() {
            @Override
            public void load() {
                presenter.next();
            }
        });
    }

    private void query() {
        presenter.nextResults();
        presenter.getTotal();
    }

    private void initPresenter() {
        presenter = new IncomingPresenter(this);
        presenter.init();
        presenter.setType(isReceivedIncoming());
        presenter.resetFilters();
    }

    public void setPagerFragment(IncomingListPagerFragment fragment) {
        this.fragment = fragment;
    }

    public void onEvent(SearchEvent event) {
        if(!isReceivedIncoming())
            EventBus.getDefault().unregister(event);

        restartQuery();
    }

    public void onEvent(EntityUpdatedEvent<Incoming> event) {
        // Fragments that are not the received list remove the sticky event after reacting, while
        // received lists leave it in place; both then reload.
        if(!isReceivedIncoming())
            EventBus.getDefault().removeStickyEvent(event);

        query();
    }

    public void onEvent(EntityCreatedEvent<Incoming> event) {
        if(!isReceivedIncoming())
            EventBus.getDefault().removeStickyEvent(event);

        query();
    }

    public void onEvent(EntityDeletedEvent<Incoming> event)  {
        if(!isReceivedIncoming())
            EventBus.getDefault().removeStickyEvent(event);

        query();
    }

    @Override
    public void refundError(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void itemRefunded() {
        Toast.makeText(mContext, getString(R.string.refund_incoming_success), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        presenter.release();
    }

    protected abstract boolean isReceivedIncoming();
}
