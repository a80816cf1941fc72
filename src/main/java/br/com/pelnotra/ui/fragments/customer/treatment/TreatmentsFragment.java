/*
 * Shows a paged, pull-to-refresh list of Treatment items inside CustomerActivity, driven by a
 * TreatmentsPresenter that answers through the TreatmentView methods. The adapter calls back into
 * delete, which asks for confirmation before handing the removal to the presenter; a removal
 * success or failure then triggers a toast and a reload. onAttach keeps the host, and
 * onViewCreated builds the list and then creates and starts the presenter. Between onResume and
 * onPause a sticky EventBus subscription reloads the list on create and update events for
 * treatments.
 */
package br.com.pelnotra.ui.fragments.customer.treatment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import br.com.pelnotra.domain.events.EntityUpdatedEvent;
import br.com.pelnotra.domain.models.Treatment;
import br.com.pelnotra.presenter.treatment.TreatmentView;
import br.com.pelnotra.presenter.treatment.TreatmentsPresenter;
import br.com.pelnotra.ui.activities.customer.CustomerActivity;
import br.com.pelnotra.ui.activities.treatment.TreatmentManageActivity;
import br.com.pelnotra.ui.adapters.TreatmentsAdapter;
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
 * As TreatmentsAdapter.Callback the fragment receives row actions from the adapter it creates,
 * which is built with this as its callback.
 */
public class TreatmentsFragment extends BaseFragment implements TreatmentView, TreatmentsAdapter.Callback {

    @InjectView(R.id.scroll)
    protected ObservableRecyclerView mRecyclerView;
    @InjectView(R.id.forbidden_container)
    protected ScrollView forbiddenView;
    private CustomerActivity mActivity;
    @InjectView(R.id.fab_create)
    protected FloatingActionButton mCreateButton;
    private TreatmentsPresenter presenter;
    private TreatmentsAdapter mAdapter;

    public static Fragment newInstance() {
        final Fragment f = new TreatmentsFragment();
        f.setArguments(new Bundle());

        return f;
    }

    @OnClick({R.id.add_new, R.id.fab_create})
    public void onClickCreateTreatment() {
        final Intent intent = new Intent(mContext, TreatmentManageActivity.class);
        // The extra is true when the adapter holds at least one row, so with two treatments listed
        // the manage screen receives true. mAdapter must already exist, since it is created in
        // configureRecyclerView.
        intent.putExtra("br.com.pelnotra.HAS_TREATMENT", mAdapter.getItemCount() > 0);
        startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_customer_treatments;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        configureRecyclerView();

        this.presenter = new TreatmentsPresenter(this);
        this.presenter.init();
        // The presenter is created after configureRecyclerView; the listeners installed there read
        // the presenter field only when they run.
        this.presenter.reload();

        // Starts at true because a new list is at its top.
        this.mActivity.canScroll = true;

        PrintDrawable createTreatment = new PrintDrawable.Builder(mContext)
                .iconTextRes(R.string.ic_treatment_add)
                .iconColorRes(R.color.toolbar_icon)
                .iconSizeRes(R.dimen.toolbar_icon_size)
                .build();

        this.mCreateButton.setImageDrawable(createTreatment.getCurrent());

        configureParentScroll(view);

        this.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                View topView = recyclerView.getChildAt(0);
                // The flag is true only when the first attached row's top edge is at or below the
                // list's top. An empty list, with no child, gives false.
                mActivity.canScroll = topView != null && topView.getTop() >= 0;
            }
        });
    }

    private void configureParentScroll(View view) {
        final Scrollable scrollView = (Scrollable) view.findViewById(R.id.scroll);
        Activity parentActivity = getActivity();
        // Lets the activity's container view group intercept touches on the list, so the parent
        // can take over the scroll gesture.
        scrollView.setTouchInterceptionViewGroup((ViewGroup) parentActivity.findViewById(R.id.container));
        if (parentActivity instanceof ObservableScrollViewCallbacks) {
            scrollView.setScrollViewCallbacks((ObservableScrollViewCallbacks) parentActivity);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Throws ClassCastException when the host is not a CustomerActivity.
        mActivity = (CustomerActivity) activity;
    }

    private void configureRecyclerView() {
        final LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(lm);
        final SwipeToRefreshScrollViewListener scrollViewListener = new SwipeToRefreshScrollViewListener(mSwipeRefresh);
        // setOnScrollListener fills the list's single legacy listener slot, separate from
        // listeners added through addOnScrollListener. Setting the same object again further down
        // still leaves one registration.
        mRecyclerView.setOnScrollListener(scrollViewListener);

        final EndlessScrollListener listener = new EndlessScrollListener(lm, mSwipeRefresh, new EndlessScrollListener.Callback() {
            @Override
            public void load() {
                presenter.next();
            }
        });

        // Reaching the end of the loaded rows asks the presenter for the next page.
        mRecyclerView.addOnScrollListener(listener);
        mRecyclerView.setOnScrollListener(scrollViewListener);
        setSwipeRefreshListeners(getListener());

        mAdapter = new TreatmentsAdapter(getActivity(), this);
        mRecyclerView.setAdapter(mAdapter);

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
    public void treatmentsLoadError(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
        // Unlike the payments screen, a load error here also switches to the error state as well
        // as showing a toast.
        showErrorSwipeRefresh();
    }

    @Override
    public void treatmentsAvailable(List<Treatment> results) {
        // Results that arrive after the views or the adapter are gone are ignored. Each batch is
        // added to what the adapter already holds. The empty state shows only while it holds none.
        if (mSwipeRefreshEmpty != null) {
            if (mAdapter != null) {
                mAdapter.addAll(results);
                setRefreshingSwipe(false);
                mSwipeRefreshError.setVisibility(View.GONE);
                mCreateButton.setVisibility(View.VISIBLE);

                if (mAdapter.getItemCount() > 0) {
                    showDefaultSwipeRefresh();

                } else {
                    showEmptySwipeRefresh();
                }
            }
        }
    }

    @Override
    public void treatmentRemoved() {
        // getString needs the fragment to be attached, so the toast is skipped once it is
        // detached. The reload below still runs either way.
        if (mContext != null && isAdded()) {
            Toast.makeText(mContext, getString(R.string.treatment_removed), Toast.LENGTH_LONG).show();
        }
        this.presenter.reload();
    }

    @Override
    public void treatmentRemoveError() {
        // Same guard as treatmentRemoved; a failed removal also reloads, so the list reflects what
        // the presenter now returns.
        if (mContext != null && isAdded()) {
            Toast.makeText(mContext, getString(R.string.treatment_remove_error), Toast.LENGTH_LONG).show();
        }
        this.presenter.reload();
    }

    @Override
    public void clearListItems() {
        if (mAdapter != null) {
            // Skipped when the adapter has not been created yet.
            mAdapter.replace(null);
        }
    }

    @Override
    public void showLoading() {
        // Both refresh layouts are switched on the single check of mSwipeRefresh.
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
    public void offline() {
        showOfflineSwipeRefresh();
    }

    @Override
    public void delete(final Treatment treatment) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(getString(R.string.delete_treatment));
        builder.setMessage(R.string.delete_treatment_message);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.remove, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The dialog is dismissed before the removal request is passed to the presenter.
                presenter.remove(treatment);
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.show();

    }

    @Override
    public void onResume() {
        super.onResume();
        // registerSticky also hands over the latest sticky event of each handled type at once, so
        // changes made while paused reload the list on resume.
        EventBus.getDefault().registerSticky(this);
    }

    public void onEvent(EntityCreatedEvent event){
        if(event.entity instanceof Treatment){
            presenter.reload();
            // Removing the handled sticky event keeps it from being delivered again on a later
            // resume. Events for other entity types stay untouched.
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    public void onEvent(EntityUpdatedEvent event){
        if(event.entity instanceof Treatment){
            presenter.reload();
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused the fragment receives nothing; only the sticky copies catch up on the next
        // resume.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.try_again, R.id.try_again_connect})
    public void tryAgain() {
        this.presenter.reload();
    }

    @Override
    public void userLacksPrivilege(String missingPrivilege) {
        // The forbidden panel is shown and the create button hidden, so no new treatment can be
        // started from this screen.
        this.forbiddenView.setVisibility(View.VISIBLE);
        this.mCreateButton.setVisibility(View.GONE);
    }
}
