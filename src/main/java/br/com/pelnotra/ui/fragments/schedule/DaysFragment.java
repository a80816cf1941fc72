/*
 * Shows one week as seven checkable day cells and keeps a single selected date checked across
 * pages. onViewCreated reads the week start and the selected date from the arguments the pager
 * set, labels each cell with its day of month and marks the selection. A tap posts
 * AgendaDateChanged on the default EventBus, and every resumed page receives it in onEvent and
 * rechecks its own cells. The visible page reports its week to the pager callback for the title.
 */
package br.com.pelnotra.ui.fragments.schedule;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import br.com.pelnotra.R;
import br.com.pelnotra.domain.events.AgendaDateChanged;
import br.com.pelnotra.ui.fragments.base.BaseFragment;
import br.com.pelnotra.ui.widgets.CheckableAgendaDay;

import butterknife.InjectView;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;

import org.joda.time.DateTime;

public class DaysFragment extends BaseFragment {

    @InjectView(R.id.monday) CheckableAgendaDay mMonday;
    @InjectView(R.id.tuesday) CheckableAgendaDay mTuesday;
    @InjectView(R.id.wednesday) CheckableAgendaDay mWednesday;
    @InjectView(R.id.thursday) CheckableAgendaDay mThursday;
    @InjectView(R.id.friday) CheckableAgendaDay mFriday;
    @InjectView(R.id.saturday) CheckableAgendaDay mSaturday;
    @InjectView(R.id.sunday) CheckableAgendaDay mSunday;

    /**
     * First day of the displayed week, taken from the arguments and null until onViewCreated. Each
     * cell's date is this plus its offset, from Sunday 0 to Saturday 6.
     */
    private DateTime date;
    private BootstrapPagerAdapter.Callback callback;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_days;
    }

    public static DaysFragment newInstance() {

        return new DaysFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        date = (DateTime) getArguments().getSerializable("date");
        DateTime selectedDate = (DateTime) getArguments().getSerializable("selectedInitialDate");

        if (date != null) {
            mSunday.setText(String.valueOf(date.getDayOfMonth()));
            mMonday.setText(String.valueOf(date.plusDays(1).getDayOfMonth()));
            mTuesday.setText(String.valueOf(date.plusDays(2).getDayOfMonth()));
            mWednesday.setText(String.valueOf(date.plusDays(3).getDayOfMonth()));
            mThursday.setText(String.valueOf(date.plusDays(4).getDayOfMonth()));
            mFriday.setText(String.valueOf(date.plusDays(5).getDayOfMonth()));
            mSaturday.setText(String.valueOf(date.plusDays(6).getDayOfMonth()));
        }

        changeCheckedDate(selectedDate);
    }

    @OnClick({R.id.sunday, R.id.monday, R.id.tuesday, R.id.wednesday, R.id.thursday, R.id.friday, R.id.saturday})
    public void onClick(View view) {
        // The id picks the offset from the week start, so a tap on Wednesday in a week starting on
        // the 10th yields the 13th.
        DateTime date = null;
        switch (view.getId()) {
            case R.id.sunday:
                date = this.date;
                break;
            case R.id.monday:
                date = this.date.plusDays(1);
                break;
            case R.id.tuesday:
                date = this.date.plusDays(2);
                break;
            case R.id.wednesday:
                date = this.date.plusDays(3);
                break;
            case R.id.thursday:
                date = this.date.plusDays(4);
                break;
            case R.id.friday:
                date = this.date.plusDays(5);
                break;
            case R.id.saturday:
                date = this.date.plusDays(6);
                break;
        }

        EventBus.getDefault().post(new AgendaDateChanged(date));
        changeCheckedDate(date);
    }

    private void changeCheckedDate(DateTime newDate) {
        // Writing the selection back into the arguments lets a rebuilt view of this page restore
        // it in onViewCreated.
        getArguments().putSerializable("selectedInitialDate", newDate);
        mSunday.setChecked(false);
        mMonday.setChecked(false);
        mTuesday.setChecked(false);
        mWednesday.setChecked(false);
        mThursday.setChecked(false);
        mFriday.setChecked(false);
        mSaturday.setChecked(false);

        // Cells are cleared first, so a date outside this week leaves none checked. The window is
        // strictly after one day before the start and strictly before eight days after it.
        if (!newDate.isAfter(date.minusDays(1)) || !newDate.isBefore(date.plusWeeks(1).plusDays(1))){
            return;
        }

        // Matching uses the day of month only. The seven cells hold seven distinct days, so at
        // most one cell is checked: the 1st, in a week running 28 to 3, checks Thursday.
        int day = newDate.getDayOfMonth();

        if (day == date.getDayOfMonth()) mSunday.setChecked(true);
        if (day == date.plusDays(1).getDayOfMonth()) mMonday.setChecked(true);
        if (day == date.plusDays(2).getDayOfMonth()) mTuesday.setChecked(true);
        if (day == date.plusDays(3).getDayOfMonth()) mWednesday.setChecked(true);
        if (day == date.plusDays(4).getDayOfMonth()) mThursday.setChecked(true);
        if (day == date.plusDays(5).getDayOfMonth()) mFriday.setChecked(true);
        if (day == date.plusDays(6).getDayOfMonth()) mSaturday.setChecked(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The subscription lasts only from onResume to onPause, so only resumed pages receive
        // AgendaDateChanged, and register and unregister must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && date != null && callback != null) {
            callback.setTitle(date);
        }
    }

    public void onEvent(AgendaDateChanged event) {
        changeCheckedDate(event.date);
    }

    public void setCallback(BootstrapPagerAdapter.Callback callback) {
        this.callback = callback;
    }
}
