/*
 * Lets the user pick a category and a date range, then hands both back to the calling screen as an
 * activity result. onCreate creates a SearchCategoryPresenter and queries it with an empty string;
 * its success or error callback fills the checkable list. onCreate also seeds the range with the
 * current month in UTC. The date labels and arrows open a date picker whose callback rewrites one
 * end of the range. onApplyClick packs the selected category and the range as extras, sets
 * RESULT_OK and closes without animation.
 */
package br.com.pelnotra.ui.activities.outgoing;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import br.com.jalvanex.commons.system.AndroidUtils;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.Category;
import br.com.pelnotra.presenter.dialog.SearchCategoryPresenter;
import br.com.pelnotra.presenter.view.SearchView;
import br.com.pelnotra.ui.activities.commons.BaseActivity;
import br.com.pelnotra.ui.adapters.CheckableCategoryAdapter;
import br.com.pelnotra.ui.widgets.DatePickerFragment;

import butterknife.InjectView;
import butterknife.OnClick;

import com.github.johnkil.print.PrintDrawable;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class FilterOutgoingActivity extends BaseActivity implements SearchView<Category> {

    /**
     * Printing in UTC matches the UTC instants held in start and end, so each label shows the same
     * day that the extras carry.
     */
    static DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy").withZoneUTC();

    /**
     * Both hold UTC instants. Each picker callback replaces one of them, and onApplyClick widens
     * them to whole days before sending.
     */
    private DateTime start;
    private DateTime end;

    @InjectView(R.id.recycler_view)
    protected RecyclerView mRecyclerView;

    @InjectView(R.id.end_date)
    protected TextView mEndDate;
    @InjectView(R.id.start_date)
    protected TextView mStartDate;

    private CheckableCategoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PrintDrawable icon = new PrintDrawable.Builder(this)
                .iconTextRes(R.string.ic_close)
                .iconColorRes(R.color.toolbar_icon)
                .iconSizeRes(R.dimen.toolbar_icon_size)
                .build();

        toolbar.setNavigationIcon(icon.getCurrent());
        toolbar.setTitle(R.string.filter_by);

        // The presenter reports back through success or error below, and both fill the adapter
        // created in configureRecyclerView.
        SearchCategoryPresenter presenter = new SearchCategoryPresenter(this);
        presenter.init();
        presenter.query("");

        configureRecyclerView();

        // The range defaults to the current UTC month. start is day 1 at midnight. end is the
        // month's last day at the current time of day, which onApplyClick later moves to 23:59:59.
        // On the 17th of a 30-day month, start is the 1st at 00:00 and end is the 30th at the
        // present clock time.
        start = DateTime.now(DateTimeZone.UTC).withDayOfMonth(1).withMillisOfDay(0);
        end = DateTime.now(DateTimeZone.UTC).dayOfMonth().withMaximumValue();

        bindView();
    }

    private void configureRecyclerView() {
        RecyclerView.LayoutManager lm = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(lm);

        adapter = new CheckableCategoryAdapter();
        mRecyclerView.setAdapter(adapter);
    }

    private void bindView() {
        mStartDate.setText(formatter.print(start.getMillis()));
        mEndDate.setText(formatter.print(end.getMillis()));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_filter_outgoing;
    }

    @Override
    protected boolean hasDrawer() {
        return false;
    }

    /**
     * Passing 0 for both animations closes the screen without a transition, whichever path leads
     * to finish.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @OnClick({R.id.end_arrow, R.id.end_date})
    public void onClickEndDate() {
        // Hides the keyboard before the picker dialog appears, using the content view as the view
        // that holds focus.
        AndroidUtils.hideKeyboard(FilterOutgoingActivity.this, FilterOutgoingActivity.this.getWindow().getDecorView().findViewById(android.R.id.content));

        DatePickerFragment pickerFragment = new DatePickerFragment();
        pickerFragment.setCallback(new DatePickerFragment.Callback() {
            @Override
            public void selected(DateTime dateTime) {
                // A null choice leaves both the label and end untouched. Otherwise the label is
                // printed from the picked instant, and end is rebuilt in UTC.
                if(dateTime != null) {
                    mEndDate.setText(formatter.print(dateTime.getMillis()));
                    end = new DateTime(dateTime, DateTimeZone.UTC);
                }
            }
        });

        // The tag differs from the start picker's tag, so the two dialogs are told apart in the
        // fragment manager.
        pickerFragment.show(getSupportFragmentManager(), "DatePickerEnd");
    }

    @OnClick({R.id.start_arrow, R.id.start_date})
    public void onClickStartDate() {
        AndroidUtils.hideKeyboard(FilterOutgoingActivity.this, FilterOutgoingActivity.this.getWindow().getDecorView().findViewById(android.R.id.content));

        DatePickerFragment pickerFragment = new DatePickerFragment();
        pickerFragment.setCallback(new DatePickerFragment.Callback() {
            @Override
            public void selected(DateTime dateTime) {
                if(dateTime != null) {
                    mStartDate.setText(formatter.print(dateTime.getMillis()));
                    start = new DateTime(dateTime, DateTimeZone.UTC);
                }
            }
        });

        pickerFragment.show(getSupportFragmentManager(), "DatePickerStart");
    }

    @OnClick(R.id.apply_filter)
    public void onApplyClick() {
        // Every item is scanned and the last one marked selected wins. If none is selected, a new
        // empty Category is sent instead.
        List<Category> categories = adapter.getItems();

        Category selectedCategory = new Category();
        for(Category category : categories) {
            if(category.selected) {
                selectedCategory = category;
            }
        }

        Intent intent = new Intent();
        Bundle extras = new Bundle();
        extras.putParcelable("br.com.pelnotra.CATEGORY", selectedCategory);

        // Widens the range to whole days in UTC: start moves to 00:00:00 and end to 23:59:59 of
        // their own days. For example, a start picked at 14:30 becomes 00:00:00 of that same day.
        start = start.withHourOfDay(00).withMinuteOfHour(0).withSecondOfMinute(0);
        end = end.withHourOfDay(23).withMinuteOfHour(59).withSecondOfMinute(59);

        // The dates travel as epoch milliseconds under these keys, next to the category extra.
        extras.putLong("br.com.pelnotra.START_DATE", start.getMillis());
        extras.putLong("br.com.pelnotra.END_DATE", end.getMillis());

        intent.putExtras(extras);
        // The result is set before finish, because the result is handed to the caller when the
        // activity finishes.
        setResult(RESULT_OK, intent);

        finish();
    }

    @Override
    public void success(List<Category> result) {
        adapter.replace(result);
    }

    @Override
    public void error() {
        // A failed query replaces the list with null instead of keeping the earlier items.
        adapter.replace(null);
    }

    /**
     * Both loading callbacks are empty, so no progress indicator shows while categories load.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
