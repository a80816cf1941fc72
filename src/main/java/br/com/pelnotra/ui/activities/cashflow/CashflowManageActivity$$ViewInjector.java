/*
 * Wires the cashflow edit form's views and listeners into CashflowManageActivity. inject runs the
 * base binder and then, for each id, requires the view, casts it to its widget type and stores it
 * in the matching field. For four views it also attaches a listener that forwards events to a
 * handler on the activity. These are the in/out switch, the date, the payment method and the user
 * picker, plus a text watcher on the amount. reset only nulls the nine fields after the base
 * reset; it does not detach the listeners.
 */
package br.com.pelnotra.ui.activities.cashflow;

import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import br.com.pelnotra.R;
import br.com.pelnotra.ui.activities.commons.BaseActivity$$ViewInjector;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.johnkil.print.PrintView;
import com.rengwuxian.materialedittext.MaterialEditText;

public class CashflowManageActivity$$ViewInjector<T extends CashflowManageActivity>
        extends BaseActivity$$ViewInjector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.cashflow_out, "field 'mOutIcon'");
        target.mOutIcon = finder.<PrintView>castView(view, R.id.cashflow_out, "field 'mOutIcon'");
        view = finder.findRequiredView(source, R.id.cashflow_in, "field 'mInIcon'");
        target.mInIcon = finder.<PrintView>castView(view, R.id.cashflow_in, "field 'mInIcon'");
        view = finder.findRequiredView(source, R.id.cashflow_io, "field 'mIo'");
        target.mIo = finder.<TextView>castView(view, R.id.cashflow_io, "field 'mIo'");
        // The description names both the field and its handler, so a missing view reports both
        // bindings.
        view = finder.findRequiredView(source, R.id.io_switch, "field 'mSwitch' and method 'onSwitchChange'");
        target.mSwitch = finder.<SwitchCompat>castView(view, R.id.io_switch, "field 'mSwitch'");
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    // Every check change, including one made by setChecked, is forwarded with the
                    // new state as p1.
                    @Override
                    public void onCheckedChanged(CompoundButton view,
                                                 boolean p1) {
                        target.onSwitchChange(view, p1);
                    }
                });
        view = finder.findRequiredView(source, R.id.description, "field 'mDescription'");
        target.mDescription = finder.<MaterialEditText>castView(view, R.id.description, "field 'mDescription'");

        view = finder.findRequiredView(source, R.id.date,
                "field 'mDate' and method 'onClickExpirationDate'");
        target.mDate = finder.<MaterialEditText>castView(view, R.id.date, "field 'mDate'");
        // DebouncingOnClickListener ignores clicks that arrive before the previous click has been
        // dispatched, so a rapid double tap opens one picker, not two.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClickExpirationDate();
                    }
                });
        view = finder.findRequiredView(source, R.id.payment_method,
                "field 'mPaymentMethod' and method 'onClickPaymentMethod'");
        target.mPaymentMethod = finder.<MaterialEditText>castView(view, R.id.payment_method, "field 'mPaymentMethod'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClickPaymentMethod();
                    }
                });

        // The user field's click goes to onClickCategory, which opens the user picker.
        view = finder.findRequiredView(source, R.id.user,
                "field 'mUser' and method 'onClickCategory'");
        target.mUser = finder.<MaterialEditText>castView(view, R.id.user, "field 'mUser'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClickCategory();
                    }
                });

        view = finder.findRequiredView(source, R.id.amount,
                "field 'mAmount' and method 'afterTextChanged'");
        target.mAmount = finder.<MaterialEditText>castView(view, R.id.amount, "field 'mAmount'");
        ((TextView) view).addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence p1, int p2, int p3,
                                                  int p4) {
                    }

                    @Override
                    public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
                    }

                    @Override
                    public void afterTextChanged(Editable p1) {
                        target.afterTextChanged(p1);
                    }
                });
    }

    /**
     * Clears only the stored references; the listeners attached in inject stay on the views.
     */
    @Override
    public void reset(T target) {
        super.reset(target);

        target.mOutIcon = null;
        target.mInIcon = null;
        target.mIo = null;
        target.mSwitch = null;
        target.mDescription = null;
        target.mDate = null;
        target.mPaymentMethod = null;
        target.mUser = null;

        target.mAmount = null;

    }
}
