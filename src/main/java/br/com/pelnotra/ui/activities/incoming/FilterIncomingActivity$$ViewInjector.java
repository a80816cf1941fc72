/*
 * Binds the incoming-filter screen's four TextViews (end date, start date, payment method,
 * insurance) into the activity's fields and attaches debounced click listeners. Each field view
 * gets its own handler. The end and start arrow views reuse the handlers of their date fields, and
 * the apply button calls onApplyClick. reset clears the four bound fields after the base reset.
 */
package br.com.pelnotra.ui.activities.incoming;

import android.view.View;
import android.widget.TextView;

import br.com.pelnotra.R;
import br.com.pelnotra.ui.activities.commons.BaseActivity$$ViewInjector;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class FilterIncomingActivity$$ViewInjector<T extends br.com.pelnotra.ui.activities.incoming.FilterIncomingActivity> extends BaseActivity$$ViewInjector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        // Each view is looked up once and used both for the field and for the click listener.
        // castView fails with the quoted field name if the view is not a TextView.
        view = finder.findRequiredView(source, R.id.end_date, "field 'mEndDate' and method 'onClickEndDate'");
        target.mEndDate = (TextView) finder.castView(view, R.id.end_date, "field 'mEndDate'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClickEndDate();
                    }
                });
        view = finder.findRequiredView(source, R.id.start_date, "field 'mStartDate' and method 'onClickStartDate'");
        target.mStartDate = (TextView) finder.castView(view, R.id.start_date, "field 'mStartDate'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClickStartDate();
                    }
                });
        // The payment method view is routed to onClickDentist, which receives the clicked view so
        // it can hide the keyboard from it.
        view = finder.findRequiredView(source, R.id.payment_method, "field 'mPaymentMethod' and method 'onClickDentist'");
        target.mPaymentMethod = (TextView) finder.castView(view, R.id.payment_method, "field 'mPaymentMethod'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClickDentist(
                                p0
                        );
                    }
                });
        view = finder.findRequiredView(source, R.id.dental_insurance, "field 'mInsurance' and method 'onClickInsurance'");
        target.mInsurance = (TextView) finder.castView(view, R.id.dental_insurance, "field 'mInsurance'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClickInsurance(
                                p0
                        );
                    }
                });
        // The arrow next to each date opens the same picker as the date text; only a listener is
        // attached and no field is kept.
        view = finder.findRequiredView(source, R.id.end_arrow, "method 'onClickEndDate'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClickEndDate();
                    }
                });
        view = finder.findRequiredView(source, R.id.start_arrow, "method 'onClickStartDate'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClickStartDate();
                    }
                });
        // The apply button has no field; its click returns the chosen filter to the caller.
        view = finder.findRequiredView(source, R.id.apply_filter, "method 'onApplyClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onApplyClick();
                    }
                });
    }

    /**
     * Nulls the bound views so the activity does not keep references to them after unbinding.
     */
    @Override
    public void reset(T target) {
        super.reset(target);

        target.mEndDate = null;
        target.mStartDate = null;
        target.mPaymentMethod = null;
        target.mInsurance = null;
    }
}
