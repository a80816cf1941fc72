/*
 * Runs a form screen that creates a new treatment or edits an existing one, acting as the view
 * side of TreatmentManagePresenter. onCreate takes the treatment from the intent or builds a
 * default one, hands it to the presenter and asks it to load treatment situations. The form stays
 * hidden until situationsLoaded fills the fields, or until situationsError shows the error view.
 * Each field's click handler opens a picker whose callback writes the choice both into the text
 * field and into the presenter's shared Treatment. Saving validates the required fields, shows a
 * blocking progress dialog and calls persist. The result callbacks dismiss the dialog, then either
 * post a sticky event and close the screen or show a toast.
 */
package br.com.pelnotra.ui.activities.treatment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import br.com.jalvanex.commons.system.AndroidUtils;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.events.EntityCreatedEvent;
import br.com.pelnotra.domain.events.EntityUpdatedEvent;
import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.domain.models.Insurance;
import br.com.pelnotra.domain.models.Professor;
import br.com.pelnotra.domain.models.SimpleNameListEntityImpl;
import br.com.pelnotra.domain.models.Treatment;
import br.com.pelnotra.domain.models.TreatmentSituation;
import br.com.pelnotra.presenter.treatment.TreatmentManagePresenter;
import br.com.pelnotra.presenter.view.TreatmentManageView;
import br.com.pelnotra.ui.activities.commons.BaseActivity;
import br.com.pelnotra.ui.util.SchoolClinicUtils;
import br.com.pelnotra.ui.widgets.DatePickerFragment;
import br.com.pelnotra.ui.widgets.EmptyFieldValidator;
import br.com.pelnotra.ui.widgets.dialog.BaseSearchFragment;
import br.com.pelnotra.ui.widgets.dialog.InsuranceSelect;
import br.com.pelnotra.ui.widgets.dialog.ProfessorSelect;
import br.com.pelnotra.ui.widgets.dialog.TreatmentSituationSelect;
import br.com.pelnotra.ui.widgets.dialog.TreatmentTypeSelect;
import br.com.pelnotra.util.PelnoTraUtils;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.github.johnkil.print.PrintDrawable;
import com.rengwuxian.materialedittext.MaterialEditText;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class TreatmentManageActivity extends BaseActivity implements TreatmentManageView {
    /**
     * Dates are shown as day/month/year and printed in UTC. The shown day is therefore the UTC
     * calendar day of the stored instant, which can differ from the local day near midnight.
     */
    static DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy").withZoneUTC();
    /**
     * Treatment theme colours read in onCreate. They are applied to the toolbar and passed to
     * every picker dialog so the dialogs match it.
     */
    private int colorPrimary;
    private int colorPrimaryDark;

    @InjectView(R.id.treatment_open_date) MaterialEditText mOpenDate;
    @InjectView(R.id.treatment_close_date) MaterialEditText mCloseDate;
    @InjectView(R.id.treatment_type) MaterialEditText mType;
    @InjectView(R.id.treatment_situation) MaterialEditText mSituation;
    @InjectView(R.id.treatment_name) MaterialEditText mName;
    @InjectView(R.id.name_view) View mNameView;
    @InjectView(R.id.treatment_insurance) MaterialEditText mInsurance;
    @InjectView(R.id.professor_name) @Optional MaterialEditText professorName;
    @InjectView(R.id.professor_name_container) @Optional View professorNameContainer;


    @InjectView(R.id.scroll) View mScrollView;
    @InjectView(R.id.loading) View mLoadingView;
    @InjectView(R.id.swipe_refresh_error) View mErrorView;
    @InjectView(R.id.try_again) View mTryAgain;

    /**
     * Holds the Treatment being edited. Every picker callback mutates presenter.getTreatment()
     * directly, so saving sends whatever the fields last set.
     */
    TreatmentManagePresenter presenter;
    private ProgressDialog progressDialog;
    /**
     * Read from the intent. It only affects which situation id situationsLoaded preselects for a
     * new treatment.
     */
    private boolean hasTreatment;

    /**
     * Null until situationsLoaded runs; setUserSituation and the situation picker read it.
     */
    private List<TreatmentSituation> situations;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fails fast, because onCreate later sets the toolbar's colour unconditionally.
        if (toolbar == null) {
            throw new IllegalArgumentException("This activity must have a Toolbar");
        }

        Treatment treatment = getIntent().getParcelableExtra("br.com.pelnotra.TREATMENT");
        hasTreatment = getIntent().getBooleanExtra("br.com.pelnotra.HAS_TREATMENT", false);

        presenter = new TreatmentManagePresenter(this);
        Customer customer = PelnoTraUtils.getCurrentCustomer();
        // No treatment in the intent means create mode: presenter type 1, and a treatment opened
        // now with type 1. The customer's dental insurance is copied in when the customer's
        // document attributes carry one. Otherwise type 2 marks edit mode and replaces the toolbar
        // title.
        if (treatment == null) {
            treatment = new Treatment();
            treatment.openingDate = new Date();
            treatment.treatmentType = 1;//Clinica
            if(customer.documentAttributes != null &&
                    customer.documentAttributes.dentalInsurance != null){
                treatment.dentalInsurance = customer.documentAttributes.dentalInsurance;
                treatment.dentalInsuranceId = customer.documentAttributes.dentalInsuranceId;
            }
            presenter.setType(1);
        } else {
            presenter.setType(2);
            toolbar.setTitle(getString(R.string.title_activity_treatment_manage_edit));
        }

        // Must precede loadSituations, since situationsLoaded and bindTreatment read the treatment
        // back from the presenter.
        presenter.setTreatment(treatment);

        addValidators();

        colorPrimary = getResources().getColor(R.color.theme_primary_treatment);
        colorPrimaryDark = getResources().getColor(R.color.theme_primary_dark_treatment);
        toolbar.setBackgroundColor(colorPrimary);

        // The professor fields appear only with a school subscription. In that case the insurance
        // field also gets a different hint and floating label.
        int visibility = SchoolClinicUtils.isSchoolSubscribed() ? View.VISIBLE : View.GONE;
        professorName.setVisibility(visibility);
        professorNameContainer.setVisibility(visibility);
        if (SchoolClinicUtils.isSchoolSubscribed()){
            mInsurance.setHint("Disciplina");
            mInsurance.setFloatingLabelText("Disciplina");
        }


        // The result arrives through situationsLoaded or situationsError; the form fields are
        // filled only then.
        presenter.loadSituations();

        // Students cannot change the situation or the closing date; see manageUserSituation.
        if (userIsStudent()){
            manageUserSituation();
        }
    }

    /**
     * Copies the presenter's treatment into the fields, skipping any null value so an unset field
     * keeps its empty text. In create mode (type 1) the name row is hidden, so a title is only
     * shown when editing.
     */
    private void bindTreatment() {
        Treatment treatment = presenter.getTreatment();

        if (presenter.getType() == 1) {
            mNameView.setVisibility(View.GONE);
        } else {
            if (treatment.title != null)
                mName.setText(treatment.title);
        }

        if (treatment.openingDate != null) {
            mOpenDate.setText(formatter.print(treatment.openingDate.getTime()));
        }

        if (treatment.closingDate != null) {
            mCloseDate.setText(formatter.print(treatment.closingDate.getTime()));
        }
        if (treatment.dentalInsurance != null)
            mInsurance.setText(treatment.dentalInsurance.name);

        if (treatment.treatmentSituation != null)
            mSituation.setText(treatment.treatmentSituation.name);

        if (treatment.treatmentType != null) {
            // PelnoTraUtils turns the numeric type into display text; the picker in onClickType
            // offers ids 1 and 2.
            mType.setText(PelnoTraUtils.getTreatmentType(treatment.treatmentType));
        }
        if (treatment.professor != null) {
            professorName.setText(treatment.professor.name);
        }
    }

    @Override protected int getLayoutResource() {
        return R.layout.activity_treatment_manage;
    }

    @Override protected boolean hasDrawer() {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_treatment_manage, menu);
        // The save action's icon is drawn from an icon-font string resource, in the toolbar icon
        // colour and size.
        menu.findItem(R.id.action_save).setIcon(new PrintDrawable.Builder(this).iconTextRes(R.string.ic_action_ok)
                .iconColorRes(R.color.toolbar_icon)
                .iconSizeRes(R.dimen.toolbar_icon_size).build());
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // Save consumes the event; any other item goes to BaseActivity.
        if (item.getItemId() == R.id.action_save) {
            saveOrUpdate();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void saveOrUpdate() {
        if (isFieldsValid()) {
            // The dialog is indeterminate and not cancelable, so the user cannot leave the form
            // while persist runs. Each of the four result callbacks dismisses it.
            progressDialog = ProgressDialog.show(this, "", getString(R.string.saving), true, false);
            presenter.persist();
        }
    }

    /**
     * One shared EmptyFieldValidator marks the open date, situation and insurance as required. The
     * professor field is added only if it is visible at this point.
     */
    private void addValidators() {
        EmptyFieldValidator emptyValidator = new EmptyFieldValidator(this);
        mOpenDate.addValidator(emptyValidator);
        mSituation.addValidator(emptyValidator);
        mInsurance.addValidator(emptyValidator);
        if (professorName.getVisibility() == View.VISIBLE)
            professorName.addValidator(emptyValidator);
    }



    private boolean isFieldsValid() {
        boolean professorValid = true;
        // A hidden professor field counts as valid.
        if (professorName.getVisibility() == View.VISIBLE)
            professorValid = professorName.validate();
        // Non-short-circuit '&' so every field shows its own validation error
        boolean result = mOpenDate.validate() & mSituation.validate() & mInsurance.validate() & professorValid;
        return result;
    }

    /**
     * Picks the opening date; a null date leaves the treatment unchanged. The date is stored
     * first, and the text is printed from the stored value.
     */
    @OnClick(R.id.treatment_open_date) public void onClickOpen(View v) {
        AndroidUtils.hideKeyboard(this, v);
        final DatePickerFragment f = new DatePickerFragment();
        f.setCallback(new DatePickerFragment.Callback() {
            @Override public void selected(DateTime date) {
                if (date != null) {
                    Treatment treatment = presenter.getTreatment();
                    treatment.openingDate = date.toDate();
                    mOpenDate.setText(formatter.print(treatment.openingDate.getTime()));
                }
            }
        });
        f.show(getSupportFragmentManager(), "OpenDate");
    }

    /**
     * Setting the listeners to null removes the click handlers attached at injection, so a student
     * can pick neither a situation nor a closing date. The close-date field is shown only when the
     * treatment already has one.
     */
    public void manageUserSituation(){
        mSituation.setOnClickListener(null);
        mCloseDate.setOnClickListener(null);
        Treatment treatment = presenter.getTreatment();
        if (treatment.closingDate == null){
            mCloseDate.setVisibility(View.GONE);
        }
        else{
            mCloseDate.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Preselects the situation whose name equals the localized waiting-for-approval string. The
     * match is by displayed name, not id, and if several match, the last one wins. Requires
     * situations to be loaded.
     */
    public void setUserSituation(){
        for (final TreatmentSituation sit : situations) {
            if(sit.name.equals(getString(R.string.waiting_for_approval))) {
                Treatment treatment = presenter.getTreatment();
                treatment.treatmentSituationId = sit.id;
                treatment.treatmentSituation = sit;
                mSituation.setText(sit.name);
            }
        }
    }

    /**
     * Same flow as onClickOpen, but for closingDate.
     */
    @OnClick(R.id.treatment_close_date) public void onClickClose(View v) {
        AndroidUtils.hideKeyboard(this, v);
        final DatePickerFragment f = new DatePickerFragment();
        f.setCallback(new DatePickerFragment.Callback() {
            @Override public void selected(DateTime date) {
                if (date != null) {
                    Treatment treatment = presenter.getTreatment();
                    treatment.closingDate = date.toDate();
                    mCloseDate.setText(formatter.print(treatment.closingDate.getTime()));
                }
            }
        });
        f.show(getSupportFragmentManager(), "CloseDate");
    }

    /**
     * Stores both the Insurance object and its id, so the name shown and the id saved come from
     * the same selection.
     */
    @OnClick(R.id.treatment_insurance) public void onClickInsurance(View v) {
        AndroidUtils.hideKeyboard(this, v);
        InsuranceSelect selectInsuranceDialog = new InsuranceSelect();
        selectInsuranceDialog.setColors(colorPrimary, colorPrimaryDark);
        selectInsuranceDialog.setOnSelectedItemListener(new BaseSearchFragment.Callback<Insurance>() {

            @Override public void itemSelected(Insurance i) {
                mInsurance.setText(i.name);
                Treatment treatment = presenter.getTreatment();
                treatment.dentalInsurance = i;
                treatment.dentalInsuranceId = i.id;
            }
        });
        selectInsuranceDialog.show(getSupportFragmentManager(), "InsuranceDialog");
    }

    /**
     * The list is fixed to the situations already loaded, rather than fetched by the dialog.
     */
    @OnClick(R.id.treatment_situation) public void onClickSituation(View v) {
        AndroidUtils.hideKeyboard(this, v);
        TreatmentSituationSelect select = new TreatmentSituationSelect();
        select.setUseFixedEntities(true);
        select.setEntities(situations);
        select.setColors(colorPrimary, colorPrimaryDark);
        select.setOnSelectedItemListener(new BaseSearchFragment.Callback<TreatmentSituation>() {
            @Override
            public void itemSelected(TreatmentSituation i) {
                mSituation.setText(i.name);
                Treatment treatment = presenter.getTreatment();
                treatment.treatmentSituation = i;
                treatment.treatmentSituationId = i.id;
            }
        });
        select.show(getSupportFragmentManager(), "InsuranceDialog");
    }

    /**
     * Case-insensitive match against the presenter's permission type; a null permission type gives
     * false.
     */
    public boolean userIsStudent(){
        return "student".equalsIgnoreCase(presenter.getUserPermissionType());
    }

    /**
     * Offers exactly two types, ids 1 and 2 with localized labels, and writes the chosen id to
     * treatmentType.
     */
    @OnClick(R.id.treatment_type) public void onClickType(View v) {
        AndroidUtils.hideKeyboard(this, v);
        TreatmentTypeSelect select = new TreatmentTypeSelect();
        select.setUseFixedEntities(true);
        select.setColors(colorPrimary, colorPrimaryDark);
        List<SimpleNameListEntityImpl> treatmentTypes = new ArrayList<>();
        treatmentTypes.add(new SimpleNameListEntityImpl(1, getString(R.string.treatment_clinic)));
        treatmentTypes.add(new SimpleNameListEntityImpl(2, getString(R.string.treatment_maintenance)));
        select.setEntities(treatmentTypes);
        select.setOnSelectedItemListener(new BaseSearchFragment.Callback<SimpleNameListEntityImpl>() {

            @Override public void itemSelected(SimpleNameListEntityImpl entity) {
                mType.setText(entity.name);
                Treatment treatment = presenter.getTreatment();
                treatment.treatmentType = entity.id;
            }
        });
        select.show(getSupportFragmentManager(), "TypeDialog");
    }

    /**
     * Bound to both the text field and its container, so either opens the picker. The professor id
     * is kept as the string form of the entity id.
     */
    @OnClick({ R.id.professor_name, R.id.professor_name_container })
    public void onClickProfessor(View v) {
        AndroidUtils.hideKeyboard(this, v);
        ProfessorSelect select = new ProfessorSelect();
        select.setColors(colorPrimary, colorPrimaryDark);
        select.setOnSelectedItemListener(new BaseSearchFragment.Callback<Professor>() {

            @Override
            public void itemSelected(Professor entity) {
                professorName.setText(entity.name);
                Treatment treatment = presenter.getTreatment();
                if (treatment != null) {
                    treatment.professor = entity;
                    treatment.professorId = String.valueOf(entity.id);
                }
            }
        });
        select.show(getSupportFragmentManager(), "ProfessorDialog");
    }

    /**
     * The sticky post lets a subscriber that registers with the EventBus after this screen closes
     * still receive the new treatment.
     */
    @Override public void created(Treatment treatment) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        EventBus.getDefault().postSticky(new EntityCreatedEvent<Treatment>(treatment));
        supportFinishAfterTransition();
    }

    /**
     * The form stays open with its values, so the user can save again.
     */
    @Override public void createError(String message) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Posts the presenter's treatment, which already holds every edit made through the pickers.
     */
    @Override public void updated() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        EventBus.getDefault().postSticky(new EntityUpdatedEvent<Treatment>(
                presenter.getTreatment()));
        supportFinishAfterTransition();
    }

    @Override public void updateError(String message) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Preselects a situation only in create mode: id 1 by default, or id 2 when the intent set
     * hasTreatment. For students, setUserSituation then overrides it with the waiting-for-approval
     * entry. Example: a non-student creating with hasTreatment true gets the situation whose id is
     * 2, or none if no entry has that id. Then the form replaces the loading view and is filled
     * from the treatment.
     */
    @Override public void situationsLoaded(List<TreatmentSituation> results) {
        situations = results;

        if (presenter.getType() == 1) {
            int id = 1;
            if(hasTreatment) id = 2;
            for (final TreatmentSituation sit : situations) {
                if (sit.id == id) {
                    Treatment treatment = presenter.getTreatment();
                    treatment.treatmentSituationId = sit.id;
                    treatment.treatmentSituation = sit;
                    mSituation.setText(sit.name);
                }
            }
            if (userIsStudent()){
                setUserSituation();
            }
        }

        mScrollView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        bindTreatment();
    }


    /**
     * The menu is rebuilt and only the error view stays visible; the try-again view is hidden
     * here.
     */
    @Override public void situationsError() {
        supportInvalidateOptionsMenu();
        mScrollView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mTryAgain.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the form behind the loading view; situationsLoaded and situationsError both hide the
     * loading view again.
     */
    @Override public void showLoading() {
        mScrollView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
    }

    /**
     * The presenter is released once the activity is destroyed, after BaseActivity's own cleanup.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        presenter.release();
    }
}
