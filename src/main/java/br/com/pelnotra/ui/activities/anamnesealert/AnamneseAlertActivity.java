/*
 * Screen listing the anamnese alerts for the customer read from DowStorage. onCreate sets up a
 * vertical list whose scroll listener is tied to the swipe-refresh layout. It then gives the
 * presenter that customer and calls init, which every load on this screen goes through.
 * Pull-to-refresh, both retry controls, and a RESULT_OK return for CODE_TO_REFRESH all reload
 * through init. The presenter reports back through showLoading, hideLoading, showResult, offline
 * and apiError, which switch between the list, empty, offline and error states.
 */
package br.com.pelnotra.ui.activities.anamnesealert;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import br.com.pelnotra.R;
import br.com.pelnotra.domain.events.RefreshCustomerEvent;
import br.com.pelnotra.domain.models.AnamneseAlert;
import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.presenter.anamnesealert.AnamneseAlertPresenter;
import br.com.pelnotra.presenter.view.AnamneseAlertView;
import br.com.pelnotra.ui.activities.commons.BaseListActivity;
import br.com.pelnotra.ui.adapters.AnamneseAlertAdapter;
import br.com.pelnotra.ui.widgets.SwipeToRefreshScrollViewListener;
import br.com.pelnotra.util.DowStorage;

import butterknife.InjectView;
import butterknife.OnClick;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class AnamneseAlertActivity extends BaseListActivity implements AnamneseAlertView {

    /**
     * Request code passed to the adapter and checked in onActivityResult; only results carrying
     * this code can trigger a reload.
     */
    private static final int CODE_TO_REFRESH = 1000;
    /**
     * Only the first showLoading opens the blocking dialog; later loads show just the
     * swipe-refresh spinner.
     */
    private Boolean firsttime = true;

    //region ViewInjects
    @InjectView(R.id.recycler_anamneses_alerts)
    protected ObservableRecyclerView mRecyclerView;

    @InjectView(R.id.add_new_text)
    TextView txtAddNewText;

    @InjectView(R.id.add_new)
    Button btnAddNew;

    //endregion

    private ProgressDialog loadingAnamneseAlerts;

    private AnamneseAlertPresenter anamneseAlertPresenter;

    private AnamneseAlertAdapter anamneseAlertAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before the presenter is built, because setCustomer has to come before init.
        Customer customer = DowStorage.getInstance().get("Customer", Customer.class);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        // Ties list scrolling to the swipe-refresh layout so pulling down works together with the
        // scrolling list.
        SwipeToRefreshScrollViewListener mScrollListener = new SwipeToRefreshScrollViewListener(mSwipeRefresh);

        toolbar.setBackgroundColor(getResources().getColor(R.color.theme_primary_alert));

        anamneseAlertAdapter = new AnamneseAlertAdapter(this, CODE_TO_REFRESH);

        mRecyclerView
                .setOnScrollListener(mScrollListener);

        mRecyclerView.setLayoutManager(linearLayoutManager);

        mRecyclerView.setAdapter(anamneseAlertAdapter);

        // Pull-to-refresh calls init, the same entry point as the first load and the retry
        // buttons.
        setSwipeRefreshListeners(getListener());

        anamneseAlertPresenter = new AnamneseAlertPresenter(this);
        anamneseAlertPresenter.setCustomer(customer);
        anamneseAlertPresenter.init();
    }

    //region Overriden Methods

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_anamnese_alert;
    }

    @Override
    protected boolean hasDrawer() {
        return false;
    }

    @Override
    public void hideLoading() {
        // Closes the first-load dialog if it is showing.
        if (loadingAnamneseAlerts != null && loadingAnamneseAlerts.isShowing()) {
            loadingAnamneseAlerts.cancel();
            loadingAnamneseAlerts.dismiss();
        }
        // The swipe spinner is stopped as well, since every load sets it running in showLoading.
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void showResult(List<AnamneseAlert> result) {
        // Clearing before adding makes each refresh replace the alerts instead of appending to
        // them.
        anamneseAlertAdapter.clear();
        anamneseAlertAdapter.addAll(result);

        // states view
        setRefreshingSwipe(false);
        mSwipeRefreshError.setVisibility(View.GONE);
        mSwipeRefreshOffline.setVisibility(View.GONE);
        // With no alerts, the empty state shows and the add-new button and its text are hidden.
        if (result == null || result.isEmpty()) {
            showEmptySwipeRefresh();

            btnAddNew.setVisibility(View.GONE);
            txtAddNewText.setVisibility(View.GONE);
        } else {
            showDefaultSwipeRefresh();
        }
    }

    @Override
    public void offline() {
        showOfflineSwipeRefresh();
    }

    @Override
    public void apiError(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
        showErrorSwipeRefresh();
    }

    @Override
    public void showLoading(@StringRes Integer path) {
        // Clearing the flag here means the dialog opens once per activity instance, and every
        // later load relies on the swipe spinner alone.
        if (firsttime) {
            loadingAnamneseAlerts = ProgressDialog.show(this, "", getString(path), true, false);
            firsttime = false;
        }
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(true);
        }
    }

    //endregion

    @OnClick({R.id.try_again, R.id.try_again_connect})
    public void tryAgain() {
        anamneseAlertPresenter.init();
    }

    private SwipeRefreshLayout.OnRefreshListener getListener() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                anamneseAlertPresenter.init();
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case CODE_TO_REFRESH:
                // Only a successful result reloads the list. The sticky RefreshCustomerEvent is
                // also delivered to subscribers that register later.
                if (resultCode == RESULT_OK) {
                    anamneseAlertPresenter.init();
                    EventBus.getDefault().postSticky(new RefreshCustomerEvent());
                }
                break;
            default:
                break;
        }
    }
}
