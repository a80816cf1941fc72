/*
 * Supplies a week-by-week pager of DaysFragment pages centred on the week of construction time.
 * getItem turns a page position into the first day of that week and puts it in the fragment's
 * arguments together with the selected date. It also hands each fragment the shared Callback,
 * which is used for title updates.
 */
package br.com.pelnotra.ui.fragments.schedule;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import org.joda.time.DateTime;

public class BootstrapPagerAdapter extends FragmentPagerAdapter {

    final int TOTAL = 10000;
    final int HALF_TOTAL = TOTAL / 2;
    /**
     * Fixed at construction, so every page's week is an offset from this moment and page 5000
     * shows the week that was current then.
     */
    final DateTime date = DateTime.now();
    private final Callback callback;
    private DateTime selectedDate;

    public BootstrapPagerAdapter(FragmentManager fm, Callback callback, DateTime selectedDate) {
        super(fm);
        this.callback = callback;
        this.selectedDate = selectedDate;
    }

    @Override
    public int getCount() {
        return TOTAL;
    }

    @Override
    public int getItemPosition(Object object) {
        //force fragment update
        return FragmentPagerAdapter.POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 5000 gives this week, 4999 the week before and 5003 the week three weeks ahead.
        DateTime adjustedDate = date.plusWeeks(position - HALF_TOTAL);

        //go back to first day of week
        DateTime.Property dow = adjustedDate.dayOfWeek();
        // Joda numbers Monday 1 to Sunday 7, so a Monday steps back one day to Sunday and a Sunday stays.
        adjustedDate = adjustedDate.minusDays(dow.get() % 7);

        Bundle args = new Bundle();
        args.putSerializable("date", adjustedDate);
        args.putSerializable("selectedInitialDate", selectedDate);
        DaysFragment daysFragment = DaysFragment.newInstance();
        daysFragment.setArguments(args);
        daysFragment.setCallback(callback);
        return daysFragment;
    }

    public static interface Callback {

        public void setTitle(DateTime date);
    }
}
