/*
 * Lets the user pick a date range and a cash-flow type, then hands them back to the calling
 * activity as a result. onCreate defaults the range to the current month in UTC and shows it
 * through bindView. The picker callbacks replace start or end and their labels, and the
 * checked-change handlers keep selectedCashflow up to date. onApplyClick widens the range to whole
 * days, packs everything into the result Intent and closes without an animation.
 */
package br.com.pelnotra.ui.activities.cashflow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import br.com.jalvanex.commons.system.AndroidUtils;
import br.com.pelnotra.R;
import br.com.pelnotra.ui.activities.commons.BaseActivity;
import br.com.pelnotra.ui.widgets.DatePickerFragment;

import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.github.johnkil.print.PrintDrawable;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class FilterCashflowActivity extends BaseActivity {

    @InjectView(R.id.start_date)
    protected TextView mStartDate;

    @InjectView(R.id.end_date)
    protected TextView mEndDate;

    private DateTime start;
    private DateTime end;
    /**
     * The empty string stands for all types; the handlers set it to "in" or "out".
     */
    private String selectedCashflow = "";

    /**
     * A shared formatter printing day/month/year in UTC, matching the UTC zone used for start and
     * end.
     */
    static DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy").withZoneUTC();

    @Override protected int getLayoutResource() {
        return R.layout.activity_filter_cashflow;
    }

    @Override protected boolean hasDrawer() {
        return false;
    }

    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate inflates the layout and injects the views, so the date views and
        // toolbar exist only after this call.
        super.onCreate(savedInstanceState);

        PrintDrawable close = new PrintDrawable.Builder(this)
                .iconTextRes(R.string.ic_close)
                .iconColorRes(R.color.toolbar_icon)
                .iconSizeRes(R.dimen.toolbar_icon_size)
                .build();

        // Replaces the navigation icon with a close glyph; because hasDrawer returns false, the
        // base class has already made that button finish the screen.
        toolbar.setNavigationIcon(close.getCurrent());
        toolbar.setTitle(R.string.filter_by);
        toolbar.setBackgroundColor(getResources().getColor(R.color.theme_filter));

        // Mês atual:
        start = DateTime.now(DateTimeZone.UTC).withDayOfMonth(1).withMillisOfDay(0);
        // Keeps the current time of day; only onApplyClick later moves it to 23:59:59.
        end = DateTime.now(DateTimeZone.UTC).dayOfMonth().withMaximumValue();

        bindView();
    }

    private void bindView() {
        mStartDate.setText(formatter.print(start.getMillis()));
        mEndDate.setText(formatter.print(end.getMillis()));
    }

    @Override public void finish() {
        super.finish();
        // Passing zero for both resources disables the closing animation.
        overridePendingTransition(0, 0);
    }

    @OnClick({R.id.end_date, R.id.end_arrow})
    public void onClickEndDate() {
        AndroidUtils.hideKeyboard(this, getWindow().getDecorView().findViewById(android.R.id.content));
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        datePickerFragment.setCallback(new DatePickerFragment.Callback() {
            @Override public void selected(DateTime date) {
                // A null date from the picker leaves both the label and the stored value
                // unchanged.
                if (date != null) {
                    mEndDate.setText(formatter.print(date.getMillis()));
                    end = new DateTime(date, DateTimeZone.UTC);
                }
            }
        });

        datePickerFragment.show(getSupportFragmentManager(), "DatePickerEnd");
    }

    @OnClick({R.id.start_date, R.id.start_arrow})
    public void onClickStartDate() {
        AndroidUtils.hideKeyboard(this, getWindow().getDecorView().findViewById(android.R.id.content));
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        datePickerFragment.setCallback(new DatePickerFragment.Callback() {
            @Override public void selected(DateTime date) {
                if (date != null) {
                    mStartDate.setText(formatter.print(date.getMillis()));
                    start = new DateTime(date, DateTimeZone.UTC);
                }
            }
        });

        datePickerFragment.show(getSupportFragmentManager(), "DatePickerStart");
    }

    @OnClick(R.id.apply_filter)
    public void onApplyClick(){
        Intent returnIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("br.com.pelnotra.CASHFLOW_TYPE", selectedCashflow);

        // Start becomes 00:00:00 and end 23:59:59 of their UTC days, so a range of 01/03 to 31/03
        // covers the last day in full.
        start = start.withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0);
        end = end.withHourOfDay(23).withMinuteOfHour(59).withSecondOfMinute(59);
        // Dates travel as epoch milliseconds under these keys, and the caller must read them with
        // the same names.
        bundle.putLong("br.com.pelnotra.START_DATE", start.getMillis());
        bundle.putLong("br.com.pelnotra.END_DATE", end.getMillis());
        returnIntent.putExtras(bundle);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @OnCheckedChanged(R.id.cashflow_in)
    public void onCheckedChangedIn(boolean checked) {
        // Unchecked events are ignored, so the value follows the button that last reported being
        // checked.
        if (checked)
            selectedCashflow = "in";
    }

    @OnCheckedChanged(R.id.cashflow_out)
    public void onCheckedChangedOut(boolean checked) {
        if (checked)
            selectedCashflow = "out";
    }

    @OnCheckedChanged(R.id.cashflow_all)
    public void onCheckedChangedAll(boolean checked) {
        if (checked)
            selectedCashflow = "";
    }
}
