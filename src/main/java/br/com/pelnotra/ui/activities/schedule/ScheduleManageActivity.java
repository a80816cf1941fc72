/*
 * Screen for creating a new schedule entry or editing an existing one, driven by a
 * ScheduleManagePresenter. onCreate checks privileges and chooses between creating (type 1) and
 * editing (type 2). It fills the shared schedule object from intent extras and cached disciplines
 * and chairs, then copies it into the form with bindSchedule and colors the toolbar with
 * applyColor. Each picker click opens a selection dialog whose callback writes both the form field
 * and schedule, while the chosen date and time stay in the selected ints until save combines them.
 * Saving validates the form and calls presenter.persist. The ScheduleManageView callbacks then
 * either post a sticky EventBus event and finish, or re-enable the save item.
 */
package br.com.pelnotra.ui.activities.schedule;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.graphics.Palette;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import br.com.jalvanex.commons.system.AndroidUtils;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.events.EntityCreatedEvent;
import br.com.pelnotra.domain.events.EntityUpdatedEvent;
import br.com.pelnotra.domain.models.Chair;
import br.com.pelnotra.domain.models.Contact;
import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.domain.models.Dentist;
import br.com.pelnotra.domain.models.Discipline;
import br.com.pelnotra.domain.models.Schedule;
import br.com.pelnotra.domain.models.ScheduleReason;
import br.com.pelnotra.domain.models.ScheduleSituation;
import br.com.pelnotra.domain.models.ScheduleType;
import br.com.pelnotra.presenter.schedule.ScheduleManagePresenter;
import br.com.pelnotra.presenter.view.ScheduleManageView;
import br.com.pelnotra.ui.activities.commons.BaseActivity;
import br.com.pelnotra.ui.util.SchoolClinicUtils;
import br.com.pelnotra.ui.widgets.DatePickerFragment;
import br.com.pelnotra.ui.widgets.EmptyFieldValidator;
import br.com.pelnotra.ui.widgets.TimePickerFragment;
import br.com.pelnotra.ui.widgets.dialog.BaseSearchFragment;
import br.com.pelnotra.ui.widgets.dialog.ChairSelect;
import br.com.pelnotra.ui.widgets.dialog.CustomerSelect;
import br.com.pelnotra.ui.widgets.dialog.DentistSelect;
import br.com.pelnotra.ui.widgets.dialog.DisciplineSelect;
import br.com.pelnotra.ui.widgets.dialog.ScheduleReasonSelect;
import br.com.pelnotra.ui.widgets.dialog.ScheduleSituationSelect;
import br.com.pelnotra.ui.widgets.dialog.ScheduleTypeSelect;
import br.com.pelnotra.util.PelnoTraUtils;
import br.com.pelnotra.util.privilege.PrivilegeChecker;
import br.com.pelnotra.util.privilege.PrivilegeKeys;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.github.johnkil.print.PrintDrawable;
import com.rengwuxian.materialedittext.MaterialEditText;

import de.greenrobot.event.EventBus;

import io.fabric.sdk.android.Fabric;

import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.IllegalFieldValueException;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ScheduleManageActivity extends BaseActivity implements ScheduleManageView {

    /**
     * Display formats for the date and hour fields: dates print day first with slashes, and a time
     * of 9:05 in the morning prints as 09:05 with HH:mm.
     */
    static DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy");
    static DateTimeFormatter formatterHour = DateTimeFormat.forPattern("HH:mm");
    static DateTimeFormatter pickerHour = DateTimeFormat.forPattern("HH:mm");

    /**
     * Built in onCreate after the privilege checks; every save and the dentist list request go
     * through it.
     */
    ScheduleManagePresenter presenter;
    @Optional @InjectView(R.id.text_discipline) MaterialEditText mDisciplineText;
    @InjectView(R.id.text_chair) MaterialEditText mChairText;
    @InjectView(R.id.text_date) MaterialEditText mDateText;
    @InjectView(R.id.text_hour) MaterialEditText mHourText;
    @InjectView(R.id.txt_duration) TextView mDurationText;
    @InjectView(R.id.duration_bar) SeekBar durationBar;
    @InjectView(R.id.text_annotation) MaterialEditText mAnnotationText;
    @InjectView(R.id.text_pacient) MaterialEditText mPacientText;
    @InjectView(R.id.text_category) MaterialEditText mCategoryText;
    @InjectView(R.id.text_situation) MaterialEditText mSituationText;
    @InjectView(R.id.text_dentist) MaterialEditText mDentistText;
    @InjectView(R.id.checkbox_personal_appointment) CheckBox checkBoxPersonalAppointment;
    @InjectView(R.id.linear_description) LinearLayout linearDescription;
    @InjectView(R.id.linear_pacient) LinearLayout linearPacient;
    @InjectView(R.id.linear_category) LinearLayout linearCategory;
    @InjectView(R.id.text_description) MaterialEditText mDescriptionText;
    @InjectView(R.id.text_reason) MaterialEditText mReasonText;

    /**
     * Blocking dialog shown while dentists load; only dentistResultSuccess and dentistResultError
     * dismiss it.
     */
    ProgressDialog loadingDentistProgress;
    /**
     * The one Schedule edited by this screen. For a new entry it is the instance returned by
     * presenter.initSchedule. bindSchedule and every picker callback read or write it, and it is
     * the object passed to persist.
     */
    Schedule schedule;

    /**
     * Kept from onCreateOptionsMenu so the error callbacks can re-enable the save item; it stays
     * null until the menu is created.
     */
    private Menu menuOptions;
    /**
     * Toolbar color and its dark vibrant variant, both set by applyColor and passed to every
     * selection dialog. When the two are equal, the toolbar icons are left untinted.
     */
    private int color;
    private int vibrantColor;

    /**
     * Picked date and time parts, with the month in Joda's 1 to 12 range. They are combined into
     * scheduleStart only when saving.
     */
    private int selectedDay;
    private int selectedYear;
    private int selectedMonth;
    private int selectedHour;
    private int selectedMinutes;
    /**
     * Set only when editing without CUSTOMER_ACCESS; it keeps the patient dialog closed and
     * disables the patient field.
     */
    private boolean disableCustomerFields = false;
    private boolean isSchoolSubscribed = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_schedule_manage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isSchoolSubscribed = SchoolClinicUtils.isSchoolSubscribed();

        // The bar spans 0 to 240 minutes; its listener below rounds each value down to a multiple
        // of 5.
        durationBar.setMax(240);
        durationBar.incrementProgressBy(5);

        // Any of these extras may be absent, which leaves the local null. The schedule extra
        // decides between editing and creating.
        schedule = getIntent().getParcelableExtra("br.com.pelnotra.SCHEDULE");
        Discipline discipline = getIntent().getParcelableExtra("br.com.pelnotra.DISCIPLINE");
        Dentist dentist = getIntent().getParcelableExtra("br.com.pelnotra.DENTIST");
        String dateAux = getIntent().getStringExtra("br.com.pelnotra.DATE");
        Chair chair = getIntent().getParcelableExtra("br.com.pelnotra.CHAIR");

        DateTime date = null;
        if(dateAux != null){
            // The date extra must match this pattern exactly, milliseconds included, for example a
            // value ending in T14:30:00.000. A string in another shape makes parse throw.
            date = DateTime.parse(dateAux, DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS"));
        }

        // With no date extra, the form starts at the current time.
        if (date == null) {
            date = DateTime.now();
        }

        int type;

        if(schedule == null){
            // Creating needs both customer access and schedule creation, and without either the
            // screen closes. The return keeps the rest of onCreate from running on a finishing
            // activity.
            if (!PrivilegeChecker.getInstance().userHasPrivilege(PrivilegeKeys.CUSTOMER_ACCESS) ||
                !PrivilegeChecker.getInstance().userHasPrivilege(PrivilegeKeys.SCHEDULE_CREATE)){
                Toast.makeText(this, getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            // creating a new schedule
            type = 1;

            // A new entry starts at the date extra, or at now, down to the minute.
            selectedDay = date.getDayOfMonth();
            selectedYear = date.getYear();
            selectedMonth = date.getMonthOfYear();
            selectedHour = date.getHourOfDay();
            selectedMinutes = date.getMinuteOfHour();

        }else{
            // editing an existing schedule
            type = 2;

            // Editing needs only SCHEDULE_EDIT; lacking customer access only locks the patient
            // field later, in bindSchedule.
            if(!PrivilegeChecker.getInstance().userHasPrivilege(PrivilegeKeys.SCHEDULE_EDIT)){
                finish();
                Toast.makeText(this, getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                return;
            }

            if(!PrivilegeChecker.getInstance().userHasPrivilege(PrivilegeKeys.CUSTOMER_ACCESS)){
                disableCustomerFields = true;
            }
        }

        ViewCompat.setElevation(toolbar, 2);

        // Built before the schedule is prepared, because initSchedule below asks the presenter for
        // the new instance. The type is set before init is called.
        presenter = new ScheduleManagePresenter(this);
        presenter.setType(type);
        presenter.init();
        presenter.setDate(date);

        // When editing, the schedule's own discipline, chair and dentist replace whatever came in
        // the extras.
        if(schedule != null){
            discipline = schedule.discipline;
            chair = schedule.chair;
            dentist = schedule.dentist;

            // In school mode a schedule may carry only a discipline id, which is looked up in the
            // cached list. The loop runs to the end, so if several entries share the id the last
            // one is kept.
            if(isSchoolSubscribed && discipline == null && schedule.disciplineId != null){
                List<Discipline> disciplines = PelnoTraUtils.getDisciplines();

                Iterator<Discipline> ite = disciplines.iterator();
                while (ite.hasNext()) {
                    Discipline d = ite.next();
                    if (d.id.equals(schedule.disciplineId)) {
                        schedule.discipline = d;
                    }
                }

                // An id with no cached match is cleared rather than kept. The chair is resolved
                // only once the discipline is known.
                if (schedule.discipline == null) {
                    schedule.disciplineId = null;

                } else {

                    // check chair
                    if (chair == null) {
                        // Same id lookup for the chair; an unmatched chairId is cleared.
                        if (schedule.chairId != null) {
                            List<Chair> chairs = PelnoTraUtils.getChairs();
                            Iterator<Chair> itc = chairs.iterator();
                            while (itc.hasNext()) {
                                Chair c = itc.next();

                                if (c.id.equals(schedule.chairId)) {
                                    schedule.chair = c;
                                    schedule.chair = c;
                                }
                            }

                            if (schedule.chair == null) {
                                schedule.chairId = null;
                            }
                        }
                    }
                }
            }

        }else {
            // initSchedule replaces this object with the presenter's new schedule, so it relies on
            // the presenter built above.
            schedule = new Schedule();
            initSchedule();

            if(isSchoolSubscribed) {
                // A discipline extra with id -1 is not attached to the schedule as its discipline.
                if (discipline != null && discipline.id == -1) {
                    schedule.discipline = null;
                } else {
                    schedule.discipline = discipline;
                }

                if (schedule.discipline != null) {
                    schedule.disciplineId = discipline.id;
                }
            }

            // Without a dentist extra, a school user's related dentist is used when there is one;
            // otherwise the schedule's dentist stays null. A supplied dentist also presets the
            // duration bar from its default.
            if(dentist == null) {
                if(SchoolClinicUtils.isSchoolSubscribed() && SchoolClinicUtils.checkRelatedDentist() != null){
                    dentist = SchoolClinicUtils.checkRelatedDentist();
                }
                schedule.dentist = dentist;
            }else{
                schedule.dentist = dentist;
                schedule.dentistId = dentist.id;
                if(dentist.duration != null){
                    mDurationText.setText(String.valueOf(dentist.duration));
                    durationBar.setProgress(dentist.duration);
                }
            }
        }

        // Chair and discipline, from the extras or the edited schedule, are written back as ids,
        // so the saved schedule refers to them.
        if(chair != null){
            schedule.chair = chair;
            schedule.chairId = chair.id;
        }

        if(discipline != null){
            schedule.disciplineId = discipline.id;
        }

        // The discipline field applies only to school clinics. When it is hidden, both validation
        // methods also skip it.
        if(!isSchoolSubscribed) {
            mDisciplineText.setVisibility(View.GONE);
        }

        // Students cannot open the dentist picker: this removes the listener the view binder
        // installed, so the dentist stays fixed.
        if(SchoolClinicUtils.isUserStudent()){
            mDentistText.setOnClickListener(null);
        }

        // Indeterminate and not cancelable; it stays up until the presenter reports the dentist
        // result.
        loadingDentistProgress = ProgressDialog.show(this, "", getString(R.string.loading_data), true, false);

        presenter.setDentist(dentist);
        presenter.setDiscipline(discipline);
        presenter.setChair(chair);

        // Default category text, set before bindSchedule so that a schedule's own type replaces
        // it.
        mCategoryText.setText(getString(R.string.simple_appointment));
        bindSchedule();

        // Attached after bindSchedule, so the setProgress calls made there do not pass through
        // this listener. Later changes made in code, such as applying a dentist's default
        // duration, do pass through it.
        durationBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // round down to a multiple of 5 minutes
                i = i / 5;
                // Example: a drag to 37 gives 37 / 5 = 7, then 7 * 5 = 35, which is shown as "35
                // min" and stored as "35".
                i *= 5;
                mDurationText.setText(i + " min");
                schedule.duration = String.valueOf(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Runs after bindSchedule, which may have chosen a default situation whose color the
        // toolbar takes.
        applyColor();

        setValidators();

        // Set after bindSchedule, so its setChecked call does not fire this listener; bindSchedule
        // applies the personal layout itself.
        setCheckBoxListener();
    }

    private void setValidators() {
        // One empty-field validator is shared by the eight picker and date fields; annotation,
        // description and reason get none.
        EmptyFieldValidator validator = new EmptyFieldValidator(this);
        mDentistText.addValidator(validator);
        mDisciplineText.addValidator(validator);
        mChairText.addValidator(validator);
        mDateText.addValidator(validator);
        mHourText.addValidator(validator);
        mPacientText.addValidator(validator);
        mCategoryText.addValidator(validator);
        mSituationText.addValidator(validator);
    }

    /**
     * Returns the first situation whose name contains the fixed text. With no match it falls back
     * to index 3, or to the last entry when the list is shorter.
     */
    private ScheduleSituation findFirstScheduleSituation(List<ScheduleSituation> situations){
        ScheduleSituation scheduleSituation;
        Iterator<ScheduleSituation> ite = situations.iterator();
        while(ite.hasNext()){
            scheduleSituation = ite.next();
            if(scheduleSituation.getName().contains("Confirmar")){
                return scheduleSituation;
            }
        }
        // Example: with 10 entries and no match, index 3 is returned; with 2 entries, index 1. The
        // only caller passes a non-empty list, since an empty one would give index -1.
        return situations.get(Math.min(3, situations.size() - 1));
    }

    /**
     * Copies schedule into the form and into the selected date fields. It also fills gaps in the
     * schedule itself: dentistId from the dentist, a default situation, and the dentist's default
     * duration.
     */
    private void bindSchedule() {
        if(schedule.dentist != null) {
            mDentistText.setText(schedule.dentist.name);
            schedule.dentistId = schedule.dentist.id;
        }

        if(schedule.discipline != null) {
            mDisciplineText.setText(schedule.discipline.name);
        }

        if(schedule.chair != null) {
            // In school mode the chair is shown only once a discipline is set, because chairs are
            // chosen per discipline.
            if(SchoolClinicUtils.isSchoolSubscribed()){
                if(schedule.discipline != null) {
                    mChairText.setText(schedule.chair.name);
                }
            }else {
                mChairText.setText(schedule.chair.name);
            }
        }

        if(schedule.customer != null) {
            mPacientText.setText(schedule.customer.name);
            if(disableCustomerFields){
                mPacientText.setEnabled(false);
            }
        }

        // An existing start time overrides the date and time taken from the extras or the clock.
        if(schedule.scheduleStart != null) {
            DateTime dateTime = new DateTime(schedule.scheduleStart);

            selectedDay = dateTime.getDayOfMonth();
            selectedMonth = dateTime.getMonthOfYear();
            selectedYear = dateTime.getYear();

            selectedHour =  dateTime.getHourOfDay();
            selectedMinutes =  dateTime.getMinuteOfHour();

            // print takes epoch milliseconds, so the Date is converted with getTime.
            mDateText.setText(formatter.print(schedule.scheduleStart.getTime()));
            mHourText.setText(formatterHour.print(schedule.scheduleStart.getTime()));
        }

        if(schedule.scheduleType != null) {
            mCategoryText.setText(schedule.scheduleType.name);
        }

        if(schedule.scheduleReason != null) {
            mReasonText.setText(schedule.scheduleReason.name);
        }

        if(schedule.notes != null) {
            mAnnotationText.setText(schedule.notes);
        }

        if(schedule.scheduleSituation != null){
            mSituationText.setText(schedule.scheduleSituation.name);
        }else{
            // With no situation, the default comes from the cached list. If that list is null or
            // empty, the situation stays unset.
            List<ScheduleSituation> situations = PelnoTraUtils.getSituations();
            if(situations != null && ! situations.isEmpty()){
                schedule.scheduleSituation = findFirstScheduleSituation(situations);
                mSituationText.setText(schedule.scheduleSituation.name);
            }
        }

        if(schedule.dentist != null  && schedule.dentist.duration != null && schedule.duration == null) {
            schedule.duration = String.valueOf(schedule.dentist.duration);
        }

        if(schedule.duration != null) {
            // duration must hold a whole number, because Integer.valueOf throws on anything else.
            durationBar.setProgress(Integer.valueOf(schedule.duration));
            mDurationText.setText(schedule.duration + " min");
        }

        // personal is a nullable Boolean; null leaves the checkbox and the layouts in their state
        // from the layout file.
        if(schedule.personal != null) {
            checkBoxPersonalAppointment.setChecked(schedule.personal);

            if(schedule.personal) {
                changePacientAndDescriptionVisibility(1);
            }
        }

        if(schedule.description != null) {
            mDescriptionText.setText(schedule.description);
        }
    }


    /**
     * Color precedence is the situation's color, then the schedule's background color, then a
     * fixed gray. Color.parseColor throws on a string it cannot read.
     */
    private void applyColor() {
        if(schedule.scheduleSituation != null && schedule.scheduleSituation.color != null){
            color = Color.parseColor(schedule.scheduleSituation.color);
        }else if(schedule.backgroundColor != null) {
            color = Color.parseColor(schedule.backgroundColor);
        }else{
            color = Color.parseColor("#CCCCCC");
        }

        // A 1x1 bitmap filled with the color lets Palette pick its dark vibrant swatch. If no
        // swatch is found, the base color itself is returned, so vibrantColor equals color.
        Bitmap image = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        image.eraseColor(color);
        Palette palette = Palette.generate(image);
        vibrantColor = palette.getDarkVibrantColor(color);

        if (isLollipop()) {
            updateStatusBarColor(vibrantColor);
        }

        toolbar.setTitleTextColor(vibrantColor);

        Drawable drawable = toolbar.getNavigationIcon();
        // The navigation icon is tinted only when a distinct darker color exists.
        if (drawable != null && vibrantColor != color) {
            drawable.setColorFilter(vibrantColor, PorterDuff.Mode.SRC_ATOP);
        }
        toolbar.setBackgroundColor(color);
    }

    private void setCheckBoxListener() {
        checkBoxPersonalAppointment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    changePacientAndDescriptionVisibility(1);
                } else {
                    changePacientAndDescriptionVisibility(2);
                }
            }
        });
    }

    /**
     * Option 1 shows the description and hides patient and category, and option 2 does the
     * reverse; any other value changes nothing.
     */
    private void changePacientAndDescriptionVisibility(int option) {
        switch (option) {
            // personal appointment
            case 1:
                linearDescription.setVisibility(View.VISIBLE);
                linearPacient.setVisibility(View.GONE);
                linearCategory.setVisibility(View.GONE);
                break;

            // customer appointment
            case 2:
                linearDescription.setVisibility(View.GONE);
                linearPacient.setVisibility(View.VISIBLE);
                linearCategory.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Must run after presenter has been created.
     */
    private void initSchedule(){
        schedule = presenter.initSchedule();
    }

    @Override
    protected boolean hasDrawer(){
        return false;
    }

    /**
     * Window.setStatusBarColor needs API 21; applyColor checks isLollipop before calling this.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void updateStatusBarColor(int vibrantColor) {
        Window window = getWindow();
        window.setStatusBarColor(vibrantColor);
    }

    /**
     * The save icon is a font-glyph drawable. When the toolbar has a distinct dark color, the icon
     * is tinted to match it, using the colors computed in onCreate.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_schedule_manage, menu);
        MenuItem item = menu.findItem(R.id.action_save);
        item.setIcon(new PrintDrawable.Builder(this)
                .iconTextRes(R.string.ic_action_ok)
                .iconColorRes(R.color.toolbar_icon)
                .iconSizeRes(R.dimen.toolbar_icon_size)
                .build());

        menuOptions = menu;

        if (color != vibrantColor) {
            item = menu.findItem(R.id.action_save);
            item.getIcon().setColorFilter(vibrantColor, PorterDuff.Mode.SRC_ATOP);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        if (item.getItemId() == R.id.action_save) {
            try {

                // Falls back to the dentist's default duration when no duration has been set yet.
                if(schedule.dentist != null  && schedule.dentist.duration != null && schedule.duration == null) {
                    schedule.duration = String.valueOf(schedule.dentist.duration);
                }

                // Fields are set one at a time on the current instant, the month before the day,
                // so a day the current month lacks (the 31st) is still valid. A value Joda
                // rejects throws IllegalFieldValueException, and nothing is saved. The
                // milliseconds of the current time are kept.
                schedule.scheduleStart = new DateTime()
                        .withYear(selectedYear)
                        .withMonthOfYear(selectedMonth)
                        .withDayOfMonth(selectedDay)
                        .withHourOfDay(selectedHour)
                        .withMinuteOfHour(selectedMinutes)
                        .withSecondOfMinute(0)
                        .toDate();
                // Disabled before saving to block repeated taps. It is re-enabled when validation
                // fails or the save is rejected.
                item.setEnabled(false);
                saveOrUpdate(item);
                result = true;
            } catch (IllegalFieldValueException exception) {
                exception.printStackTrace();
                Fabric.getLogger().e("calendar", "error parsing date", exception);
                result = super.onOptionsItemSelected(item);
            }
        }else{
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * The personal branch drops every patient link and contact, so the saved entry refers to no
     * customer. If validation fails, the item is re-enabled here; otherwise the presenter's
     * callbacks either re-enable it or close the screen.
     */
    private void saveOrUpdate(MenuItem item) {
        if (checkBoxPersonalAppointment.isChecked()) {
            if (isPersonalAppointmentFieldsValid()) {
                schedule.personal = true;
                schedule.description = mDescriptionText.getText().toString();
                schedule.notes = mAnnotationText.getText().toString();
                schedule.customer = null;
                schedule.customerId = null;
                schedule.phone = null;
                schedule.cellphone = null;
                schedule.email = null;
                presenter.persist(schedule);
            } else {
                item.setEnabled(true);
            }
        } else {
            if (isFieldsValid()) {
                // The type carries only the name from the category field; scheduleTypeId, set by
                // the category picker, is left unchanged.
                ScheduleType scheduleType = new ScheduleType();
                scheduleType.name = mCategoryText.getText().toString();
                schedule.scheduleType = scheduleType;
                schedule.personal = false;
                schedule.notes = mAnnotationText.getText().toString();
                presenter.persist(schedule);
            } else {
                item.setEnabled(true);
            }
        }
    }

    /**
     * Uses the non-short-circuit & so that every field runs validate and shows its own error, not
     * just the first field that fails.
     */
    private boolean isFieldsValid() {
        boolean isValid;
        // An empty category is refilled with the default text instead of failing, and its result
        // does not count toward isValid.
        if(! mCategoryText.validate()){
            mCategoryText.setText(getString(R.string.simple_appointment));
        }
        isValid = mDentistText.validate();

        if(SchoolClinicUtils.isSchoolSubscribed()){
            isValid = isValid & mDisciplineText.validate();
        }

        isValid = isValid & mChairText.validate()
                & mDateText.validate()
                & mHourText.validate()
                & mSituationText.validate()
                & mPacientText.validate()
                & mReasonText.validate();
        return isValid;
    }

    /**
     * Same checks as isFieldsValid without the patient field, since a personal appointment has no
     * patient.
     */
    private boolean isPersonalAppointmentFieldsValid() {
        boolean isValid;
        if(! mCategoryText.validate()){
            mCategoryText.setText(getString(R.string.simple_appointment));
        }
        isValid = mDentistText.validate();

        if(SchoolClinicUtils.isSchoolSubscribed()){
            isValid = isValid & mDisciplineText.validate();
        }
        isValid = isValid & mChairText.validate()
                & mDateText.validate()
                & mHourText.validate()
                & mReasonText.validate()
                & mSituationText.validate();
        return isValid;
    }

    @OnClick(R.id.text_date)
    public void onClickDate() {
        AndroidUtils.hideKeyboard(this, getWindow().getDecorView().findViewById(android.R.id.content));

        DatePickerFragment datePickerFragment = new DatePickerFragment();
        datePickerFragment.setCallback(new DatePickerFragment.Callback() {
            @Override
            public void selected(DateTime date) {
                // A null date from the picker leaves the previous selection in place.
                if (date != null) {
                    selectedDay = date.getDayOfMonth();
                    selectedMonth = date.getMonthOfYear();
                    selectedYear = date.getYear();

                    // The text is formatted from a DateTime built on today's date with the picked
                    // fields set, the same way save builds scheduleStart.
                    mDateText.setText(formatter.print(
                            new DateTime()
                            .withYear(selectedYear)
                            .withMonthOfYear(selectedMonth)
                            .withDayOfMonth(selectedDay)
                            .toDate()
                            .getTime()));
                }
            }
        });
        datePickerFragment.show(getSupportFragmentManager(), "DatePickerPaymentDate");
    }

    @OnClick(R.id.text_hour)
    public void onClickHour() {
        AndroidUtils.hideKeyboard(this, getWindow().getDecorView().findViewById(android.R.id.content));
        TimePickerFragment timePickerFragment = new TimePickerFragment();
        timePickerFragment.setCallback(new TimePickerFragment.Callback() {
            @Override
            public void selected(int hour, int minutes) {
                // Built only to format the picked time; the date and seconds of now do not affect
                // the HH:mm text.
                DateTime date = new DateTime()
                        .withHourOfDay(hour)
                        .withMinuteOfHour(minutes);

                selectedHour = hour;
                selectedMinutes = minutes;

                mHourText.setText(formatterHour.print(date.getMillis()));
            }
        });
        timePickerFragment.show(getSupportFragmentManager(), "DatePickerPaymentDate");
    }

    @OnClick(R.id.text_discipline)
    public void onClickDiscipline() {
        AndroidUtils.hideKeyboard(this, getWindow().getDecorView().findViewById(android.R.id.content));
        DisciplineSelect disciplineSearchFragment = new DisciplineSelect();
        disciplineSearchFragment.setColors(color, vibrantColor);
        disciplineSearchFragment.setUseFixedEntities(true);
        disciplineSearchFragment.setEntities(presenter.getDisciplines());
        disciplineSearchFragment.setOnSelectedItemListener(new BaseSearchFragment.Callback<Discipline>() {
            @Override
            public void itemSelected(Discipline discipline) {
                // Chairs belong to a discipline, so choosing a different discipline clears the
                // chair. Example: picking id 4 when the schedule has 4 keeps the chair; picking 5,
                // or an entry with a null id while an id is set, clears it.
                boolean changed = discipline.id == null
                        ? schedule.disciplineId != null
                        : !discipline.id.equals(schedule.disciplineId);
                if (changed) {
                    schedule.chair = null;
                    schedule.chairId = null;
                    mChairText.setText(null);
                }
                mDisciplineText.setText(discipline.name);
                schedule.discipline = discipline;
                schedule.disciplineId = discipline.id;
                presenter.setDiscipline(discipline);
            }
        });

        disciplineSearchFragment.show(getSupportFragmentManager(), "DisciplineDialog");
    }

    @OnClick(R.id.text_chair)
    public void onClickChair() {
        // In school mode a discipline must be chosen first, because the chair list is filtered by
        // it; otherwise the tap does nothing.
        if(schedule.discipline != null || ! isSchoolSubscribed) {
            AndroidUtils.hideKeyboard(this, getWindow().getDecorView().findViewById(android.R.id.content));
            ChairSelect chairSearchFragment = new ChairSelect();
            if(isSchoolSubscribed) {
                chairSearchFragment.setDisciplineId(schedule.discipline.id);
            }
            chairSearchFragment.setColors(color, vibrantColor);

            chairSearchFragment.setOnSelectedItemListener(new BaseSearchFragment.Callback<Chair>() {
                @Override
                public void itemSelected(Chair chair) {
                    mChairText.setText(chair.name);
                    schedule.chair = chair;
                    schedule.chairId = chair.id;
                    presenter.setChair(chair);
                }
            });

            chairSearchFragment.show(getSupportFragmentManager(), "ChairDialog");
        }
    }

    @OnClick(R.id.text_dentist)
    public void onClickDentist() {

        // Only asks the presenter to load dentists; the dialog opens from setDentists when they
        // arrive.
        presenter.getDentistsAvailable();
    }

    @OnClick(R.id.text_pacient)
    public void onClickCustomer() {
        if(!disableCustomerFields) {
            AndroidUtils.hideKeyboard(this, getWindow().getDecorView().findViewById(android.R.id.content));
            CustomerSelect customerSearchFragment = new CustomerSelect();
            customerSearchFragment.setColors(color, vibrantColor);
            customerSearchFragment.setOnSelectedItemListener(new BaseSearchFragment.Callback<Customer>() {
                @Override
                public void itemSelected(Customer Customer) {
                    // Also uses the patient's name as the description and copies the first
                    // contact's phone, cellphone and email. A patient with no contacts leaves the
                    // earlier contact fields unchanged.
                    mPacientText.setText(Customer.name);
                    schedule.description = Customer.name;
                    schedule.customer = Customer;
                    schedule.customerId = Customer.id;

                    if (Customer.contactsAttributes != null && !Customer.contactsAttributes.isEmpty()) {
                        Contact customerContact = Customer.contactsAttributes.get(0);
                        schedule.phone = customerContact.phone;
                        schedule.cellphone = customerContact.cellphone;
                        schedule.email = customerContact.email;
                    }
                }
            });

            customerSearchFragment.show(getSupportFragmentManager(), "CustomerDialog");
        }
    }

    @OnClick(R.id.text_category)
    public void onClickCategory() {
        AndroidUtils.hideKeyboard(this, getWindow().getDecorView().findViewById(android.R.id.content));
        ScheduleTypeSelect scheduleTypeSearchFragment = new ScheduleTypeSelect();
        scheduleTypeSearchFragment.setColors(color, vibrantColor);
        scheduleTypeSearchFragment.setOnSelectedItemListener(new BaseSearchFragment.Callback<ScheduleType>() {
            @Override
            public void itemSelected(ScheduleType scheduleType) {
                mCategoryText.setText(scheduleType.name);
                schedule.scheduleType = scheduleType;
                schedule.scheduleTypeId = scheduleType.id;
            }
        });

        scheduleTypeSearchFragment.show(getSupportFragmentManager(), "ScheduleReasonDialog");
    }

    @OnClick(R.id.text_reason)
    public void onClickReason() {
        AndroidUtils.hideKeyboard(this, getWindow().getDecorView().findViewById(android.R.id.content));
        ScheduleReasonSelect scheduleReasonSelect = new ScheduleReasonSelect();
        scheduleReasonSelect.setColors(color, vibrantColor);
        scheduleReasonSelect.setOnSelectedItemListener(new BaseSearchFragment.Callback<ScheduleReason>() {
            @Override
            public void itemSelected(ScheduleReason scheduleReason) {
                mReasonText.setText(scheduleReason.name);
                schedule.scheduleReason = scheduleReason;
                schedule.scheduleReasonId = scheduleReason.id;
            }
        });

        scheduleReasonSelect.show(getSupportFragmentManager(), "ScheduleReasonDialog");
    }

    @OnClick(R.id.text_situation)
    public void onClickSituation() {
        AndroidUtils.hideKeyboard(this, getWindow().getDecorView().findViewById(android.R.id.content));

        ScheduleSituationSelect scheduleSituationSelect = new ScheduleSituationSelect();

        // When cached situations exist, the dialog shows that fixed list.
        if(PelnoTraUtils.getSituations() != null) {
            scheduleSituationSelect.setUseFixedEntities(true);
            scheduleSituationSelect.setEntities(PelnoTraUtils.getSituations());
        }

        scheduleSituationSelect.setColors(color, vibrantColor);
        scheduleSituationSelect.setOnSelectedItemListener(new BaseSearchFragment.Callback<ScheduleSituation>() {
            @Override
            public void itemSelected(ScheduleSituation scheduleSituation) {
                mSituationText.setText(scheduleSituation.name);
                schedule.scheduleSituation = scheduleSituation;
                schedule.scheduleSituationId = scheduleSituation.id;

                // A new situation can change the toolbar color, so the colors are recomputed.
                applyColor();
            }
        });

        scheduleSituationSelect.show(getSupportFragmentManager(), "ScheduleSituationDialog");
    }

    @Override
    public void scheduleCreated(Schedule schedule) {
        // Posted sticky so that a subscriber which registers after this screen finishes still
        // receives it. RESULT_OK tells the caller that a schedule was saved.
        EventBus.getDefault().postSticky(new EntityCreatedEvent<>(schedule));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void scheduleCreateError(String errorMessage) {
        // Relies on menuOptions having been set by onCreateOptionsMenu. It re-enables the save
        // item that onOptionsItemSelected disabled.
        menuOptions.findItem(R.id.action_save).setEnabled(true);
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void scheduleUpdated() {
        // Posts this screen's own schedule, because the callback carries none.
        EventBus.getDefault().postSticky(new EntityUpdatedEvent<>(schedule));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void scheduleUpdateError(String errorMessage) {
        menuOptions.findItem(R.id.action_save).setEnabled(true);
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }

    /**
     * Clears both the dentist object and its id, and empties the field so the empty-field
     * validator flags it at save.
     */
    @Override
    public void clearSelectedDentist() {
        schedule.dentist = null;
        schedule.dentistId = null;
        mDentistText.setText("");
    }

    @Override
    public void dentistResultError() {
        // The loading dialog is dismissed if still showing, and then the screen closes.
        if (loadingDentistProgress != null && loadingDentistProgress.isShowing()) {
            loadingDentistProgress.dismiss();
            loadingDentistProgress.cancel();
        }

        Toast.makeText(this, R.string.dentist_loading_error, Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void dentistResultSuccess() {
        // Only closes the loading dialog; the dentist list arrives separately through setDentists.
        if (loadingDentistProgress != null && loadingDentistProgress.isShowing()) {
            loadingDentistProgress.dismiss();
            loadingDentistProgress.cancel();
        }
    }

    @Override
    public void setDentists(List<Dentist> dentists) {
        // Skipped once the activity is finishing, so no dialog is shown on a closing screen.
        if(!isFinishing()) {
            AndroidUtils.hideKeyboard(this, getWindow().getDecorView().findViewById(android.R.id.content));
            DentistSelect dentistSearchFragment = new DentistSelect();
            dentistSearchFragment.setColors(color, vibrantColor);
            dentistSearchFragment.setEntities(dentists);
            dentistSearchFragment.setOnSelectedItemListener(new BaseSearchFragment.Callback<Dentist>() {
                @Override
                public void itemSelected(Dentist dentist) {
                    mDentistText.setText(dentist.name);
                    schedule.dentist = dentist;
                    schedule.dentistId = dentist.id;
                    presenter.setDentist(dentist);
                    // A dentist's default duration moves the bar, whose listener rounds it and
                    // stores it in schedule.duration.
                    if(dentist != null && dentist.duration != null) {
                        mDurationText.setText(String.valueOf(dentist.duration));
                        durationBar.setProgress(dentist.duration);
                    }
                }
            });

            dentistSearchFragment.show(getSupportFragmentManager(), "DentistDialog");
        }
    }

}
