/*
 * Shows one schedule passed in the launching Intent, tints the screen from the schedule's colour,
 * and offers edit, delete and go-to-customer actions. onCreate reads the user's privileges and
 * school subscription, loads the schedule, fills in discipline and chair objects from cached
 * lists, then calls applyColor and bindSchedule. applyColor must run before onCreateOptionsMenu,
 * which compares vibrantColor with color to decide whether to tint the menu icons. Deleting goes
 * through a confirmation dialog to ScheduleDetailsPresenter, and the scheduleRemoved and
 * scheduleRemoveError callbacks report the result. An EntityUpdatedEvent replaces the schedule and
 * rebinds the texts.
 */
package br.com.pelnotra.ui.activities.schedule;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.jalvanex.commons.system.AndroidUtils;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.events.EntityDeletedEvent;
import br.com.pelnotra.domain.events.EntityUpdatedEvent;
import br.com.pelnotra.domain.models.Chair;
import br.com.pelnotra.domain.models.Discipline;
import br.com.pelnotra.domain.models.Schedule;
import br.com.pelnotra.presenter.schedule.ScheduleDetailsPresenter;
import br.com.pelnotra.presenter.view.ScheduleDetailsView;
import br.com.pelnotra.ui.activities.commons.BaseActivity;
import br.com.pelnotra.ui.activities.customer.CustomerActivity;
import br.com.pelnotra.ui.util.SchoolClinicUtils;
import br.com.pelnotra.util.PelnoTraUtils;
import br.com.pelnotra.util.privilege.PrivilegeChecker;
import br.com.pelnotra.util.privilege.PrivilegeKeys;

import butterknife.InjectView;

import com.github.johnkil.print.PrintDrawable;
import com.github.johnkil.print.PrintView;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Implements ScheduleDetailsView so the presenter built with this activity can report delete
 * results back to it.
 */
public class ScheduleDetailsActivity extends BaseActivity implements ScheduleDetailsView {

    /**
     * These fields are assigned by the view injector through their R.id values, so they must stay
     * non-private and keep these types.
     */
    @InjectView(R.id.icon_dentist) PrintView mDentistIcon;
    @InjectView(R.id.icon_chair) PrintView mChairIcon;
    @InjectView(R.id.icon_discipline) PrintView mDisciplineIcon;
    @InjectView(R.id.icon_date) PrintView mDateIcon;
    @InjectView(R.id.icon_hour) PrintView mHourIcon;
    @InjectView(R.id.icon_pacient) PrintView mPacientIcon;
    @InjectView(R.id.icon_description) PrintView mDescriptionIcon;
    @InjectView(R.id.icon_annotation) PrintView mAnnotationIcon;
    @InjectView(R.id.icon_category) PrintView mCategoryIcon;
    @InjectView(R.id.icon_reason) PrintView mReasonIcon;
    @InjectView(R.id.icon_situation) PrintView mSituationIcon;
    @InjectView(R.id.text_dentist) TextView mDentistText;
    @InjectView(R.id.text_chair) TextView mChairText;
    @InjectView(R.id.text_discipline) TextView mDisciplineText;
    @InjectView(R.id.text_date) TextView mDateText;
    @InjectView(R.id.text_hour) TextView mHourText;
    @InjectView(R.id.text_pacient) TextView mPacientText;
    @InjectView(R.id.text_category) TextView mCategoryText;
    @InjectView(R.id.text_reason) TextView mReasonText;
    @InjectView(R.id.text_situation) TextView mSituationText;
    @InjectView(R.id.text_annotation) TextView mAnnotationText;
    @InjectView(R.id.text_description) TextView mDescriptionText;
    @InjectView(R.id.linear_pacient) LinearLayout linearPacient;
    @InjectView(R.id.linear_description) LinearLayout linearDescription;

    private ScheduleDetailsPresenter presenter;
    /**
     * Darker accent taken from the palette in applyColor; when the palette finds no dark vibrant
     * swatch it equals color, and that equality is what the tinting checks test.
     */
    private int vibrantColor;
    /**
     * Toolbar background colour taken from the situation colour, the schedule's background colour,
     * or a grey fallback.
     */
    private int color;
    /**
     * The true defaults are overwritten in onCreate before the menu is built, so only the
     * privilege check decides which actions appear.
     */
    private boolean canUserEditSchedule = true;
    private boolean canUserDeleteSchedule = true;
    private boolean isSchoolSubscribed = false;
    /**
     * The schedule being shown; it is replaced whenever an update event arrives.
     */
    Schedule schedule;

    /**
     * Shared by all instances because Joda formatters are immutable and thread-safe; the date is
     * printed as day/month/year.
     */
    static DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy");
    static DateTimeFormatter formatterHour = DateTimeFormat.forPattern("HH:mm");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The code below uses toolbar and the injected views, so it comes after the base onCreate.
        super.onCreate(savedInstanceState);

        // Privileges are read once per creation and only affect which menu items are kept.
        canUserEditSchedule = PrivilegeChecker.getInstance().userHasPrivilege(PrivilegeKeys.SCHEDULE_EDIT);
        canUserDeleteSchedule = PrivilegeChecker.getInstance().userHasPrivilege(PrivilegeKeys.SCHEDULE_DESTROY);
        isSchoolSubscribed = SchoolClinicUtils.isSchoolSubscribed();

        // The key must match the one used by callers and by startEditActivity when they put the
        // schedule in the Intent.
        schedule = getIntent().getParcelableExtra("br.com.pelnotra.SCHEDULE");

        // Every later method dereferences schedule, so a missing extra fails here at once.
        if(schedule == null) {
            throw new IllegalArgumentException("Schedule cannot be null");
        }

        ViewCompat.setElevation(toolbar, 2.0F);
        presenter = new ScheduleDetailsPresenter(this);

        // Colours depend only on the schedule, so they are applied before the discipline and chair
        // lookups.
        applyColor();

        // With a school subscription, a schedule that carries only ids gets its discipline and
        // then its chair object from the cached lists; without one, both are left as received.
        if (isSchoolSubscribed) {
            if ((schedule.discipline == null) && (schedule.disciplineId != null)) {
                List<Discipline> disciplines = PelnoTraUtils.getDisciplines();
                // The scan has no break, so if the ids repeat, the last matching discipline is
                // kept.
                for (Discipline d : disciplines) {
                    if (d.id.equals(schedule.disciplineId)) {
                        schedule.discipline = d;
                    }
                }
                // An id with no matching discipline is cleared so the id and the object never
                // disagree; in that case the chair is not looked up at all.
                if (schedule.discipline == null) {
                    schedule.disciplineId = null;
                } else {
                    if ((schedule.chair == null) && (schedule.chairId != null)) {
                        List<Chair> chairs = PelnoTraUtils.getChairs();
                        for (Chair c : chairs) {
                            if (c.id.equals(schedule.chairId)) {
                                schedule.chair = c;
                                schedule.chair = c;
                            }
                        }
                        // The same rule holds for chairs: an unknown chairId is dropped.
                        if (schedule.chair == null) {
                            schedule.chairId = null;
                        }
                    }
                }
            }
        }

        bindSchedule();
        // Hides the whole discipline row by walking two levels up from its text view, which
        // depends on how the layout nests that row.
        if(!isSchoolSubscribed){
            ((ViewGroup) mDisciplineText.getParent().getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * Each text is set only when its source value is present, so absent values keep whatever the
     * layout or an earlier bind put there.
     */
    private void bindSchedule() {
        if (schedule.dentist != null) {
            mDentistText.setText(schedule.dentist.name);
        }

        if (schedule.chair != null) {
            mChairText.setText(schedule.chair.name);
        }

        if (isSchoolSubscribed && (schedule.discipline != null)) {
            mDisciplineText.setText(schedule.discipline.name);
        }

        if (schedule.customer != null) {
            mPacientText.setText(schedule.customer.name);
        }

        if (schedule.scheduleStart != null) {
            mDateText.setText(formatter.print(schedule.scheduleStart.getTime()));
        }

        // duration is a string of minutes; Integer.valueOf throws NumberFormatException on
        // non-numeric text.
        if(schedule.duration != null && !schedule.duration.equals("")) {
            int duration = Integer.valueOf(schedule.duration);

            // End time is start plus duration: a 09:30 start with "45" gives "09:30" and "10:15",
            // and 23:30 plus "45" shows "00:15" as the end.
            DateTime dateTime = new DateTime(schedule.scheduleStart).plusMinutes(duration);

            String first = formatterHour.print(schedule.scheduleStart.getTime());
            String last = formatterHour.print(dateTime);


            // The schedule_hour resource is a format string that takes the start and end times as
            // its two arguments.
            mHourText.setText(getResources().getString(R.string.schedule_hour, first, last));
        }

        if (schedule.scheduleType != null) {
            mCategoryText.setText(schedule.scheduleType.name);
        }

        if (schedule.scheduleReason != null) {
            mReasonText.setText(schedule.scheduleReason.name);
        }

        if (schedule.scheduleSituation != null) {
            mSituationText.setText(schedule.scheduleSituation.name);
        }

        if (schedule.notes != null) {
            mAnnotationText.setText(schedule.notes);
        }


        // A personal schedule has no patient, so the patient row is hidden and the description row
        // shown; for others the layout's own visibility stays.
        if(schedule.personal) {
            linearPacient.setVisibility(View.GONE);
            linearDescription.setVisibility(View.VISIBLE);

            if(schedule.description != null && !schedule.description.equals("")) {
                mDescriptionText.setText(schedule.description);
            } else {
                // Shows the empty placeholder string instead of leaving a blank description.
                mDescriptionText.setText(R.string.empty);
            }
        }
    }

    private void applyColor() {
        // Colour priority: situation colour first, then backgroundColor, then grey;
        // Color.parseColor throws IllegalArgumentException on text it cannot parse.
        if(schedule.scheduleSituation != null && schedule.scheduleSituation.color != null) {
            color = Color.parseColor(schedule.scheduleSituation.color);
        } else if(schedule.backgroundColor != null) {
            color = Color.parseColor(schedule.backgroundColor);
        } else {
            color = Color.parseColor("#CCCCCC");
        }


        // A 1x1 bitmap filled with one colour makes the palette analyse only that colour.
        Bitmap image = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        image.eraseColor(color);

        Palette palette = Palette.generate(image);

        // The base colour is passed as the default, so it comes back unchanged when no dark
        // vibrant swatch exists.
        vibrantColor = palette.getDarkVibrantColor(color);

        // Window.setStatusBarColor exists only from Lollipop, hence the guard.
        if (AndroidUtils.isLollipop()) {
            updateStatusBarColor(vibrantColor);
        }

        toolbar.setTitleTextColor(vibrantColor);

        mChairIcon.setColorFilter(vibrantColor);
        mDisciplineIcon.setColorFilter(vibrantColor);
        mDateIcon.setColorFilter(vibrantColor);
        mHourIcon.setColorFilter(vibrantColor);
        mDentistIcon.setColorFilter(vibrantColor);
        mCategoryIcon.setColorFilter(vibrantColor);
        mReasonIcon.setColorFilter(vibrantColor);
        mSituationIcon.setColorFilter(vibrantColor);
        mPacientIcon.setColorFilter(vibrantColor);
        mDescriptionIcon.setColorFilter(vibrantColor);
        mAnnotationIcon.setColorFilter(vibrantColor);

        Drawable navigationIcon = toolbar.getNavigationIcon();
        // The navigation icon is tinted only when the palette produced a colour distinct from the
        // background, which keeps it visible against it.
        if (navigationIcon != null && vibrantColor != color) {
            navigationIcon.setColorFilter(vibrantColor, PorterDuff.Mode.SRC_ATOP);
        }

        toolbar.setBackgroundColor(color);
    }

    /**
     * TargetApi only silences the API-level lint check; the caller's isLollipop test does the real
     * guarding.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void updateStatusBarColor(int color) {
        Window window = getWindow();
        window.setStatusBarColor(color);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_schedule_details;
    }

    @Override
    protected boolean hasDrawer() {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_schedule_details, menu);

        // Each action icon is a font-glyph drawable sized and coloured from resources.
        menu.findItem(R.id.action_edit).setIcon(new PrintDrawable.Builder(this).iconTextRes(R.string.ic_action_edit).iconColorRes(R.color.toolbar_icon).iconSizeRes(R.dimen.toolbar_icon_size).build());
        menu.findItem(R.id.action_delete).setIcon(new PrintDrawable.Builder(this).iconTextRes(R.string.ic_action_remove).iconColorRes(R.color.toolbar_icon).iconSizeRes(R.dimen.toolbar_icon_size).build());
        menu.findItem(R.id.action_go_to_customer).setIcon(new PrintDrawable.Builder(this).iconTextRes(R.string.ic_person).iconColorRes(R.color.toolbar_icon).iconSizeRes(R.dimen.toolbar_icon_size).build());
        // Uses the same test as the navigation icon so all toolbar icons are tinted together or
        // not at all.
        if(vibrantColor != color) {
            menu.findItem(R.id.action_go_to_customer).getIcon().setColorFilter(vibrantColor, PorterDuff.Mode.SRC_ATOP);
            menu.findItem(R.id.action_delete).getIcon().setColorFilter(vibrantColor, PorterDuff.Mode.SRC_ATOP);
            menu.findItem(R.id.action_edit).getIcon().setColorFilter(vibrantColor, PorterDuff.Mode.SRC_ATOP);
        }

        // Without a customer the go-to-customer action would have nothing to open, so it is
        // removed.
        if(schedule.customer == null) {
            menu.removeItem(R.id.action_go_to_customer);
        }

        // Edit and delete appear only when the privileges read in onCreate allow them.
        if (!canUserEditSchedule) {
            menu.removeItem(R.id.action_edit);
        }

        if (!canUserDeleteSchedule) {
            menu.removeItem(R.id.action_delete);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Own actions count as handled; any other item, such as navigation, goes to the base
        // class.
        boolean handled = true;
        // Handle action bar item clicks here.
        int id = item.getItemId();
        switch (id) {
            case R.id.action_edit:
                startEditActivity();
                break;
            case R.id.action_delete:
                confirmDelete();
                break;
            case R.id.action_go_to_customer:
                Bundle extras = new Bundle();
                // CustomerActivity is expected to read the customer under this extras key.
                extras.putParcelable("br.com.pelnotra.domain.models.Customer", schedule.customer);

                Intent i = new Intent(this, CustomerActivity.class);
                i.putExtras(extras);
                startActivity(i);
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    private void startEditActivity() {
        Intent intent = new Intent(this, ScheduleManageActivity.class);
        // Sends the current schedule under the same key this activity reads, so the edit screen
        // gets the latest rebound copy.
        intent.putExtra("br.com.pelnotra.SCHEDULE", schedule);
        startActivity(intent);
    }

    /**
     * Deletion happens only through the positive button; cancel just closes the dialog.
     */
    private void confirmDelete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getString(R.string.delete_outgoing));
        builder.setMessage(R.string.delete_schedule_message);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The dialog is dismissed before delete is requested; the callbacks below report
                // the result.
                presenter.delete(schedule);
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * EventBus finds this handler by its onEvent name; only the texts are rebound, while colours
     * and menu items keep their earlier state.
     */
    public void onEvent(EntityUpdatedEvent<Schedule> event) {
        schedule = event.entity;
        bindSchedule();
    }

    @Override
    public void scheduleRemoved() {
        Toast.makeText(this, getString(R.string.schedule_removed), Toast.LENGTH_LONG).show();
        // Posted sticky so subscribers that register after this screen closes still get the
        // deleted schedule.
        EventBus.getDefault().postSticky(new EntityDeletedEvent<>(schedule));
        // Closes the screen, letting a shared-element return transition play if one was set up.
        supportFinishAfterTransition();
    }

    @Override
    public void scheduleRemoveError() {
        // On failure the screen stays open with the schedule unchanged, so the user can try again.
        Toast.makeText(this, getString(R.string.schedule_remove_error), Toast.LENGTH_LONG).show();
    }
}
