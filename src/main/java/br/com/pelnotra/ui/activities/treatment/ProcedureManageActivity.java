/*
 * Screen for creating or editing one procedure within a treatment. It fills its form from the
 * intent's Treatment and TreatmentProcedure, and lets the user pick category, procedure, dentist,
 * date, situation, teeth and tooth faces through selection dialogs, writing each choice straight
 * into the shared treatmentProcedure object. presenter.getType() is the mode switch read
 * throughout: 1 when creating and 2 when editing. It decides which validators run, and whether
 * teeth can be multi-selected and unified into a range. Saving validates, copies faces and notes
 * into the model and hands it to the presenter, whose callbacks dismiss the progress dialog and
 * then either finish with a sticky EventBus event or show a toast.
 */
package br.com.pelnotra.ui.activities.treatment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import br.com.jalvanex.commons.system.AndroidUtils;
import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.events.EntityCreatedEvent;
import br.com.pelnotra.domain.events.EntityUpdatedEvent;
import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.domain.models.DentalArcade;
import br.com.pelnotra.domain.models.Dentist;
import br.com.pelnotra.domain.models.Procedure;
import br.com.pelnotra.domain.models.ProcedureCategory;
import br.com.pelnotra.domain.models.SearchEntity;
import br.com.pelnotra.domain.models.SimpleNameListEntityImpl;
import br.com.pelnotra.domain.models.Treatment;
import br.com.pelnotra.domain.models.TreatmentProcedure;
import br.com.pelnotra.domain.repository.remote.ProcedureCategoryRemoteRepository;
import br.com.pelnotra.presenter.schedule.ProcedureManagePresenter;
import br.com.pelnotra.presenter.view.ProcedureManageView;
import br.com.pelnotra.ui.activities.commons.BaseActivity;
import br.com.pelnotra.ui.adapters.SimpleNameListEntity;
import br.com.pelnotra.ui.util.SchoolClinicUtils;
import br.com.pelnotra.ui.widgets.DatePickerFragment;
import br.com.pelnotra.ui.widgets.EmptyFieldValidator;
import br.com.pelnotra.ui.widgets.dialog.BaseSearchFragment;
import br.com.pelnotra.ui.widgets.dialog.DentistSelect;
import br.com.pelnotra.ui.widgets.dialog.ProcedureCategorySelect;
import br.com.pelnotra.ui.widgets.dialog.ProcedureSelect;
import br.com.pelnotra.ui.widgets.dialog.ProcedureSituationSelect;
import br.com.pelnotra.ui.widgets.dialog.ToothSelect;
import br.com.pelnotra.util.PelnoTraUtils;
import br.com.pelnotra.util.privilege.PrivilegeChecker;
import br.com.pelnotra.util.privilege.PrivilegeKeys;

import butterknife.InjectView;
import butterknife.OnClick;

import com.github.johnkil.print.PrintDrawable;
import com.rengwuxian.materialedittext.MaterialEditText;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ProcedureManageActivity extends BaseActivity implements ProcedureManageView {
    @InjectView(R.id.category)
    MaterialEditText mCategory;
    @InjectView(R.id.category_view)
    View mCategoryView;

    @InjectView(R.id.dental_procedure)
    MaterialEditText mDentalProcedure;
    @InjectView(R.id.dentist)
    MaterialEditText mDentist;
    @InjectView(R.id.open_date)
    MaterialEditText mOpenDate;
    @InjectView(R.id.situation)
    MaterialEditText mSituation;

    @InjectView(R.id.obs)
    MaterialEditText mObservations;
    @InjectView(R.id.teeth)
    MaterialEditText mTeeth;

    @InjectView(R.id.general_view)
    View mGeneralView;
    @InjectView(R.id.teeth_view)
    View mTeethView;
    @InjectView(R.id.face_view)
    View mFaceView;
    @InjectView(R.id.unifyView)
    View mUnifyView;
    @InjectView(R.id.multipliedView)
    View mMultipliedView;

    @InjectView(R.id.face_d)
    CheckBox mFaceD;
    @InjectView(R.id.face_o)
    CheckBox mFaceO;
    @InjectView(R.id.face_m)
    CheckBox mFaceM;
    @InjectView(R.id.face_l)
    CheckBox mFaceL;
    @InjectView(R.id.face_v)
    CheckBox mFaceV;
    @InjectView(R.id.unify)
    CheckBox mUnify;
    @InjectView(R.id.multiplied)
    CheckBox mMultiplied;

    /**
     * Created in onCreate with the treatment; its type must be set before addValidators,
     * isFieldsValid or the click handlers read it.
     */
    ProcedureManagePresenter presenter;
    Treatment treatment;
    /**
     * Model edited in place by every dialog callback and both checkbox listeners; this same
     * instance is persisted and saved across recreation.
     */
    TreatmentProcedure treatmentProcedure;
    Customer currentCustomer;
    private ProgressDialog progressDialog;
    private EmptyFieldValidator validator;
    private ProcedureCategory selectedCategory;

    /**
     * Gates the finalized option in the situation dialog; replaced with the privilege check result
     * in onCreate.
     */
    private boolean canUserFinalizeProcedure = true;
    /**
     * Tooth passed in the intent; it pre-selects that tooth for a new procedure and fills the
     * teeth field once a per-tooth or per-face procedure is shown.
     */
    private String teethNumber;
    private int colorPrimary;
    private int colorPrimaryDark;
    /**
     * Set when a stored procedure shows a start-end range; in edit mode it stops onClickTeeth from
     * opening the picker.
     */
    private boolean teethFieldUnified = false;
    /**
     * Result of the last checkForArcadeSequence run; decides whether the unify option is shown.
     */
    private boolean canUnify = false;

    /**
     * Built lazily on the first teeth click (permanent teeth, then deciduous teeth) and reused by
     * later dialogs.
     */
    private List<SimpleNameListEntityImpl> defaultStartEndTeeth; //listContainingAllTeeth

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the procedure is read back in onCreate; the treatment and tooth number are taken
        // from the intent again there.
        outState.putParcelable("br.com.pelnotra.TREATMENT", treatment);
        outState.putParcelable("br.com.pelnotra.PROCEDURE", treatmentProcedure);
        outState.putString("br.com.pelnotra.TOOTH_NUMBER", teethNumber);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // toolbar is dereferenced below for the title and the color, so a layout without one is
        // rejected at once.
        if (toolbar == null) throw new IllegalArgumentException("This activity must have a Toolbar");

        treatment = getIntent().getParcelableExtra("br.com.pelnotra.TREATMENT");
        treatmentProcedure = getIntent().getParcelableExtra("br.com.pelnotra.PROCEDURE");
        teethNumber = getIntent().getStringExtra("br.com.pelnotra.TOOTH_NUMBER");

        currentCustomer = PelnoTraUtils.getCurrentCustomer();
        // All three sections start hidden; processTeethVisibility, reached through bindTreatment,
        // shows the ones that fit the chosen procedure.
        mGeneralView.setVisibility(View.GONE);
        mTeethView.setVisibility(View.GONE);
        mFaceView.setVisibility(View.GONE);

        presenter = new ProcedureManagePresenter(this.treatment, this);

        // No procedure in the intent means create mode: a fresh model dated now with situation 0,
        // the first option onClickSituation lists.
        if (treatmentProcedure == null) {
            treatmentProcedure = new TreatmentProcedure();
            treatmentProcedure.procedureDate = new Date();
            treatmentProcedure.situation = 0;

            // Both branches set type 1; the intent's tooth only adds a first entry to the teeth
            // list.
            if (teethNumber != null) {
                presenter.setType(1);
                teethFieldUnified = false;
                if (treatmentProcedure.teeth == null)
                    treatmentProcedure.teeth = new ArrayList<>();

                treatmentProcedure.teeth.add(teethNumber);
            } else {
                presenter.setType(1);
                teethFieldUnified = false;
            }
        } else {
            // Editing an existing procedure: type 2 makes addValidators hide the category row and
            // keeps the teeth picker to single selection.
            presenter.setType(2);
            toolbar.setTitle(getString(R.string.title_activity_treatment_manage_edit));
        }
        // Restoring after recreation replaces the model built above and keeps the user's unsaved
        // edits; because this runs after setType, the mode still comes from the intent.
        if (savedInstanceState != null && savedInstanceState.getParcelable("br.com.pelnotra.PROCEDURE") != null)
            treatmentProcedure = savedInstanceState.getParcelable("br.com.pelnotra.PROCEDURE");
        // Must follow setType, since addValidators branches on the type.
        addValidators();

        colorPrimary = getResources().getColor(R.color.theme_primary_treatment);
        colorPrimaryDark = getResources().getColor(R.color.theme_primary_dark_treatment);
        toolbar.setBackgroundColor(colorPrimary);

        // Called here and again at the end of bindTreatment; each call fills the dentist only when
        // the model has none.
        hasRelatedDentist();
        bindTreatment();

        canUserFinalizeProcedure = PrivilegeChecker.getInstance().userHasPrivilege(PrivilegeKeys.TREATMENTS_FINALIZE_PROCEDURE);

        // Switching unify off, by the user or through hideUnify, also clears and hides the
        // multiplied option, so multiplied is reset whenever unify goes off.
        mUnify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    treatmentProcedure.unify = true;
                    showMultiplied();
                } else {
                    treatmentProcedure.unify = false;
                    hideMultiplied();
                }
            }
        });

        mMultiplied.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Mirrors the checkbox into the model; saveOrUpdate reads it only when unify is
                // set in create mode.
                treatmentProcedure.multiplied = isChecked;
            }
        });
    }

    /**
     * Copies the model into the form. With no procedure yet, it looks up the insurance's
     * categories and picks the category when exactly one comes back, so the user can go straight
     * to choosing a procedure; zero or several results, or an error, leave the category empty.
     */
    private void bindTreatment() {
        if (treatmentProcedure.procedure != null) {
            mDentalProcedure.setText(treatmentProcedure.procedure.name);
            if (treatmentProcedure.procedure.category != null)
                mCategory.setText(treatmentProcedure.procedure.category.name);
        } else if (treatment.dentalInsuranceId != null) {
            ProcedureCategoryRemoteRepository repo = new ProcedureCategoryRemoteRepository();
            repo.query(treatment.dentalInsuranceId, new HashMap(),
                    new RepositoryListener<SearchEntity<ProcedureCategory>>() {
                        @Override
                        public void success(SearchEntity<ProcedureCategory> result) {
                            if (result.results.size() == 1) {
                                mCategory.setText(result.results.get(0).name);
                                selectedCategory = result.results.get(0);
                            }
                        }

                        @Override
                        public void error(ApiException exception) {
                        }
                    });
        }
        if (treatmentProcedure.dentist != null)
            mDentist.setText(treatmentProcedure.dentist.name);
        if (treatmentProcedure.situation != null)
            mSituation.setText(PelnoTraUtils.getTreatmentSituation(this, treatmentProcedure.situation));
        if (treatmentProcedure.procedureDate != null)
            mOpenDate.setText(formatter.print(treatmentProcedure.procedureDate.getTime()));
        if (treatmentProcedure.notes != null)
            mObservations.setText(treatmentProcedure.notes);
        // A stored range with start 11 and end 13 shows as "11 - 13" and marks the field unified;
        // equal ends show as a single tooth.
        if ((treatmentProcedure.teethStart != null) && (treatmentProcedure.teethEnd != null))
            if (treatmentProcedure.teethStart.equals(treatmentProcedure.teethEnd))
                mTeeth.setText(treatmentProcedure.teethStart);
            else {
                mTeeth.setText(treatmentProcedure.teethStart.concat(" - ").concat(treatmentProcedure.teethEnd));
                teethFieldUnified = true;
            }

        // Refreshes the sections from the bound procedure, then ticks the stored faces.
        processTeethVisibility();
        fillFaces();

        hasRelatedDentist();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_procedure_manage;
    }

    @Override
    protected boolean hasDrawer() {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_procedure_manage, menu);

        // Replaces the save item's icon with a PrintDrawable built from text, color and size
        // resources.
        menu.findItem(R.id.action_save).setIcon(
                new PrintDrawable.Builder(this).iconTextRes(R.string.ic_action_ok).iconColorRes(R.color.toolbar_icon).iconSizeRes(R.dimen.toolbar_icon_size).build()
        );
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        if (item.getItemId() == R.id.action_save) {
            // Indeterminate, non-cancelable dialog; it is dismissed on a failed check in
            // saveOrUpdate or by the presenter callbacks below.
            progressDialog = ProgressDialog.show(
                    this,
                    "",
                    getString(R.string.saving),
                    true,
                    false
            );
            saveOrUpdate(item, progressDialog);
        } else
            handled = super.onOptionsItemSelected(item);

        return handled;
    }

    /**
     * Returns true only when the sorted positions rise by exactly 1 at each step: [3, 4, 5]
     * passes, while [3, 5] fails because 5 - 3 = 2. An empty list returns false, and a single
     * position returns true because the loop finds no pair to compare.
     */
    private Boolean checkTeethSequence(List<Integer> positions) {
        if (!positions.isEmpty()) {
            for (int i = 0; i < positions.size(); i++) {
                Integer nextElement = i + 1;
                if ((nextElement < positions.size()) && (positions.get(nextElement) - positions.get(i) != 1))
                    return false;
            }
        } else {
            return false;
        }

        return true;
    }

    /**
     * Decides whether the selected teeth may be unified into one start-end range. It maps each
     * selected tooth to its position in the top or bottom arcade of the treatment, then refuses
     * when teeth fall in both arcades, when only one tooth is selected, or when the positions have
     * a gap. For example, top positions 4, 5 and 6 with none below can be unified; 4 and 6 alone
     * cannot.
     */
    private void checkForArcadeSequence() {
        List<DentalArcade> topArcade = PelnoTraUtils.getTeethByArcadeType(treatment.dentalArcade,
                "top");
        List<DentalArcade> bottomArcade = PelnoTraUtils.getTeethByArcadeType(treatment.dentalArcade,
                "bottom");

        List<Integer> topPositions = new ArrayList<>();
        List<Integer> bottomPositions = new ArrayList<>();

        for (DentalArcade tooth : topArcade) {
            String selectedTooth = getToothOnSelectedTeeth(tooth.tooth.toString());

            if (selectedTooth != null) {
                topPositions.add(tooth.position);
            }
        }

        for (DentalArcade tooth : bottomArcade) {
            String selectedTooth = getToothOnSelectedTeeth(tooth.tooth.toString());

            if (selectedTooth != null) {
                bottomPositions.add(tooth.position);
            }
        }

        // Sorting makes the step check in checkTeethSequence independent of the order in which
        // teeth were picked.
        Collections.sort(topPositions);
        Collections.sort(bottomPositions);

        // Once this first test fails one list is empty, so the last test comes down to whether the
        // other list is consecutive; with nothing selected both checks return false and unify
        // stays off.
        if (!topPositions.isEmpty() && !bottomPositions.isEmpty()) {
            canUnify = false;
        } else if (topPositions.size() + bottomPositions.size() == 1) {
            canUnify = false;
        } else if (!checkTeethSequence(topPositions) && !checkTeethSequence(bottomPositions))
            canUnify = false;
        else
            canUnify = true;

        if (canUnify) {
            showUnify();
        } else {
            hideUnify();
        }
    }

    private void showUnify() {
        mUnifyView.setVisibility(View.VISIBLE);
    }

    private void hideUnify() {
        // Resetting the model and the checkbox together keeps a hidden unify option from still
        // applying at save; multiplied is turned off with it.
        treatmentProcedure.unify = false;
        mUnify.setChecked(false);
        mUnifyView.setVisibility(View.GONE);

        hideMultiplied();
    }

    private void showMultiplied() {
        mMultipliedView.setVisibility(View.VISIBLE);
    }

    private void hideMultiplied() {
        // Clears multiplied in the model too, so the amount is not scaled by tooth count on save.
        treatmentProcedure.multiplied = false;
        mMultiplied.setChecked(false);
        mMultipliedView.setVisibility(View.GONE);
    }


    /**
     * Linear search of the model's teeth list for an exact string match, returning the stored
     * string or null; the teeth list must be non-null when this is called.
     */
    public String getToothOnSelectedTeeth(String toothValue) {
        for (String tooth : treatmentProcedure.teeth) {
            if (tooth.equals(toothValue))
                return tooth;
        }

        return null;
    }

    /**
     * Sets teethStart and teethEnd to the selected teeth with the lowest and highest arcade
     * positions, scanning the whole arcade. With selected positions 7, 5 and 6, the start is the
     * tooth at 5 and the end the tooth at 7. Given the starting values 1000 and 0, only positions
     * between them register, and with no selected tooth both ends stay empty strings.
     */
    public void setTeethStartAndEnd() {
        List<DentalArcade> arcade = treatment.dentalArcade;
        int minTeethPosition = 1000;
        int maxTeethPosition = 0;
        String minTeethValue = "";
        String maxTeethValue = "";

        for (DentalArcade tooth : arcade) {
            String selectedTooth = getToothOnSelectedTeeth(tooth.tooth.toString());

            if (selectedTooth != null) {
                int currentToothPosition = tooth.position;

                if (currentToothPosition > maxTeethPosition) {
                    maxTeethPosition = currentToothPosition;
                    maxTeethValue = selectedTooth;
                }
                if (currentToothPosition < minTeethPosition) {
                    minTeethPosition = currentToothPosition;
                    minTeethValue = selectedTooth;
                }
            }
        }
        treatmentProcedure.teethStart = minTeethValue;
        treatmentProcedure.teethEnd = maxTeethValue;
    }

    private void setAmountMultipliedByTeeth() {
        // Price times tooth count; for example, price 50 with three teeth gives 150. Needs
        // procedure and teeth to be non-null.
        treatmentProcedure.amount = treatmentProcedure.procedure.price * treatmentProcedure.teeth.size();
    }

    private void saveOrUpdate(MenuItem item, ProgressDialog progressDialog) {
        // The save item is disabled while this runs and enabled again after the hand-off to the
        // presenter or after a failed check.
        item.setEnabled(false);
        if (isFieldsValid()) {
            if (treatmentProcedure == null) {
                treatmentProcedure = new TreatmentProcedure();
                treatmentProcedure.procedureDate = new Date();
                treatmentProcedure.situation = 0;
            }

            // Teeth are required only when the procedure is explicitly not general; a null general
            // skips this check.
            if ((treatmentProcedure.general != null && !treatmentProcedure.general) &&
                    !mTeeth.validateWith(validator)) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                item.setEnabled(true);
                return;
            }

            // Faces and notes are read from the widgets here, so checkbox changes made since the
            // last procedure pick reach the model.
            parseFaces();

            treatmentProcedure.notes = mObservations.getText().toString();

            // Unify applies only in create mode: the range ends are recomputed from the selected
            // teeth, and the amount is scaled by tooth count when multiplied is also set.
            if ((presenter.getType() == 1) && (treatmentProcedure.unify)) {
                setTeethStartAndEnd();
                if (treatmentProcedure.multiplied) {
                    setAmountMultipliedByTeeth();
                }
            }
            presenter.persist(treatmentProcedure);
        } else
            progressDialog.dismiss();

        item.setEnabled(true);
    }

    private void addValidators() {
        validator = new EmptyFieldValidator(this);

        // Category and procedure are required only when creating; in edit mode the category row is
        // hidden and the stored procedure is kept.
        if (presenter.getType() == 1) {
            mCategory.addValidator(validator);
            mDentalProcedure.addValidator(validator);
        } else {
            mCategoryView.setVisibility(View.GONE);
        }
        mDentist.addValidator(validator);
        mOpenDate.addValidator(validator);
        mSituation.addValidator(validator);
    }

    private boolean isFieldsValid() {
        // Uses the non-short-circuit & so every field runs validate and shows its own error,
        // instead of stopping at the first empty one.
        return (presenter.getType() == 1 ?
                mCategory.validate() & mDentalProcedure.validate()
                        & mDentist.validate() & mOpenDate.validate() & mSituation.validate() :

                mDentist.validate() & mOpenDate.validate() & mSituation.validate()
        );
    }

    @OnClick(R.id.open_date)
    public void onClickOpen(View v) {
        AndroidUtils.hideKeyboard(this, v);
        DatePickerFragment fragment = new DatePickerFragment();
        fragment.setCallback(new DatePickerFragment.Callback() {
            @Override
            public void selected(DateTime date) {
                // A null date from the picker leaves the current date unchanged.
                if (date != null) {
                    treatmentProcedure.procedureDate = date.toDate();
                    mOpenDate.setText(formatter.print(treatmentProcedure.procedureDate.getTime()));
                }
            }
        });
        fragment.show(getSupportFragmentManager(), "OpenDate");
    }

    @OnClick(R.id.category)
    public void onClickCategory(View view) {
        // Categories are listed per insurance, so without one only a message is shown.
        if (treatment.dentalInsurance == null) {
            Toast.makeText(this, getString(R.string.no_insurance), Toast.LENGTH_SHORT).show();
        } else {
            AndroidUtils.hideKeyboard(this, view);
            ProcedureCategorySelect dialog = new ProcedureCategorySelect();
            dialog.setInsurance(treatment.dentalInsurance);
            dialog.setColors(colorPrimary, colorPrimaryDark);
            dialog.setOnSelectedItemListener(new BaseSearchFragment.Callback<ProcedureCategory>() {
                @Override
                public void itemSelected(ProcedureCategory i) {
                    // Picking a category clears the procedure, which may belong to the old
                    // category; the visibility refresh then hides every section until a new
                    // procedure is chosen.
                    mCategory.setText(i.name);
                    selectedCategory = i;
                    mDentalProcedure.setText("");
                    treatmentProcedure.procedure = null;
                    treatmentProcedure.procedureId = null;
                    processTeethVisibility();
                }
            });

            dialog.show(getSupportFragmentManager(), "InsuranceDialog");
        }
    }

    @OnClick(R.id.dental_procedure)
    public void onClickProcedure(View view) {
        AndroidUtils.hideKeyboard(this, view);
        // In edit mode the category comes from the stored procedure, which must be set; in create
        // mode it must have been picked by the user or found in bindTreatment.
        if (presenter.getType() == 2) {
            selectedCategory = treatmentProcedure.procedure.category;
        }
        if (selectedCategory == null) {
            Toast.makeText(this, getString(R.string.select_category_first), Toast.LENGTH_SHORT).show();
        } else {
            ProcedureSelect dialog = new ProcedureSelect();
            dialog.setColors(colorPrimary, colorPrimaryDark);
            dialog.setCategory(selectedCategory);
            dialog.setOnSelectedItemListener(new BaseSearchFragment.Callback<Procedure>() {
                @Override
                public void itemSelected(Procedure i) {
                    mDentalProcedure.setText(i.name);
                    treatmentProcedure.procedure = i;
                    treatmentProcedure.procedureId = i.id;
                    // The procedure's general flag decides which sections show next, and its price
                    // becomes the starting amount.
                    treatmentProcedure.general = treatmentProcedure.procedure.isGeneral;
                    treatmentProcedure.amount = i.price;

                    processTeethVisibility();
                    // Re-reads the face checkboxes so the model matches what fillFaces may have
                    // just ticked.
                    parseFaces();
                }
            });

            dialog.show(getSupportFragmentManager(), "InsuranceDialog");
        }
    }

    /**
     * Ticks a checkbox for each stored face code D, O, L, M or V; other codes are ignored, and
     * boxes already ticked are not unticked here.
     */
    private void fillFaces() {
        if (treatmentProcedure.faces != null) {
            for (String face : treatmentProcedure.faces) {
                if (face.equals("D"))
                    mFaceD.setChecked(true);
                else if (face.equals("O"))
                    mFaceO.setChecked(true);
                else if (face.equals("L"))
                    mFaceL.setChecked(true);
                else if (face.equals("M"))
                    mFaceM.setChecked(true);
                else if (face.equals("V"))
                    mFaceV.setChecked(true);
            }
        }
    }

    private void parseFaces() {
        // Rebuilds the face list from scratch in the fixed order D, O, L, M, V, whatever order the
        // boxes were ticked in.
        treatmentProcedure.faces = new ArrayList<>();

        if (mFaceD.isChecked())
            treatmentProcedure.faces.add("D");
        if (mFaceO.isChecked())
            treatmentProcedure.faces.add("O");
        if (mFaceL.isChecked())
            treatmentProcedure.faces.add("L");
        if (mFaceM.isChecked())
            treatmentProcedure.faces.add("M");
        if (mFaceV.isChecked())
            treatmentProcedure.faces.add("V");
    }

    /**
     * With no procedure every section stays hidden. When general is true, only the general section
     * shows. Otherwise the face section shows for a face procedure and the teeth section for any
     * other, and general set to false shows teeth as well, so a face procedure with general null
     * shows faces without teeth.
     */
    private void processTeethVisibility() {
        mGeneralView.setVisibility(View.GONE);
        mTeethView.setVisibility(View.GONE);
        mFaceView.setVisibility(View.GONE);

        if (treatmentProcedure.procedure != null) {
            if (treatmentProcedure.general != null) {
                if (treatmentProcedure.general) {
                    mGeneralView.setVisibility(View.VISIBLE);
                    return;
                }
                mTeethView.setVisibility(View.VISIBLE);
            }

            if ((treatmentProcedure.procedure.isFace != null) && (treatmentProcedure.procedure.isFace)) {
                mFaceView.setVisibility(View.VISIBLE);
                fillDefaultTeethValue();
                fillFaces();
            } else {
                mTeethView.setVisibility(View.VISIBLE);
                fillDefaultTeethValue();
            }
        }
    }

    private void fillDefaultTeethValue() {
        // Copies the intent's tooth into the field and the model as a one-tooth range; an absent
        // or empty value changes nothing.
        if ((teethNumber != null) && (!teethNumber.equals(""))) {
            mTeeth.setText(teethNumber);
            treatmentProcedure.teethStart = teethNumber;
            treatmentProcedure.teethEnd = teethNumber;
        }
    }

    @OnClick(R.id.dentist)
    public void onClickDentist(View view) {
        AndroidUtils.hideKeyboard(this, view);
        DentistSelect dialog = new DentistSelect();
        dialog.setColors(colorPrimary, colorPrimaryDark);
        dialog.setOnSelectedItemListener(new BaseSearchFragment.Callback<Dentist>() {
            @Override
            public void itemSelected(Dentist item) {
                mDentist.setText(item.name);
                treatmentProcedure.dentist = item;
                treatmentProcedure.dentistId = item.id;
            }
        });
        dialog.show(getSupportFragmentManager(), "TypeDialog");
    }

    private void hasRelatedDentist() {
        // Pre-fills the dentist returned by checkRelatedDentist but never overwrites one already
        // on the model.
        Dentist related = SchoolClinicUtils.checkRelatedDentist();

        if ((related != null) && (treatmentProcedure.dentist == null)) {
            mDentist.setText(related.name);
            treatmentProcedure.dentist = related;
            treatmentProcedure.dentistId = related.id;
        }
    }

    @OnClick(R.id.situation)
    public void onClickSituation(View view) {
        AndroidUtils.hideKeyboard(this, view);
        ProcedureSituationSelect dialog = new ProcedureSituationSelect();
        dialog.setColors(colorPrimary, colorPrimaryDark);
        // Situation ids 0 to 3 are stored in the model; id 3 is offered only to users with the
        // finalize privilege.
        dialog.setUseFixedEntities(true);
        List<SimpleNameListEntityImpl> items = new ArrayList<>();
        items.add(new SimpleNameListEntityImpl(0, getString(R.string.to_perform)));
        items.add(new SimpleNameListEntityImpl(1, getString(R.string.observed)));
        items.add(new SimpleNameListEntityImpl(2, getString(R.string.pending)));
        if (canUserFinalizeProcedure) {
            items.add(new SimpleNameListEntityImpl(3, getString(R.string.finalized)));
        }
        dialog.setEntities(items);
        dialog.setOnSelectedItemListener(new BaseSearchFragment.Callback<SimpleNameListEntityImpl>() {
            @Override
            public void itemSelected(SimpleNameListEntityImpl item) {
                mSituation.setText(item.name);
                treatmentProcedure.situation = item.id;
            }
        });
        dialog.show(getSupportFragmentManager(), "TypeDialog");
    }

    private List<String> getSelectedTeethNames(List<SimpleNameListEntityImpl> selectedTeeth) {
        // These names become the model's teeth list, which getToothOnSelectedTeeth and
        // initSelectedTeeth read back.
        List<String> selectedTeethNames = new ArrayList<>();

        for (SimpleNameListEntity tooth : selectedTeeth) {
            selectedTeethNames.add(tooth.getName());
        }

        return selectedTeethNames;
    }

    private String getMergedTeethNames(List<SimpleNameListEntityImpl> selectedTeeth) {
        // Joins names with ", " and no trailing separator: "11", "12", "13" give "11, 12, 13", and
        // an empty list gives "".
        String mergedTeethNames = "";
        String separator = ", ";

        for (int i = 0; i < selectedTeeth.size(); i++) {
            mergedTeethNames = mergedTeethNames.concat(selectedTeeth.get(i).getName());

            if (i < selectedTeeth.size() - 1)
                mergedTeethNames = mergedTeethNames.concat(separator);
        }

        return mergedTeethNames;
    }

    @OnClick(R.id.teeth)
    public void onClickTeeth(View view) {
        AndroidUtils.hideKeyboard(this, view);

        ToothSelect dialog = new ToothSelect();
        dialog.setColors(colorPrimary, colorPrimaryDark);
        dialog.setUseFixedEntities(true);

        // Create mode allows several teeth; in edit mode a unified range cannot be changed, so the
        // picker is not shown at all.
        if (presenter.getType() == 1) {
            dialog.setMultipleSelection();
        } else if (teethFieldUnified)
            return;

        if (defaultStartEndTeeth == null)
            initDefaultTeethList();

        List<SimpleNameListEntityImpl> selectedTeeth = initSelectedTeeth();
        dialog.setSelectedItems(selectedTeeth);

        dialog.setDefaultItems(defaultStartEndTeeth);
        // A single pick sets start and end to the same tooth; multiple picks replace the teeth
        // list and re-evaluate unify.
        dialog.setOnSelectedItemListener(new BaseSearchFragment.Callback<SimpleNameListEntityImpl>() {
            @Override
            public void itemSelected(SimpleNameListEntityImpl item) {
                mTeeth.setText(item.name);
                treatmentProcedure.teethStart = item.name;
                treatmentProcedure.teethEnd = item.name;
            }
        });
        dialog.setOnSelectedMultipleItemsListener(new BaseSearchFragment.CallbackMultiple<SimpleNameListEntityImpl>() {
            @Override
            public void multipleItemsSelected(List<SimpleNameListEntityImpl> items) {
                mTeeth.setText(getMergedTeethNames(items));

                treatmentProcedure.teeth = getSelectedTeethNames(items);

                checkForArcadeSequence();
            }
        });
        dialog.show(getSupportFragmentManager(), "TypeDialog");

        // Once the dialog is shown, it loads the customer's arcade for the treatment; with no
        // customer, or with neither treatment nor procedure, it falls back to the default tooth
        // list.
        if ((currentCustomer != null) && ((treatment != null) || treatmentProcedure != null)) {
            int treatmentId = (treatment != null) ? treatment.id : treatmentProcedure.treatmentId;
            dialog.getDentalArcade(currentCustomer.id, treatmentId);
        } else {
            dialog.showDefaultItems();
        }
    }

    @Override
    public void created(TreatmentProcedure treatmentProcedure) {
        if (progressDialog != null)
            progressDialog.dismiss();

        // A sticky post lets a subscriber that registers after this activity finishes still
        // receive the new procedure.
        EventBus.getDefault().postSticky(new EntityCreatedEvent<>(treatmentProcedure));
        supportFinishAfterTransition();
    }

    @Override
    public void createError(String message) {
        if (progressDialog != null)
            progressDialog.dismiss();

        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void getError(String message) {
        if (progressDialog != null)
            progressDialog.dismiss();

        // Leaves the screen first, then shows the message.
        onBackPressed();
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void updated() {
        if (progressDialog != null)
            progressDialog.dismiss();

        // Posts the activity's own edited model, since this callback receives none.
        EventBus.getDefault().postSticky(new EntityUpdatedEvent<>(treatmentProcedure));
        supportFinishAfterTransition();
    }

    @Override
    public void updateError(String message) {
        if (progressDialog != null)
            progressDialog.dismiss();

        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Formats every date in UTC, so the displayed day does not depend on the device's time zone.
     */
    static DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy").withZoneUTC();

    /**
     * Produces 51-55, 61-65, 71-75 and 81-85, 20 entries in all: after 55, for example, i becomes
     * 60 and the loop's i++ moves it to 61.
     */
    private List<SimpleNameListEntityImpl> deciduosArcade() {
        List<SimpleNameListEntityImpl> list = new ArrayList<>();

        for (int i = 51; i <= 85; i++) {
            list.add(new SimpleNameListEntityImpl(i, String.valueOf(i)));

            // Skip to the first tooth of the next deciduous quadrant
            if ((i == 55) || (i == 65)
                    || (i == 75)) {
                i = i + 5;
            }
        }

        return list;
    }

    private List<SimpleNameListEntityImpl> initSelectedTeeth() {
        List<SimpleNameListEntityImpl> selectedTeeth = new ArrayList<>();

        // Each stored tooth must be a numeric string, since Integer.valueOf throws otherwise; the
        // id and the name are both that number.
        if (treatmentProcedure.teeth != null) {
            for (String teeth : treatmentProcedure.teeth) {
                selectedTeeth.add(new SimpleNameListEntityImpl(Integer.valueOf(teeth), String.valueOf(teeth)));
            }
        }

        return selectedTeeth;
    }

    /**
     * Builds 11-18, 21-28, 31-38 and 41-48 by skipping 19, 20, 29, 30, 39 and 40, 32 entries, then
     * appends the 20 deciduous entries for 52 in all.
     */
    private void initDefaultTeethList() {
        defaultStartEndTeeth = new ArrayList<>();

        for (int i = 11; i < 49; i++) {
            if ((i != 19) && (i != 20) && (i != 29) && (i != 30) && (i != 39) && (i != 40)) {
                defaultStartEndTeeth.add(new SimpleNameListEntityImpl(i, String.valueOf(i)));
            }
        }

        defaultStartEndTeeth.addAll(deciduosArcade());
    }
}
