/*
 * Lists the procedures of the tooth currently held in PelnoTraUtils, reusing the grid and
 * callbacks of ProcedureFragment. It creates its presenter with the current treatment and feeds it
 * the current arcade's procedures on each reload. It reloads again whenever a TeethChangedEvent
 * arrives.
 */
package br.com.pelnotra.ui.fragments.procedure;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import br.com.pelnotra.R;
import br.com.pelnotra.presenter.treatment.ProcedurePresenter;
import br.com.pelnotra.ui.activities.treatment.ProcedureManageActivity;
import br.com.pelnotra.ui.activities.treatment.TeethChangedEvent;
import br.com.pelnotra.util.PelnoTraUtils;

import butterknife.OnClick;

import de.greenrobot.event.EventBus;

public class TeethProcedureFragment extends ProcedureFragment {

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_procedure;
    }

    public static Fragment newInstance() {
        return new TeethProcedureFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new ProcedurePresenter(PelnoTraUtils.getCurrentTreatment(), this);
        presenter.setType(2);
        setPresenter(presenter);
        reload();
    }

    @Override
    protected void reload() {
        // Reads the arcade afresh each time, so a tooth change stored in PelnoTraUtils is picked
        // up without using the arcade carried by the event.
        presenter.setProcedures(PelnoTraUtils.getCurrentArcade().procedures);
        presenter.reload();
    }

    //region Events

    public void onEvent(TeethChangedEvent event) {
        // Removes the sticky event so later sticky registrations do not receive it again.
        EventBus.getDefault().removeStickyEvent(event);
        reload();
    }

    //endregion Events

    @OnClick({R.id.add_new, R.id.fab_create})
    @Override
    public void onCreate(View view) {
        // Unlike the parent, this makes no approval check. The tooth number is sent as a string,
        // so tooth 11 goes out as "11".
        final Intent intent = new Intent(mContext, ProcedureManageActivity.class);
        intent.putExtra("br.com.pelnotra.TREATMENT", PelnoTraUtils.getCurrentTreatment());
        intent.putExtra("br.com.pelnotra.TOOTH_NUMBER", String.valueOf(PelnoTraUtils.getCurrentArcade().tooth));
        startActivity(intent);
    }
}
