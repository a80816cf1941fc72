/*
 * Lets the user choose a date range, an insurance and a payment method, then returns them to the
 * calling activity as a result. The range defaults to the current month in UTC and is shown in the
 * two date fields through one shared formatter. The date pickers and selection dialogs report back
 * through callbacks that update both the visible text and the matching private field. onApplyClick
 * reads those fields and packs them into the result intent.
 */
package br.com.pelnotra.ui.activities.incoming;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import br.com.jalvanex.commons.system.AndroidUtils;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.Insurance;
import br.com.pelnotra.domain.models.PaymentMethod;
import br.com.pelnotra.ui.activities.commons.BaseActivity;
import br.com.pelnotra.ui.widgets.DatePickerFragment;
import br.com.pelnotra.ui.widgets.dialog.BaseSearchFragment;
import br.com.pelnotra.ui.widgets.dialog.InsuranceSelect;
import br.com.pelnotra.ui.widgets.dialog.PaymentMethodSelect;

import butterknife.InjectView;
import butterknife.OnClick;

import com.github.johnkil.print.PrintDrawable;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class FilterIncomingActivity extends BaseActivity {

    /**
     * Formats in UTC, the same zone as the default range, so the displayed day matches the stored
     * millis; for example, the 1st at 00:00 UTC shows as 01/MM/yyyy.
     */
    static DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy").withZoneUTC();

    @InjectView(R.id.end_date)
    protected TextView mEndDate;

    @InjectView(R.id.start_date)
    protected TextView mStartDate;

    @InjectView(R.id.payment_method)
    protected TextView mPaymentMethod;

    @InjectView(R.id.dental_insurance)
    protected TextView mInsurance;

    /**
     * The working filter state. start and end are always set in onCreate; paymentMethod and
     * insurance stay null until a dialog choice is made.
     */
    private DateTime start;
    private DateTime end;
    private PaymentMethod paymentMethod;
    private Insurance insurance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PrintDrawable close = new PrintDrawable.Builder(this)
                .iconTextRes(R.string.ic_close).iconColorRes(R.color.toolbar_icon)
                .iconSizeRes(R.dimen.toolbar_icon_size)
                .build();

        toolbar.setNavigationIcon(close.getCurrent());
        toolbar.setTitle(R.string.filter_by);

        // The default range is the current month in UTC. Start is the 1st at 00:00; end is the
        // last day's last millisecond. For example, in a 30-day month start is the 1st 00:00 and
        // end is the 30th 23:59:59.999.
        start = DateTime.now(DateTimeZone.UTC).withDayOfMonth(1).withMillisOfDay(0);
        end = DateTime.now(DateTimeZone.UTC).dayOfMonth().withMaximumValue().millisOfDay().withMaximumValue();


        bindView();
    }

    private void bindView() {
        // Fills both date fields from the defaults; later picks update the fields directly in the
        // callbacks instead.
        mStartDate.setText(formatter.print(start.getMillis()));
        mEndDate.setText(formatter.print(end.getMillis()));
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_filter_incoming;
    }

    @Override
    protected boolean hasDrawer() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // Turns off the exit animation for every finish, including the one after applying the
        // filter.
        overridePendingTransition(0, 0);
    }

    @OnClick({R.id.end_date, R.id.end_arrow})
    public void onClickEndDate() {
        AndroidUtils.hideKeyboard(
                this,
                getWindow().getDecorView().findViewById(android.R.id.content)
        );

        DatePickerFragment d = new DatePickerFragment();
        d.setCallback(new DatePickerFragment.Callback() {
            @Override
            public void selected(DateTime date) {
                // A null date leaves both the text and the stored end unchanged.
                if (date != null) {
                    mEndDate.setText(formatter.print(date.getMillis()));
                    end = date;
                }
            }
        });
        d.show(getSupportFragmentManager(), "DatePickerEnd");
    }

    @OnClick({R.id.start_date, R.id.start_arrow})
    public void onClickStartDate() {
        AndroidUtils.hideKeyboard(
                this,
                getWindow().getDecorView().findViewById(android.R.id.content)
        );

        DatePickerFragment d = new DatePickerFragment();
        d.setCallback(new DatePickerFragment.Callback() {
            @Override
            public void selected(DateTime date) {
                if (date != null) {
                    mStartDate.setText(formatter.print(date.getMillis()));
                    start = date;
                }
            }
        });
        d.show(getSupportFragmentManager(), "DatePickerStart");
    }

    @OnClick(R.id.apply_filter)
    public void onApplyClick() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        bundle.putLong("br.com.pelnotra.START_DATE", start.getMillis());
        bundle.putLong("br.com.pelnotra.END_DATE", end.getMillis());
        bundle.putString(
                "br.com.pelnotra.INSURANCE",
                (
                        insurance != null && insurance.id != null ?
                                String.valueOf(insurance.id) : ""
                )
        );
        bundle.putString(
                "br.com.pelnotra.PAYMENT_METHOD",
                (
                        paymentMethod != null && paymentMethod.id != null ?
                                String.valueOf(paymentMethod.id) : ""
                )
        );
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.dental_insurance)
    public void onClickInsurance(View view) {
        AndroidUtils.hideKeyboard(this, view);

        InsuranceSelect dialogFragment = new InsuranceSelect();
        // The dialog offers an "all" option. The callback stores whatever item comes back and
        // shows its name in the insurance field.
        dialogFragment.setAllOption(true);
        dialogFragment.setOnSelectedItemListener(new BaseSearchFragment.Callback<Insurance>() {
            @Override
            public void itemSelected(Insurance i) {
                mInsurance.setText(i.name);
                insurance = i;
            }
        });

        dialogFragment.show(getSupportFragmentManager(), "InsuranceDialog");
    }

    @OnClick(R.id.payment_method)
    public void onClickDentist(View view) {
        AndroidUtils.hideKeyboard(this, view);

        PaymentMethodSelect dialogFragment = new PaymentMethodSelect();
        dialogFragment.setAllOption(true);

        dialogFragment.setOnSelectedItemListener(new BaseSearchFragment.Callback<PaymentMethod>() {
            @Override
            public void itemSelected(PaymentMethod i) {
                mPaymentMethod.setText(i.name);
                paymentMethod = i;
            }
        });

        dialogFragment.show(getSupportFragmentManager(), "DentistDialog");
    }

}
