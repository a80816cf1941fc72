/*
 * Displays one treatment procedure and lets non-student users edit or delete it. onCreate takes
 * the procedure from saved state or the launching intent and creates and initialises the
 * presenter. It then runs bindModel, which fills the labels, and processTeethVisibility, which
 * picks which of the general, teeth and face sections appear. Deletion passes through a
 * confirmation dialog to presenter.remove, which reports back through itemRemoved or removeError.
 * Edits happen in ProcedureManageActivity and arrive as an EntityUpdatedEvent that replaces the
 * held procedure and rebinds; that procedure field is the state every method reads.
 */
package br.com.pelnotra.ui.activities.treatment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import br.com.pelnotra.R;
import br.com.pelnotra.domain.events.EntityDeletedEvent;
import br.com.pelnotra.domain.events.EntityUpdatedEvent;
import br.com.pelnotra.domain.models.TreatmentProcedure;
import br.com.pelnotra.presenter.incoming.ProcedureDetailsPresenter;
import br.com.pelnotra.presenter.view.ProcedureDetailsView;
import br.com.pelnotra.ui.activities.commons.BaseActivity;
import br.com.pelnotra.ui.util.SchoolClinicUtils;
import br.com.pelnotra.util.PelnoTraUtils;

import butterknife.InjectView;

import com.github.johnkil.print.PrintDrawable;

import de.greenrobot.event.EventBus;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ProcedureDetailsActivity extends BaseActivity implements ProcedureDetailsView {

    @InjectView(R.id.face_d)
    TextView mFaceD;
    @InjectView(R.id.face_o)
    TextView mFaceO;
    @InjectView(R.id.face_m)
    TextView mFaceM;
    @InjectView(R.id.face_l)
    TextView mFaceL;
    @InjectView(R.id.face_v)
    TextView mFaceV;

    @InjectView(R.id.procedure)
    TextView mProcedure;
    @InjectView(R.id.dentist)
    TextView mDentist;
    @InjectView(R.id.situation)
    TextView mSituation;
    @InjectView(R.id.date)
    TextView mDate;
    @InjectView(R.id.obs)
    TextView mObservations;
    @InjectView(R.id.obs_view)
    View mObservationsView;
    @InjectView(R.id.general_layout)
    View mGeneralView;
    @InjectView(R.id.teeth_view)
    View mTeethView;
    @InjectView(R.id.face_view)
    View mFaceView;
    @InjectView(R.id.start_tooth)
    TextView mStartTooth;
    @InjectView(R.id.end_tooth)
    TextView mEndTooth;

    private ProcedureDetailsPresenter presenter;

    private TreatmentProcedure treatmentProcedure;

    /**
     * Shared by all instances; it prints day, month and four-digit year in UTC, so the shown day
     * does not depend on the device's time zone.
     */
    static DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy").withZoneUTC();

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the current procedure, which an update event may have replaced, under the same key
        // the launching intent uses.
        outState.putParcelable("br.com.pelnotra.PROCEDURE", treatmentProcedure);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The saved state wins over the intent extra, so a recreated screen shows the latest copy
        // rather than the one it was launched with.
        treatmentProcedure = getIntent().getParcelableExtra("br.com.pelnotra.PROCEDURE");
        if (savedInstanceState != null)
            treatmentProcedure = savedInstanceState.getParcelable("br.com.pelnotra.PROCEDURE");

        // bindModel and the menu actions dereference the procedure directly, so a missing extra
        // stops the activity here instead.
        if (treatmentProcedure == null) {
            throw new IllegalArgumentException("TreatmentProcedure mus not be null");
        }
        presenter = new ProcedureDetailsPresenter(this);

        presenter.init();
        int colorPrimary = getResources().getColor(R.color.theme_primary_treatment);

        toolbar.setBackgroundColor(colorPrimary);

        configureToolbar();
        bindModel();
    }

    /**
     * Each optional field is written only when present: a null date, procedure, dentist or
     * situation leaves that label as it was, and null notes hide the whole observations block.
     */
    private void bindModel() {
        if (treatmentProcedure.procedureDate != null) {
            mDate.setText(formatter.print(treatmentProcedure.procedureDate.getTime()));
        }
        if (treatmentProcedure.notes != null)
            mObservations.setText(treatmentProcedure.notes);
        else
            mObservationsView.setVisibility(View.GONE);

        if (treatmentProcedure.procedure != null) {
            mProcedure.setText(treatmentProcedure.procedure.name);
        }
        if (treatmentProcedure.dentist != null) {
            mDentist.setText(treatmentProcedure.dentist.name);
        }
        if (treatmentProcedure.situation != null) {
            mSituation.setText(PelnoTraUtils.getTreatmentSituation(this, treatmentProcedure.situation));
            // A situation value of 3 asks for the options menu to be rebuilt, which runs
            // onCreateOptionsMenu again.
            if (treatmentProcedure.situation.intValue() == 3)
                invalidateOptionsMenu();
        }
        processTeethVisibility();
    }

    /**
     * Cases are tried in order: no procedure hides all three sections, general true shows only the
     * general section, a face procedure shows teeth and faces and marks the faces, and anything
     * else shows only teeth. Example: procedure set, general null and isFace true falls through to
     * the third case. The boxed Booleans are null-checked before they are unboxed.
     */
    private void processTeethVisibility() {
        if (treatmentProcedure.procedure == null) {
            mGeneralView.setVisibility(View.GONE);
            mTeethView.setVisibility(View.GONE);
            mFaceView.setVisibility(View.GONE);
        } else if (treatmentProcedure.general != null && treatmentProcedure.general) {
            mGeneralView.setVisibility(View.VISIBLE);
            mTeethView.setVisibility(View.GONE);
            mFaceView.setVisibility(View.GONE);
        } else if (treatmentProcedure.procedure.isFace != null && treatmentProcedure.procedure.isFace) {
            mGeneralView.setVisibility(View.GONE);
            mTeethView.setVisibility(View.VISIBLE);
            mFaceView.setVisibility(View.VISIBLE);
            fillFaces();
        } else {
            mGeneralView.setVisibility(View.GONE);
            mTeethView.setVisibility(View.VISIBLE);
            mFaceView.setVisibility(View.GONE);
        }
        // The tooth range is written only in the teeth-only and face cases, the same cases in
        // which the teeth section is visible.
        if (!(treatmentProcedure.general != null && treatmentProcedure.general) && treatmentProcedure.procedure != null) {
            mStartTooth.setText(treatmentProcedure.teethStart);
            mEndTooth.setText(treatmentProcedure.teethEnd);
        }

    }

    /**
     * Only ever shows labels and never hides them, so face labels keep whatever visibility they
     * already had. Each entry is compared with equals, so entries must be non-null; letters other
     * than D, O, L, M or V are ignored.
     */
    private void fillFaces() {
        if (treatmentProcedure.faces != null) {
            mFaceView.setVisibility(View.VISIBLE);
            for (String face : treatmentProcedure.faces) {
                if (face.equals("D")) {
                    mFaceD.setVisibility(View.VISIBLE);
                }
                else if (face.equals("O")) {
                    mFaceO.setVisibility(View.VISIBLE);
                }
                else if (face.equals("L")) {
                    mFaceL.setVisibility(View.VISIBLE);
                }
                else if (face.equals("M")) {
                    mFaceM.setVisibility(View.VISIBLE);
                }
                else if (face.equals("V")) {
                    mFaceV.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_procedure_details;
    }

    @Override
    protected boolean hasDrawer() {
        return false;
    }

    private void configureToolbar() {

        toolbar.setTitle(getString(R.string.details));
    }

    /**
     * Both actions get font-icon drawables in the toolbar icon colour and size, and both are
     * hidden when the current user is a student.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_procedure_details, menu);

        MenuItem item = menu.findItem(R.id.action_edit).setIcon(
                new PrintDrawable.Builder(this)
                        .iconTextRes(R.string.ic_action_edit)
                        .iconColorRes(R.color.toolbar_icon)
                        .iconSizeRes(R.dimen.toolbar_icon_size)
                        .build());
        MenuItem delete = menu.findItem(R.id.action_delete).setIcon(
                new PrintDrawable.Builder(this)
                        .iconTextRes(R.string.ic_action_remove)
                        .iconColorRes(R.color.toolbar_icon)
                        .iconSizeRes(R.dimen.toolbar_icon_size)
                        .build());

        item.setVisible(!SchoolClinicUtils.isUserStudent());
        delete.setVisible(!SchoolClinicUtils.isUserStudent());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            // The toolbar's home arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_delete:
                confirmDelete();
                break;
            case R.id.action_edit:
                openEdit();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Hands the current procedure to the manage screen under the same extra key this activity
     * reads.
     */
    private void openEdit() {
        Intent intent = new Intent(this, ProcedureManageActivity.class);
        intent.putExtra("br.com.pelnotra.PROCEDURE", treatmentProcedure);
        startActivity(intent);
    }

    /**
     * Nothing is removed unless the positive button is pressed; cancel only dismisses the dialog.
     */
    private void confirmDelete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.delete_procedure));
        builder.setMessage(R.string.delete_procedure_message);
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
                presenter.remove(treatmentProcedure);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Replaces the held procedure with the updated entity, rebuilds the menu and rebinds the
     * labels. Because bindModel only writes non-null fields, a field that became null keeps its
     * previous text.
     */
    public void onEvent(EntityUpdatedEvent<TreatmentProcedure> treatmentProcedureEntityUpdatedEvent) {
        this.treatmentProcedure = treatmentProcedureEntityUpdatedEvent.entity;
        this.supportInvalidateOptionsMenu();
        bindModel();
    }

    /**
     * Part of ProcedureDetailsView: shows a message and posts an EntityDeletedEvent carrying the
     * removed procedure on the default EventBus so other subscribers can react. It then closes
     * this screen.
     */
    @Override
    public void itemRemoved() {
        Toast.makeText(this, getString(R.string.procedure_removed), Toast.LENGTH_LONG).show();
        EventBus.getDefault().post(new EntityDeletedEvent<>(treatmentProcedure));
        finish();
    }

    /**
     * Shows the given message while the screen stays open, so the user can try again.
     */
    @Override
    public void removeError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
