/*
 * Lists schedule entries, each row showing the customer or title, reason, situation, a colour and
 * the start and end hours. Whether the user holds SCHEDULE_EDIT is read once in the constructor.
 * That flag decides, for every holder, whether the popup offers editing, and whether tapping the
 * situation area opens a picker or reports the missing privilege through the Callback. Navigation
 * and persistence are left to the Callback: holders pass it their bound position, and a situation
 * change mutates the Schedule in place before handing it over. setSituations replaces the list
 * offered by later pickers.
 */
package br.com.pelnotra.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.elnevia.views.adapters.BaseAdapter;
import br.com.jalvanex.commons.system.AndroidUtils;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.Schedule;
import br.com.pelnotra.domain.models.ScheduleSituation;
import br.com.pelnotra.ui.activities.schedule.ScheduleDetailsActivity;
import br.com.pelnotra.ui.activities.schedule.ScheduleManageActivity;
import br.com.pelnotra.ui.widgets.dialog.BaseSearchFragment;
import br.com.pelnotra.ui.widgets.dialog.ScheduleSituationSelect;
import br.com.pelnotra.util.privilege.PrivilegeChecker;
import br.com.pelnotra.util.privilege.PrivilegeKeys;

import butterknife.InjectView;
import butterknife.OnClick;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ScheduleAdapter extends BaseAdapter<Schedule> {
    private final Context mContext;
    private final Callback callback;
    private static DateTimeFormatter formatterHour = DateTimeFormat.forPattern("HH:mm");
    /**
     * Passed by reference to each situation picker as its fixed choices.
     */
    private List<ScheduleSituation> situations;

    /**
     * Fixed at construction, so a later change of privileges is not seen by this adapter.
     */
    private boolean canUserEditSchedule = true;

    public ScheduleAdapter(Context context, Callback callback, List<ScheduleSituation> situations) {
        mContext = context;
        this.callback = callback;
        this.situations = situations;
        canUserEditSchedule = PrivilegeChecker.getInstance().userHasPrivilege(PrivilegeKeys.SCHEDULE_EDIT);
    }

    public void setSituations(List<ScheduleSituation> situations) {
        this.situations = situations;
    }

    @Override
    protected int getLayoutForType(int type) {
        return R.layout.schedule_list_item;
    }

    @Override
    protected BaseAdapter.ViewHolder<Schedule> onCreateViewHolder(View view) {
        return new ViewHolder(view, this);
    }

    public class ViewHolder extends BaseAdapter.ViewHolder<Schedule> implements PopupMenu.OnMenuItemClickListener{

        @InjectView(R.id.customer_text) protected TextView mCustomerText;
        @InjectView(R.id.reason_text) protected TextView mReasonText;
        @InjectView(R.id.situation_text) protected TextView mSituationText;
        @InjectView(R.id.start_hour) protected TextView mStartHourText;
        @InjectView(R.id.end_hour) protected TextView mEndHourText;
        @InjectView(R.id.circle_date_layout) protected LinearLayout mColoredView;
        @InjectView(R.id.icon) protected ImageView icon;

        private final PopupMenu popup;

        private int position;

        ViewHolder(View itemView, ScheduleAdapter adapter) {
            super(itemView, adapter);
            // The menu is built once per holder; orders 1 and 2 keep edit above load customer when
            // both are present.
            popup = new PopupMenu(mContext, icon);
            if(canUserEditSchedule) {
                popup.getMenu().add(Menu.NONE, MenuOptions.EDIT_SCHEDULE, 1, mContext.getString(R.string.edit));
            }
            popup.getMenu().add(Menu.NONE, MenuOptions.LOAD_CUSTOMER, 2, mContext.getString(R.string.load_customer));
            popup.setOnMenuItemClickListener(this);
        }

        @OnClick(R.id.icon_layout)
        public void onClickSituation(View view) {
            if(canUserEditSchedule) {
                // The picker needs a support fragment manager, so it is shown only when the
                // context is an AppCompatActivity that is not finishing; otherwise the tap does
                // nothing.
                if (mContext instanceof AppCompatActivity && !((AppCompatActivity) mContext).isFinishing()) {
                    AndroidUtils.hideKeyboard(mContext, view);
                    ScheduleSituationSelect dialog = new ScheduleSituationSelect();
                    dialog.setUseFixedEntities(true);
                    dialog.setEntities(situations);
                    dialog.setOnSelectedItemListener(new BaseSearchFragment.Callback<ScheduleSituation>() {
                        @Override
                        public void itemSelected(ScheduleSituation item) {
                            // The label updates on every pick, but the Schedule is changed and the
                            // Callback notified only when the id differs. Picking the current
                            // situation again sends nothing, while picking any situation for a
                            // schedule with none always notifies.
                            mSituationText.setText(item.name);
                            Schedule schedule = getItem(position);
                            if (schedule.scheduleSituation == null || !schedule.scheduleSituation.id.equals(item.id)) {
                                schedule.scheduleSituation = item;
                                schedule.scheduleSituationId = item.id;
                                callback.situationChanged(schedule);
                            }
                        }
                    });
                    dialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "ScheduleSituationDialog");
                }
            } else {
                // A call with a null view skips the privilege callback.
                if(view != null) {
                    callback.userLacksScheduleEditPrivilege();
                }
            }
        }

        @OnClick(R.id.icon)
        public void onClickEditIcon() {
            popup.show();
        }

        @OnClick(R.id.details_item_view)
        public void onClickDetails() {
            // Uses the position stored at the last bind, so it refers to whatever item the holder
            // currently shows.
            callback.startActivityForSchedule(position, ScheduleDetailsActivity.class);
        }

        @Override
        protected void bindItem(Schedule entity, int position) {
            this.position = position;
            // description wins over title; an empty title, or neither field set, shows the empty
            // string resource.
            if(entity.description != null) {
                mCustomerText.setText(entity.description);
            } else if(entity.title != null) {
                if(entity.title.equals("")) {
                    mCustomerText.setText(mContext.getString(R.string.empty));
                } else {
                    mCustomerText.setText(entity.title);
                }
            } else {
                mCustomerText.setText(mContext.getString(R.string.empty));
            }

            if(entity.scheduleReason != null) {
                mReasonText.setText(String.valueOf(entity.scheduleReason.name));
            } else {
                mReasonText.setText("");
            }

            // The situation's colour is applied first, and backgroundColor, when set, overrides
            // it. Both must be strings Color.parseColor accepts, such as "#RRGGBB", or it throws
            // IllegalArgumentException.
            int circleColor;
            if(entity.scheduleSituation != null) {
                if(entity.scheduleSituation.color != null) {
                    circleColor = Color.parseColor(entity.scheduleSituation.color);
                    Drawable mutableCircleDrawable = mContext.getResources().getDrawable(R.drawable.circle_mask_red);
                    mutableCircleDrawable.setColorFilter(circleColor, PorterDuff.Mode.SRC_ATOP);
                    mColoredView.setBackgroundColor(circleColor);
                }
            }

            if(entity.backgroundColor != null) {
                circleColor = Color.parseColor(entity.backgroundColor);
                Drawable mutableCircleDrawable = mContext.getResources().getDrawable(R.drawable.circle_mask_red);
                mutableCircleDrawable.setColorFilter(circleColor, PorterDuff.Mode.SRC_ATOP);
                mColoredView.setBackgroundColor(circleColor);
            }

            if(entity.scheduleSituation != null) {
                mSituationText.setText(entity.scheduleSituation.name);
            } else {
                mSituationText.setText("");
            }

            // duration is taken as minutes after scheduleStart: a start of 09:30 with duration 45
            // shows 09:30 and 10:15. Both hours print in the default time zone, since
            // formatterHour has no zone set.
            int duration = Integer.valueOf(entity.duration);
            DateTime startDate = new DateTime(entity.scheduleStart);
            DateTime endDate = startDate.plusMinutes(duration);

            String startHour = formatterHour.print(entity.scheduleStart.getTime());
            String endHour = formatterHour.print(endDate);

            mStartHourText.setText(startHour);
            mEndHourText.setText(endHour);
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case MenuOptions.EDIT_SCHEDULE:
                    // Checked again here even though the edit item is only added when the user has
                    // the privilege.
                    if(canUserEditSchedule) {
                        callback.startActivityForSchedule(position, ScheduleManageActivity.class);
                    }
                    break;
                case MenuOptions.LOAD_CUSTOMER:
                    callback.startCustomerActivity(position);
                    break;
            }
            // Returning false reports the click as not consumed by this listener.
            return false;
        }
    }

    /**
     * Item ids for the popup, matched in onMenuItemClick.
     */
    private interface MenuOptions {
        int EDIT_SCHEDULE = 1;
        int LOAD_CUSTOMER = 2;
    }

    /**
     * Receives every action a row cannot complete itself: navigation by position, a changed
     * situation and a refused edit.
     */
    public interface Callback {
        void startActivityForSchedule(int position, Class activityClass);
        void startCustomerActivity(int position);
        void situationChanged(Schedule schedule);
        void userLacksScheduleEditPrivilege();
    }
}
