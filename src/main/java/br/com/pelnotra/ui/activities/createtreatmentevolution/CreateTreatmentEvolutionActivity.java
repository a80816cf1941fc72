/*
 * Screen for creating a new treatment evolution record or editing one passed in by the launching
 * intent. onCreate reads a procedure list and an optional existing record from the intent; a
 * record prefills the fields and switches saving to update, while its absence preselects the
 * related dentist and saving creates a new one. The procedure, tooth and dentist pickers keep
 * their choices in selection fields, which saveOrUpdate hands to the presenter once the annotation
 * and dentist fields pass validation. The presenter reports back through the view interface
 * callbacks, which drive the loading dialog, the toasts and closing the screen.
 */
package br.com.pelnotra.ui.activities.createtreatmentevolution;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import br.com.jalvanex.commons.system.AndroidUtils;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.Dentist;
import br.com.pelnotra.domain.models.Procedure;
import br.com.pelnotra.domain.models.SimpleNameListEntityImpl;
import br.com.pelnotra.domain.models.TreatmentEvolution;
import br.com.pelnotra.presenter.createtreatmentevolution.CreateTreatmentEvolutionPresenter;
import br.com.pelnotra.presenter.view.CreateTreatmentEvolutionView;
import br.com.pelnotra.ui.activities.commons.BaseActivity;
import br.com.pelnotra.ui.util.SchoolClinicUtils;
import br.com.pelnotra.ui.widgets.EmptyFieldValidator;
import br.com.pelnotra.ui.widgets.dialog.BaseSearchFragment;
import br.com.pelnotra.ui.widgets.dialog.DentistSelect;
import br.com.pelnotra.ui.widgets.dialog.ProcedureSelect;
import br.com.pelnotra.ui.widgets.dialog.ToothSelect;

import butterknife.InjectView;
import butterknife.OnClick;

import com.github.johnkil.print.PrintDrawable;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.List;

public class CreateTreatmentEvolutionActivity extends BaseActivity implements CreateTreatmentEvolutionView {

    @InjectView(R.id.edit_procedure)
    MaterialEditText editProcedure;
    @InjectView(R.id.edit_teeth)
    MaterialEditText editTeeth;
    @InjectView(R.id.edit_dentist)
    MaterialEditText editDentist;
    @InjectView(R.id.edit_annotation)
    MaterialEditText editAnnotation;

    private CreateTreatmentEvolutionPresenter presenter;

    /**
     * Current picker selections, set by the pickers or by populateView and read by saveOrUpdate;
     * null means nothing has been chosen.
     */
    private Procedure selectedProcedure;
    private Dentist dentistSelected;
    /**
     * Tooth number kept as text, for example "21", and parsed back to an int when updating.
     */
    private String teethSelected;
    private List<Procedure> procedures;

    private Integer colorPrimary;
    private Integer colorPrimaryDark;
    /**
     * Non-null only when editing; this alone decides between update and save.
     */
    private TreatmentEvolution treatmentEvolution;

    /**
     * Set by showLoading and still null until its first call, which hideLoading checks for.
     */
    ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new CreateTreatmentEvolutionPresenter(this);

        // These extras return null when absent, which onClickProcedure handles by showing a toast
        // instead of a picker.
        procedures = getIntent().getParcelableArrayListExtra("br.com.pelnotra.PROCEDURE");
        treatmentEvolution = getIntent().getParcelableExtra("TreatmentEvolution");

        // A single validator instance is shared by the annotation and dentist fields, whose
        // validate calls validateFields depends on.
        EmptyFieldValidator mEmptyValidator = new EmptyFieldValidator(this);
        editAnnotation.addValidator(mEmptyValidator);
        editDentist.addValidator(mEmptyValidator);

        colorPrimary = getResources().getColor(R.color.theme_primary_treatment);
        colorPrimaryDark = getResources().getColor(R.color.theme_primary_dark_treatment);

        toolbar.setBackgroundColor(colorPrimary);

        // Clearing the click listener keeps students from opening the dentist picker, so their
        // dentist stays whatever populateView or checkRelatedDentist set.
        if (SchoolClinicUtils.isUserStudent())
            editDentist.setOnClickListener(null);


        if (treatmentEvolution != null) {
            populateView(treatmentEvolution);
        } else {
            // For a new record the related dentist is preselected; when none is returned, the
            // dentist field stays empty.
            dentistSelected = SchoolClinicUtils.checkRelatedDentist();
            if (dentistSelected != null) {
                editDentist.setText(dentistSelected.name);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_teeth_manage, menu);

        // The save item's icon is replaced with a font-icon drawable tinted and sized from
        // resources.
        MenuItem item = menu.findItem(R.id.action_save);
        item.setIcon(new PrintDrawable.Builder(this)
                .iconTextRes(R.string.ic_action_ok)
                .iconColorRes(R.color.toolbar_icon)
                .iconSizeRes(R.dimen.toolbar_icon_size)
                .build());

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the save action is handled here; every other item goes to the base class.
        if (item.getItemId() == R.id.action_save) {
            saveOrUpdate();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_create_treatment_evolution;
    }

    @Override
    protected boolean hasDrawer() {
        return false;
    }

    @OnClick(R.id.edit_procedure)
    public void onClickProcedure(final View view) {
        // A null or empty procedure list shows a toast and never opens the dialog.
        if (procedures != null && procedures.size() > 0) {
            AndroidUtils.hideKeyboard(this, view);
            final ProcedureSelect dialog = new ProcedureSelect();
            dialog.setColors(colorPrimary, colorPrimaryDark);
            dialog.setProcedureList(procedures);
            dialog.hideQuery();
            // The field text and selectedProcedure are updated together so what is shown matches
            // what is saved.
            dialog.setOnSelectedItemListener(new BaseSearchFragment.Callback<Procedure>() {
                @Override
                public void itemSelected(Procedure entity) {
                    editProcedure.setText(entity.name);
                    selectedProcedure = entity;
                }
            });
            dialog.show(getSupportFragmentManager(), "ProcedureDialog");
        } else {
            Toast.makeText(this, R.string.create_treatment_evolution_empty_procedures, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.edit_teeth)
    public void onTeethClicked(final View view) {
        AndroidUtils.hideKeyboard(this, view);

        final ToothSelect dialog = new ToothSelect();
        dialog.setColors(colorPrimary, colorPrimaryDark);
        dialog.setUseFixedEntities(true);

        List<SimpleNameListEntityImpl> items = new ArrayList<>();
        // Numbers 11 to 48 without 19, 20, 29, 30, 39 and 40 leave four runs: 11–18, 21–28, 31–38
        // and 41–48, which is 32 entries, each with an id equal to its number and its decimal text
        // as name.
        for (int i = 11; i < 49; i++) {
            if (i == 19 || i == 20 || i == 29 || i == 30 || i == 39 || i == 40) {
                continue;
            } else
                items.add(new SimpleNameListEntityImpl(i, String.valueOf(i)));
        }

        dialog.setEntities(items);

        dialog.setOnSelectedItemListener(new BaseSearchFragment.Callback<SimpleNameListEntityImpl>() {
            @Override
            public void itemSelected(SimpleNameListEntityImpl item) {
                editTeeth.setText(item.name);
                // The name is stored as text, and saveOrUpdate parses it with Integer.parseInt, so
                // it must stay numeric.
                teethSelected = item.name;
            }
        });
        dialog.show(getSupportFragmentManager(), "TeethDialog");
    }

    @OnClick(R.id.edit_dentist)
    public void onDentistClicked(final View view) {
        AndroidUtils.hideKeyboard(this, view);

        final DentistSelect dialog = new DentistSelect();
        dialog.setColors(colorPrimary, colorPrimaryDark);
        dialog.setOnSelectedItemListener(new BaseSearchFragment.Callback<Dentist>() {
            @Override
            public void itemSelected(Dentist item) {
                editDentist.setText(item.name);
                dentistSelected = item;
            }
        });
        dialog.show(getSupportFragmentManager(), "DentistDialog");
    }

    private void saveOrUpdate() {
        // When validation fails nothing is sent and the screen stays open.
        if (validateFields()) {
            // In edit mode the existing object is changed in place, and only non-null selections
            // overwrite it; one tooth such as "21" sets both teethStart and teethEnd to 21.
            if (treatmentEvolution != null) {
                if (teethSelected != null) {
                    treatmentEvolution.setTeethStart(Integer.parseInt(teethSelected));
                    treatmentEvolution.setTeethEnd(Integer.parseInt(teethSelected));
                }
                if (dentistSelected != null) {
                    treatmentEvolution.setDentist(dentistSelected);
                    treatmentEvolution.setDentist_id(dentistSelected.id);
                }
                if (selectedProcedure != null) {
                    treatmentEvolution.setProcedure(selectedProcedure);
                    treatmentEvolution.setProcedure_id(selectedProcedure.id);
                }

                // The annotation is always overwritten, as plain field text, even though
                // populateView loaded it through Html.fromHtml.
                treatmentEvolution.setEvolution(editAnnotation.getText().toString());
                presenter.update(treatmentEvolution);
            } else {
                // In create mode the raw selections are passed on, and the procedure and tooth may
                // still be null here.
                presenter.save(
                        selectedProcedure,
                        teethSelected,
                        dentistSelected,
                        editAnnotation.getText().toString());
            }

        }
    }

    /**
     * Both validate calls always run, with no short-circuit, so each field updates its own
     * validation state even when the first one fails.
     */
    private boolean validateFields() {
        boolean validate = true;

        if (!editAnnotation.validate()) {
            validate = false;
        }

        if (!editDentist.validate()) {
            validate = false;
        }

        return validate;
    }

    @Override
    public void hideLoading() {
        // The null check covers hideLoading being called before any showLoading.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showResult(TreatmentEvolution result) {
        // The same success message is shown after both create and update; RESULT_OK tells the
        // caller a record changed before the screen closes.
        Toast.makeText(this, R.string.create_treatment_evolution_creating_success, Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void offline() {
        Toast.makeText(this, R.string.create_treatment_evolution_no_connection, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void apiError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        // Each call creates a new dialog and replaces loadingDialog, so hideLoading only closes
        // the most recent one.
        loadingDialog = ProgressDialog.show(this, "", getString(R.string.create_treatment_evolution_creating));
        loadingDialog.show();
    }

    /**
     * Copies each non-null part of the record into its field and the matching selection, so saving
     * without changes writes the same values back.
     */
    private void populateView(TreatmentEvolution treatmentEvolution) {
        if(treatmentEvolution.dentist != null) {
            editDentist.setText(treatmentEvolution.dentist.name);
            dentistSelected = treatmentEvolution.dentist;
        }

        if(treatmentEvolution.procedure != null) {
            editProcedure.setText(treatmentEvolution.procedure.name);
            selectedProcedure = treatmentEvolution.procedure;
        }

        if(treatmentEvolution.teethStart != null) {
            // Only teethStart is shown; saving with this tooth sets teethEnd to the same number.
            editTeeth.setText(treatmentEvolution.teethStart.toString());
            teethSelected = treatmentEvolution.teethStart.toString();
        }

        // The stored evolution text is parsed as HTML, so markup appears as styled text rather
        // than raw tags.
        editAnnotation.setText(Html.fromHtml(treatmentEvolution.evolution));
    }

}
