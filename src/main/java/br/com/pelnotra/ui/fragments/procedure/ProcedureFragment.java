/*
 * Shows the procedures of the current treatment in a swipe-to-refresh grid and lets the user add
 * or delete them. onViewCreated builds the grid and its adapter, and hides the create controls
 * when the treatment is already closed. onResume, itemRemoved and the EventBus handlers call
 * reload. loadFinished receives the loaded list: it fills the adapter, switches between the list
 * and the empty view, and posts the distinct procedures as a sticky event. The presenter field is
 * left for a subclass to assign. Every change to the procedures also posts a sticky
 * TreatmentEvolutionEventUpdate.
 */
package br.com.pelnotra.ui.fragments.procedure;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Toast;

import br.com.pelnotra.R;
import br.com.pelnotra.domain.events.EntityCreatedEvent;
import br.com.pelnotra.domain.events.EntityDeletedEvent;
import br.com.pelnotra.domain.events.EntityUpdatedEvent;
import br.com.pelnotra.domain.events.ProcedureListEvent;
import br.com.pelnotra.domain.events.TreatmentEvolutionEventUpdate;
import br.com.pelnotra.domain.models.Procedure;
import br.com.pelnotra.domain.models.Treatment;
import br.com.pelnotra.domain.models.TreatmentProcedure;
import br.com.pelnotra.presenter.treatment.ProcedurePresenter;
import br.com.pelnotra.presenter.treatment.ProcedureView;
import br.com.pelnotra.ui.activities.treatment.ProcedureManageActivity;
import br.com.pelnotra.ui.adapters.ProceduresAdapter;
import br.com.pelnotra.util.PelnoTraUtils;

import butterknife.OnClick;

import com.github.johnkil.print.PrintDrawable;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public abstract class ProcedureFragment extends BaseProcedureFragment implements ProceduresAdapter.Callback, ProcedureView {

    /**
     * Not assigned in this class; a subclass must set it before the confirm button of delete runs.
     */
    ProcedurePresenter presenter;

    /**
     * Created in configureRecyclerView, so every use depends on onViewCreated having run.
     */
    ProceduresAdapter mAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_procedure;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment returns to the foreground, so edits made in another
        // screen show up.
        reload();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        configureRecyclerView();

        final PrintDrawable drawableCreate = new PrintDrawable.Builder(mContext).iconTextRes(R.string.ic_treatment_add)
                .iconColorRes(R.color.toolbar_icon)
                .iconSizeRes(R.dimen.toolbar_icon_size)
                .build();
        mCreateButton.setImageDrawable(drawableCreate.getCurrent());
        boolean isClosed = false;
        // A treatment counts as closed only once its closing date, read as UTC, lies in the past.
        // A closing date later than now leaves the create controls visible.
        if (treatment.closingDate != null) {
            final DateTime close = new DateTime(treatment.closingDate, DateTimeZone.UTC);
            final DateTime now = DateTime.now(DateTimeZone.UTC);
            if (close.isBefore(now)) {
                isClosed = true;
            }
        }
        if (isClosed) {
            mCreateButton.setVisibility(View.GONE);
            mAddNewView.setVisibility(View.GONE);
            mAddNewTextView.setVisibility(View.GONE);
        }
        // The refresh spinner stays on until loadFinished, clearListItems or hideLoading turns it
        // off.
        showLoading();
    }

    private void configureRecyclerView() {
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);
        final Display display = getActivity().getWindowManager().getDefaultDisplay();
        final DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        final float density = getResources().getDisplayMetrics().density;
        final float dpWidth = outMetrics.widthPixels / density;
        // Gives one column per roughly 180 dp of screen width, rounded. A 1080 px wide screen at
        // density 3 is 360 dp, which gives 2 columns; a 600 dp width gives 3.33 and so 3.
        final int columns = Math.round(dpWidth / 180);

        final GridLayoutManager llm = new GridLayoutManager(mContext, columns);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        setRefreshListeners();

        // specify an adapter
        mAdapter = new ProceduresAdapter(getActivity(), this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void loadError(String message) {
        Toast.makeText(mContext, getString(R.string.procedure_load_error), Toast.LENGTH_LONG).show();
    }

    @Override
    public void loadFinished(final List<TreatmentProcedure> results) {
        // Stores the treatment as the current one, so onCreate, which reads it back through
        // PelnoTraUtils, sees the same treatment.
        PelnoTraUtils.setCurrentTreatment(treatment);
        mSwipeRefresh.setRefreshing(false);
        mSwipeRefreshEmpty.setRefreshing(false);

        // Collects each procedure once, matching by name: results whose procedures are named A, B,
        // A give [A, B]. The sticky post lets subscribers that register later still receive the
        // latest list. An empty or null result posts nothing.
        final List<Procedure> procedures = new ArrayList<>();
        if (results != null && results.size() > 0) {
            for(TreatmentProcedure result : results) {
                boolean alreadyExist = false;
                for (Procedure procedure: procedures) {
                    if (procedure.name.equals(result.procedure.name)) {
                        alreadyExist = true;
                        break;
                    }
                }
                if (!alreadyExist) {
                    procedures.add(result.procedure);
                }
            }

            EventBus.getDefault().postSticky(new ProcedureListEvent(procedures));
        }

        // Once the adapter holds items, the list stays visible and its contents are replaced with
        // the new results, even when those are empty. The empty view appears only when the adapter
        // was empty and no results arrived.
        if (mAdapter.getItems().size() > 0) {
            mAdapter.replace(results);
            mSwipeRefreshEmpty.setVisibility(View.GONE);
            mSwipeRefresh.setVisibility(View.VISIBLE);
        } else if (results != null && !results.isEmpty()) {
            mSwipeRefreshEmpty.setVisibility(View.GONE);
            mSwipeRefresh.setVisibility(View.VISIBLE);
            mAdapter.replace(results);
        } else {
            mSwipeRefreshEmpty.setVisibility(View.VISIBLE);
            mSwipeRefresh.setVisibility(View.GONE);
        }
    }

    @Override
    public void itemRemoved() {
        Toast.makeText(mContext, getString(R.string.procedure_removed), Toast.LENGTH_LONG).show();
        // Reloads to drop the removed row, then tells TreatmentEvolutionEventUpdate subscribers
        // that the procedures changed.
        reload();

        emitEventToTreatmentEvolutionUpdate();
    }

    @Override
    public void removeError() {
        Toast.makeText(mContext, getString(R.string.procedure_remove_error), Toast.LENGTH_LONG).show();
    }

    @Override
    public void clearListItems() {
        mSwipeRefresh.setRefreshing(false);
        mAdapter.clear();
    }

    @Override
    public void showLoading() {
        mSwipeRefresh.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        mSwipeRefresh.setRefreshing(false);
    }

    //region Callback

    @OnClick({R.id.add_new, R.id.fab_create})
    public void onCreate(View view) {
        // Reads the treatment stored by loadFinished. If its estimate is approved, a toast says no
        // new procedure can be added; otherwise the treatment is passed on to
        // ProcedureManageActivity.
        final Treatment currentTreatment = PelnoTraUtils.getCurrentTreatment();
        if (currentTreatment.estimate.approved) {
            final String message = "O tratamento já foi aprovado. Não é possível adicionar novo procedimento";
            Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
        } else {
            final Intent intent = new Intent(mContext, ProcedureManageActivity.class);
            intent.putExtra("br.com.pelnotra.TREATMENT", currentTreatment);
            startActivity(intent);
        }
    }

    @Override
    public void delete(final TreatmentProcedure procedure) {
        // Asks for confirmation first. Only the remove button hands the procedure to the
        // presenter; cancel just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(getString(R.string.delete_procedure)); // Set the title
        builder.setMessage(R.string.delete_procedure_message);

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Do nothing but close the dialog
                dialog.dismiss();
            }
        });

        builder.setPositiveButton(R.string.remove, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ProcedureFragment.this.presenter.remove(procedure);
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }


    //endregion Callback

    //region Events

    public void onEvent(EntityCreatedEvent<TreatmentProcedure> event) {
        // EventBus picks these handlers by the onEvent name and the raw parameter class. Because
        // generics are erased, each one runs for any event of that class, whatever entity it
        // carries.
        reload();
        emitEventToTreatmentEvolutionUpdate();
    }

    public void onEvent(EntityUpdatedEvent<TreatmentProcedure> event) {
        reload();
        emitEventToTreatmentEvolutionUpdate();
    }

    public void onEvent(EntityDeletedEvent<TreatmentProcedure> event) {
        reload();
        emitEventToTreatmentEvolutionUpdate();
    }

    private void emitEventToTreatmentEvolutionUpdate() {
        // The event is sticky, so a subscriber that registers after the change still gets the
        // latest notice.
        EventBus.getDefault().postSticky(new TreatmentEvolutionEventUpdate());
    }

    //endregion Events
}
