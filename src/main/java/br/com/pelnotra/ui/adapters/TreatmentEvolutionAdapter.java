/*
 * Renders treatment evolution rows and forwards row actions to a Callback. Each bind formats the
 * creation time and fills the text fields. It then sets the edit, delete, validate and checkbox
 * visibility from the user's privileges, the school subscription and whether the user is a student
 * or a teacher. Bound holders and the checkboxes of unvalidated rows are tracked in shared lists.
 * showCheckbox and hideCheckbox rebind every tracked row, and disableAll unchecks every tracked
 * checkbox. Holders are not recyclable, so each list entry stays tied to one on-screen row until
 * it is detached.
 */
package br.com.pelnotra.ui.adapters;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.elnevia.views.adapters.BaseAdapter;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.Token;
import br.com.pelnotra.domain.models.TreatmentEvolution;
import br.com.pelnotra.domain.models.User;
import br.com.pelnotra.ui.util.SchoolClinicUtils;
import br.com.pelnotra.util.PelnoTraUtils;
import br.com.pelnotra.util.privilege.PrivilegeChecker;
import br.com.pelnotra.util.privilege.PrivilegeKeys;

import butterknife.InjectView;
import butterknife.OnClick;

import com.github.johnkil.print.PrintView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class TreatmentEvolutionAdapter extends BaseAdapter<TreatmentEvolution> {

    /**
     * True when the user has either the edit or the destroy privilege. It is read once in the
     * constructor, so a privilege change only takes effect in a new adapter.
     */
    private final boolean canUserEditOrDeleteEvolution;
    private final Context mContext;
    /**
     * The zone is the device default when the class loads. Printing a UTC DateTime converts it to
     * that zone: with a default of UTC-3, a value of 14:30 UTC prints as 11:30 through
     * formatterHour.
     */
    static DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy")
            .withZone(DateTimeZone.getDefault());
    static DateTimeFormatter formatterHour = DateTimeFormat.forPattern("HH:mm")
            .withZone(DateTimeZone.getDefault());

    /**
     * Receives every row action and a final onRender call for each bind.
     */
    public final Callback callback;

    private final boolean canUserSelectFromOtherStudents;
    /**
     * Holds checkboxes of unvalidated items only, so disableAll unchecks just those. Validated
     * items are removed from it on bind, and rows that leave the list when they do.
     */
    public ArrayList<CheckBox> checkBoxes = new ArrayList<>();
    public ArrayList<String> selecteds = new ArrayList<>();
    /**
     * Every holder bound at least once and not yet detached. bindItem adds it, and
     * onViewDetachedFromWindow removes it.
     */
    public ArrayList<ItemHolder> holders = new ArrayList<>();
    public Boolean selecting = false;

    private final boolean canUserSelectOtherEvolution;
    private final User user;

    /**
     * PelnoTraUtils.getToken() must return a token whose user is set, because its fields are
     * dereferenced here.
     */
    public TreatmentEvolutionAdapter(Context context, Callback callback) {
        this.callback = callback;
        mContext = context;

        canUserSelectFromOtherStudents = PrivilegeChecker.getInstance().userHasPrivilege(PrivilegeKeys.EVOLUTION_REMOVE_VALIDATION_FROM_OTHERS);
        canUserEditOrDeleteEvolution = PrivilegeChecker.getInstance().userHasPrivilege(PrivilegeKeys.EVOLUTION_EDIT)
                || PrivilegeChecker.getInstance().userHasPrivilege(PrivilegeKeys.EVOLUTION_DESTROY);
        user = PelnoTraUtils.getToken().user;
        canUserSelectOtherEvolution = !PrivilegeChecker.getInstance().userHasPrivilege(PrivilegeKeys.EVOLUTION_REMOVE_VALIDATION_FROM_OTHERS);
    }

    /**
     * Only the checked state changes. Nothing is reported to the callback, and selecteds is left
     * as it is.
     */
    public void disableAll() {
        for (CheckBox checkbox :
                checkBoxes) {
            checkbox.setChecked(false);
        }
    }

    /**
     * notifyItemChanged rebinds each tracked row, which runs bindItem and its per-item
     * showCheckbox again.
     */
    public void showCheckbox() {
        selecting = true;
        for (ItemHolder holder :
                holders) {
            notifyItemChanged(holder.position);
        }
    }

    public void hideCheckbox() {
        selecting = false;
        for (ItemHolder holder :
                holders) {
            notifyItemChanged(holder.position);
        }
    }

    @Override
    protected int getLayoutForType(final int viewType) {
        // Every view type uses the same row layout.
        return R.layout.item_treatment_evolution;
    }

    @Override
    protected ViewHolder<TreatmentEvolution> onCreateViewHolder(View view) {
        return new ItemHolder(view, this);
    }

    /**
     * A holder is not recyclable, so a row that leaves the list is never bound again: it leaves
     * holders and checkBoxes too.
     */
    @Override
    public void onViewDetachedFromWindow(ViewHolder<TreatmentEvolution> holder) {
        super.onViewDetachedFromWindow(holder);
        holders.remove(holder);
        checkBoxes.remove(((ItemHolder) holder).checkbox);
    }

    public class ItemHolder extends ViewHolder<TreatmentEvolution> {

        @InjectView(R.id.txt_date)
        TextView txtDate;
        @InjectView(R.id.txt_hour)
        TextView txtHour;

        @InjectView(R.id.txt_procedure)
        TextView txtProcedure;
        @InjectView(R.id.txt_teeth)
        TextView txtTeeth;

        @InjectView(R.id.txt_dentist)
        TextView txtDentist;
        @InjectView(R.id.txt_annotation)
        TextView txtAnnotation;

        @InjectView(R.id.relative_action_buttons)
        RelativeLayout relativeActionButtons;
        @InjectView(R.id.edit)
        PrintView btEdit;

        @InjectView(R.id.delete)
        PrintView btDelete;
        @InjectView(R.id.checkbox_selected)
        CheckBox checkbox;

        @InjectView(R.id.validated_layout)
        LinearLayout validatedLayout;
        @InjectView(R.id.validation_professor)
        TextView txtProfessor;

        @InjectView(R.id.manual_validate)
        PrintView btValidate;
        @InjectView(R.id.validation_date)
        TextView txtValidationDate;



        private int checkboxId;
        /**
         * The adapter position from the last bind. The click handlers pass it to getItem to find
         * their item.
         */
        private int position;

        public ItemHolder(View itemView, BaseAdapter<TreatmentEvolution> adapter) {
            super(itemView, adapter);
            // Keeping each holder tied to one row lets holders and checkBoxes hold at most one
            // entry per visible row.
            this.setIsRecyclable(false);
        }

        @Override
        protected void bindItem(TreatmentEvolution item, int position) {
            this.position = position;

            // bindItem runs again for the same holder whenever its row is notified as changed, so
            // this check keeps holders free of duplicates.
            if (!holders.contains(this)) {
                holders.add(this);
            }

            // Keeps the wall-clock fields of the stored date but treats them as UTC
            DateTime wrongDate = new DateTime(item.createdAt);
            // Seconds and milliseconds come from the current time, because only hour, minute and
            // date are replaced. They do not show in either pattern. For example, local fields
            // 10:15 become 10:15 UTC, which prints as 07:15 in a UTC-3 default zone.
            DateTime correctDate =
                    new DateTime(DateTimeZone.UTC).withHourOfDay(wrongDate.getHourOfDay()).withMinuteOfHour(wrongDate.getMinuteOfHour())
                            .withDate(wrongDate.getYear(), wrongDate.getMonthOfYear(), wrongDate.getDayOfMonth());
            txtDate.setText(formatter.print(correctDate));
            txtHour.setText(formatterHour.print(correctDate));

            // Every bind, including the rebinds from showCheckbox and hideCheckbox, starts the
            // checkbox unchecked. onRender at the end of bindItem receives the checkbox and can
            // set it again.
            checkbox.setChecked(false);
            // A null field leaves its view's previous text in place. With a start and an end, both
            // values fill the treatment_evolution_teeth string; with only a start, that value
            // alone is shown.
            if (item.teethStart != null) {
                if (item.teethEnd != null) {
                    txtTeeth.setText(mContext.getString(R.string.treatment_evolution_teeth, item.teethStart.toString(),
                            item.teethEnd.toString()));
                } else {
                    txtTeeth.setText(item.teethStart.toString());
                }
            }
            if (item.dentist != null) {
                txtDentist.setText(item.dentist.name);
            }
            if (item.evolution != null) {
                // The annotation is stored as HTML and rendered as styled text.
                txtAnnotation.setText(Html.fromHtml(item.evolution));
            }
            if (item.procedure != null) {
                txtProcedure.setText(item.procedure.name);
            }

            final Token token = PelnoTraUtils.getToken();
            // uId is an int, so item.userId == uId unboxes userId and compares values; the null
            // check before it prevents an unboxing exception.
            final int uId = token.user.id;
            // Under a school subscription, edit and delete show only for unvalidated items when
            // the user holds the privilege and is the owning student, a teacher, or neither a
            // student nor a teacher. INVISIBLE keeps their space. Without a subscription, only the
            // privilege decides, and GONE removes the space.
            if (SchoolClinicUtils.isSchoolSubscribed()) {
                if (canUserEditOrDeleteEvolution && !item.validated) {
                    if (SchoolClinicUtils.isUserStudent() && item.userId != null && item.userId == uId) {
                        btDelete.setVisibility(View.VISIBLE);
                        btEdit.setVisibility(View.VISIBLE);
                    } else if (SchoolClinicUtils.isUserTeacher()) {
                        btDelete.setVisibility(View.VISIBLE);
                        btEdit.setVisibility(View.VISIBLE);
                    } else if (!SchoolClinicUtils.isUserStudentOrTeacher()) {
                        btDelete.setVisibility(View.VISIBLE);
                        btEdit.setVisibility(View.VISIBLE);
                    } else {
                        btDelete.setVisibility(View.INVISIBLE);
                        btEdit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    btDelete.setVisibility(View.INVISIBLE);
                    btEdit.setVisibility(View.INVISIBLE);
                }
            } else {
                btDelete.setVisibility(canUserEditOrDeleteEvolution ? View.VISIBLE : View.GONE);
                btEdit.setVisibility(canUserEditOrDeleteEvolution ? View.VISIBLE : View.GONE);
            }
            // A locked item hides both buttons whatever the rules above chose; a null locked means
            // no override.
            if (item.locked != null) {
                if (item.locked) {
                    btEdit.setVisibility(View.GONE);
                    btDelete.setVisibility(View.GONE);
                }
            }

            // Only a validated item in a subscribed school shows the validation block and hides
            // the validate button.
            if (item.validated && SchoolClinicUtils.isSchoolSubscribed()) {
                btValidate.setVisibility(View.GONE);
                validatedLayout.setVisibility(View.VISIBLE);

                final Calendar calendar = Calendar.getInstance();
                calendar.setTime(item.validatedAt);
                // Three hours are subtracted before formatting, so a stored validatedAt of 15:00
                // shows as 12:00.
                calendar.add(Calendar.HOUR_OF_DAY,-3);
                SimpleDateFormat formater = new SimpleDateFormat("dd/MM/yyy HH:mm:ss", Locale.getDefault());
                String date = formater.format(calendar.getTime());
                txtValidationDate.setText(mContext.getString(R.string.professor_date, date));

                if (item != null) {
                    if (item.validatedBy != null) {
                        // When validatedBy is null or has an empty name, txtProfessor keeps its
                        // previous text.
                        if (!item.validatedBy.name.isEmpty()) {
                            txtProfessor.setText(mContext.getString(R.string.professor_name, item.validatedBy.name));
                        }
                    }
                }
            } else {
                validatedLayout.setVisibility(View.GONE);
                btValidate.setVisibility(View.VISIBLE);
            }

            if (!item.validated) {
                if (!checkBoxes.contains(checkbox)) {
                    checkBoxes.add(checkbox);
                }
            } else {
                checkBoxes.remove(checkbox);
            }

            // These checks run after the validated branch, so they override its VISIBLE. The
            // validate button stays visible only for a teacher in a subscribed school viewing an
            // unvalidated item.
            if (!SchoolClinicUtils.isSchoolSubscribed()) {
                btValidate.setVisibility(View.GONE);
            }
            if (!SchoolClinicUtils.isUserTeacher()) {
                btValidate.setVisibility(View.GONE);
            }
            showCheckbox(item);

            // onRender runs last, so the callback sees the finished row and can adjust the
            // checkbox.
            callback.onRender(this.checkbox, item);
        }

        /**
         * For a student, the checkbox shows on items the student owns, by userId or dentist_id,
         * and on other students' items only without the EVOLUTION_REMOVE_VALIDATION_FROM_OTHERS
         * privilege. A student with that privilege looking at an item whose userId is someone
         * else's falls through to the dentist_id checks. Teachers see it on every unvalidated
         * item, and everyone else never sees it.
         */
        void showCheckbox(final TreatmentEvolution item) {
            if (item.validated) {
                this.checkbox.setVisibility(View.GONE);
            } else {
                if (!SchoolClinicUtils.isSchoolSubscribed()) {
                    this.checkbox.setVisibility(View.GONE);
                } else if (SchoolClinicUtils.isUserStudent() && item.userId != null && !item.userId.equals(user.id) && !PrivilegeChecker.getInstance().userHasPrivilege(PrivilegeKeys.EVOLUTION_REMOVE_VALIDATION_FROM_OTHERS)) {
                    this.checkbox.setVisibility(View.VISIBLE);
                } else if (SchoolClinicUtils.isUserStudent() && item.userId != null &&  item.userId.equals(user.id)) {
                    this.checkbox.setVisibility(View.VISIBLE);
                } else if (SchoolClinicUtils.isUserStudent() && item.dentist_id != null && !item.dentist_id.equals(user.id) && !PrivilegeChecker.getInstance().userHasPrivilege(PrivilegeKeys.EVOLUTION_REMOVE_VALIDATION_FROM_OTHERS)) {
                    this.checkbox.setVisibility(View.VISIBLE);
                } else if (SchoolClinicUtils.isUserStudent() && item.dentist_id != null &&  item.dentist_id.equals(user.id)) {
                    this.checkbox.setVisibility(View.VISIBLE);
                } else if (SchoolClinicUtils.isUserTeacher()) {
                    this.checkbox.setVisibility(View.VISIBLE);
                } else {
                    this.checkbox.setVisibility(View.GONE);
                }
            }
        }

        @OnClick(R.id.edit)
        void onClickEdit(View v) {
            // position comes from the last bind, so the handlers act on the item that was shown in
            // this row.
            callback.edit(TreatmentEvolutionAdapter.this.getItem(position));
        }

        @OnClick(R.id.delete)
        void onClickDelete(View v) {
            callback.delete(TreatmentEvolutionAdapter.this.getItem(position));
        }

        @OnClick(R.id.checkbox_selected)
        void onCheckboxClick(View v) {
            callback.select(TreatmentEvolutionAdapter.this.getItem(position));
        }

        @OnClick(R.id.manual_validate)
        void onValidateClick(View v) {
            callback.validate(TreatmentEvolutionAdapter.this.getItem(position));
        }
        @OnClick(R.id.validated_layout)
        void onValidatedTextClick(View view) {
            callback.invalidate(TreatmentEvolutionAdapter.this.getItem(position));
        }
    }

    /**
     * Implemented by the host screen. Each method except onRender is the response to a tap on the
     * row.
     */
    public interface Callback {

        void onRender(CheckBox checkbox, TreatmentEvolution item);
        void edit(TreatmentEvolution item);

        void delete(TreatmentEvolution item);

        void select(TreatmentEvolution item);

        void validate(TreatmentEvolution item);

        void invalidate(TreatmentEvolution item);
    }

}
