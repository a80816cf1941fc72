/*
 * Screen for creating or editing one Outgoing record, working through a presenter. onCreate takes
 * the record from the intent, or builds a new one when there is none, and tells the presenter
 * whether this is a create (1) or an update (2). Text watchers reformat both money fields as
 * currency while the user types. Date pickers and selection dialogs write straight into the shared
 * outgoing object. Saving validates the fields, turns the text back into numbers and hands the
 * record to the presenter. When the presenter calls back, the activity posts a sticky event and
 * closes.
 */
package br.com.pelnotra.ui.activities.outgoing;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import br.com.jalvanex.commons.system.AndroidUtils;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.events.EntityCreatedEvent;
import br.com.pelnotra.domain.events.EntityUpdatedEvent;
import br.com.pelnotra.domain.models.Category;
import br.com.pelnotra.domain.models.Outgoing;
import br.com.pelnotra.domain.models.PaymentMethod;
import br.com.pelnotra.presenter.outgoing.OutgoingManagePresenter;
import br.com.pelnotra.presenter.view.OutgoingManageView;
import br.com.pelnotra.ui.activities.commons.BaseActivity;
import br.com.pelnotra.ui.widgets.DatePickerFragment;
import br.com.pelnotra.ui.widgets.EmptyFieldValidator;
import br.com.pelnotra.ui.widgets.dialog.BaseSearchFragment;
import br.com.pelnotra.ui.widgets.dialog.CategorySelect;
import br.com.pelnotra.ui.widgets.dialog.PaymentMethodSelect;

import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.github.johnkil.print.PrintDrawable;
import com.rengwuxian.materialedittext.MaterialEditText;

import de.greenrobot.event.EventBus;

import hugo.weaving.DebugLog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class OutgoingManageActivity extends BaseActivity implements OutgoingManageView {
    /**
     * Dates are printed in the device zone, so the shown day is the local day of the stored instant.
     */
    private static final DateTimeFormatter FORMATTER = DateTimeFormat.forPattern("dd/MM/yyyy");

    @InjectView(R.id.amount)
    protected MaterialEditText mAmount;

    @InjectView(R.id.paid)
    protected SwitchCompat mSwitchPaid;

    @InjectView(R.id.category)
    protected MaterialEditText mCategory;

    @InjectView(R.id.description)
    protected MaterialEditText mDescription;

    @InjectView(R.id.expiration_date)
    protected MaterialEditText mExpirationDate;

    @InjectView(R.id.payment_amount)
    protected MaterialEditText mPaymentAmount;

    @InjectView(R.id.payment_date)
    protected MaterialEditText mPaymentDate;

    @InjectView(R.id.payment_method)
    protected MaterialEditText mPaymentMethod;

    @InjectView(R.id.paid_layout)
    protected LinearLayout mPaidLayout;

    private OutgoingManagePresenter presenter;
    private Outgoing outgoing;
    private boolean mEditing;
    /**
     * Uses Locale.US so the separator is always a dot, e.g. 12.5 becomes "12.50". The currency
     * watcher then strips the dot and reads "1250" as 12.50.
     */
    DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar is needed below, where edit mode sets its title.
        if (toolbar == null) throw new IllegalArgumentException("This activity must have a Toolbar");
        // 1 = create, 2 = update
        int type = 1;

        // A missing extra means create mode.
        outgoing = getIntent().getParcelableExtra("br.com.pelnotra.OUTGOING");
        if (outgoing == null) {
            outgoing = new Outgoing();
            outgoing.expirationDate = new Date();
            mExpirationDate.setText(FORMATTER.print(outgoing.expirationDate.getTime()));
        } else {
            type = 2;
            toolbar.setTitle(getString(R.string.title_activity_outgoing_manage_edit));
        }
        // setChecked notifies its listener only when the state actually changes, so
        // togglePaymentFields is called directly to make sure the payment fields match
        // outgoing.paid.
        mSwitchPaid.setChecked(outgoing.paid);
        togglePaymentFields(outgoing.paid);
        presenter = new OutgoingManagePresenter(this);
        presenter.setType(type);
        configureValidators();
        // Numeric raw input brings up a digit keyboard while the field still shows the formatted
        // currency text.
        mAmount.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        mPaymentAmount.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        // Runs after togglePaymentFields, so a stored balance or payment amount replaces the
        // amount that the toggle copied into the payment field.
        bindOutgoing();
    }

    private void bindOutgoing() {
        if (!TextUtils.isEmpty(outgoing.description)) mDescription.setText(outgoing.description);
        if (outgoing.amount != null) mAmount.setText(df.format(outgoing.amount));
        // A stored balance takes precedence over paymentAmount when filling the payment field.
        if (outgoing.balance != null) mPaymentAmount.setText(df.format(outgoing.balance));
        else if (outgoing.paymentAmount != null) mPaymentAmount.setText(df.format(outgoing.paymentAmount));

        if (outgoing.paymentMethod != null && outgoing.paymentMethod.name != null)
            mPaymentMethod.setText(outgoing.paymentMethod.name);

        if (outgoing.chartOfAccount != null && outgoing.chartOfAccount.name != null)
            mCategory.setText(outgoing.chartOfAccount.name);

        if (outgoing.expirationDate != null) mExpirationDate.setText(FORMATTER.print(outgoing.expirationDate.getTime()));
        if (outgoing.paymentDate != null) mPaymentDate.setText(FORMATTER.print(outgoing.paymentDate.getTime()));
    }

    /**
     * Category has no validator. fieldsAreValid decides which of these validators are checked on
     * save.
     */
    private void configureValidators() {
        mDescription.addValidator(new EmptyFieldValidator(this));
        mAmount.addValidator(new EmptyFieldValidator(this));
        mPaymentAmount.addValidator(new EmptyFieldValidator(this));
        mExpirationDate.addValidator(new EmptyFieldValidator(this));
        mPaymentDate.addValidator(new EmptyFieldValidator(this));
        mPaymentMethod.addValidator(new EmptyFieldValidator(this));
    }

    @OnTextChanged(value = {R.id.payment_amount, R.id.amount}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public synchronized void afterTextChanged(Editable s) {
        // s.replace and s.clear fire this watcher again on the same call stack. The shared
        // mEditing flag turns that nested call into a no-op, which stops endless recursion.
        if (!mEditing) {
            mEditing = true;

            // Keeps only the digits and reads them as cents. For example, typing 1, 2, 3 gives
            // "123", then 1.23, printed with the device currency symbol and a space after it.
            String digits = s.toString().replaceAll("\\D", "");
            NumberFormat nf = NumberFormat.getCurrencyInstance();
            String symbol = nf.getCurrency().getSymbol();

            try {
                String formatted = nf.format(Double.parseDouble(digits) / 100).replace(symbol, symbol + " ");
                s.replace(0, s.length(), formatted);
            } catch (NumberFormatException nfe) {
                // When no digits remain, parseDouble("") throws, so the field is emptied instead.
                s.clear();
            }

            // Puts mPaymentAmount's cursor two characters past its first comma, just after the
            // cents, but only when a comma exists and enough text follows it.
            int i = mPaymentAmount.getText().toString().indexOf(",");
            if (i >= 0 && mPaymentAmount.getText().toString().length() >= i + 3) mPaymentAmount.setSelection(i + 3);

            mEditing = false;
        }
    }

    /**
     * Bound only to amount, and called after afterTextChanged for the same edit. It repeats the
     * formatting, then places mAmount's cursor after the cents.
     */
    @OnTextChanged(value = {R.id.amount}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public synchronized void afterTextChangedAmount(Editable s) {
        if (!mEditing) {
            mEditing = true;

            String digits = s.toString().replaceAll("\\D", "");
            NumberFormat nf = NumberFormat.getCurrencyInstance();
            String symbol = nf.getCurrency().getSymbol();

            try {
                String formatted = nf.format(Double.parseDouble(digits) / 100).replace(symbol, symbol + " ");
                s.replace(0, s.length(), formatted);
            } catch (NumberFormatException nfe) {
                s.clear();
            }

            int i = mAmount.getText().toString().indexOf(",");
            if (i >= 0 && mAmount.getText().toString().length() >= i + 3) mAmount.setSelection(i + 3);

            mEditing = false;
        }
    }

    @Override
    protected boolean hasDrawer() {
        return false;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_outgoing_manage;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_outgoing_manage, menu);
        // The save icon is drawn from an icon-font string resource, with the toolbar's color and
        // size.
        menu.findItem(R.id.action_save)
                .setIcon(new PrintDrawable.Builder(this)
                        .iconTextRes(R.string.ic_action_ok)
                        .iconColorRes(R.color.toolbar_icon)
                        .iconSizeRes(R.dimen.toolbar_icon_size)
                        .build());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                supportFinishAfterTransition();
                break;
            case R.id.action_save:
                // Saves first and then hides the keyboard, whether or not validation passed.
                saveOrUpdate();
                AndroidUtils.hideKeyboard(this, getWindow().getDecorView().findViewById(android.R.id.content));
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    private void saveOrUpdate() {
        if (fieldsAreValid()) {
            // Reverses the display format by reading digits as cents. For example, text that shows
            // 1.234,56 with a currency symbol gives "123456", which becomes 1234.56.
            outgoing.amount = Double.valueOf(mAmount.getText().toString().replaceAll("\\D", "")) / 100;
            outgoing.description = mDescription.getText().toString();
            // An unpaid record loses every payment value here, including the payment date that
            // togglePaymentFields fills in by default.
            if (outgoing.paid) {
                outgoing.paymentAmount = Double.valueOf(mPaymentAmount.getText().toString().replaceAll("\\D", "")) / 100;
            } else {
                outgoing.paymentAmount = null;
                outgoing.paymentMethod = null;
                outgoing.paymentMethodId = null;
                outgoing.paymentDate = null;
            }

            presenter.persist(outgoing);
        }
    }

    private boolean fieldsAreValid() {
        // Uses the non-short-circuit & so that every validator runs and each invalid field shows
        // its error at once. The payment fields are checked only when the record is marked paid.
        return outgoing.paid ? mAmount.validate() & mDescription.validate() & mPaymentAmount.validate() & mExpirationDate.validate() & mPaymentDate.validate() & mPaymentMethod.validate()
                : mAmount.validate() & mDescription.validate() & mExpirationDate.validate();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void outgoingPersisted(Outgoing result, int type) {
        // Create mode posts the presenter's returned entity; update mode posts the local outgoing.
        // Posting sticky lets a subscriber that registers later still receive the event.
        if (type == 1) EventBus.getDefault().postSticky(new EntityCreatedEvent<>(result));
        else EventBus.getDefault().postSticky(new EntityUpdatedEvent<>(outgoing));
        setResult(Activity.RESULT_OK);
        supportFinishAfterTransition();
    }

    @Override
    public void persistError(String message) {
        Toast.makeText(this, "Erro ao salvar dados: " + message, Toast.LENGTH_LONG).show();
    }

    @OnClick(R.id.expiration_date)
    public void onClickExpirationDate() {
        AndroidUtils.hideKeyboard(this, getWindow().getDecorView().findViewById(android.R.id.content));
        DatePickerFragment fragment = new DatePickerFragment();
        fragment.setCallback(new DatePickerFragment.Callback() {
            @Override
            public void selected(DateTime date) {
                // A null date leaves both the model and the field unchanged.
                if (date != null) {
                    outgoing.expirationDate = date.toDate();
                    mExpirationDate.setText(FORMATTER.print(outgoing.expirationDate.getTime()));
                }
            }
        });

        fragment.show(getSupportFragmentManager(), "DatePickerExpirationDate");
    }

    @OnClick(R.id.payment_date)
    public void onClickPaymentDate() {
        AndroidUtils.hideKeyboard(this, getWindow().getDecorView().findViewById(android.R.id.content));
        DatePickerFragment fragment = new DatePickerFragment();
        fragment.setCallback(new DatePickerFragment.Callback() {
            @Override
            public void selected(DateTime date) {
                // Writes the chosen date into the model right away; saveOrUpdate nulls it again if
                // the record is not paid.
                if (date != null) {
                    outgoing.paymentDate = date.toDate();
                    mPaymentDate.setText(FORMATTER.print(outgoing.paymentDate.getTime()));
                }
            }
        });

        fragment.show(getSupportFragmentManager(), "DatePickerPaymentDate");
    }

    @OnClick(R.id.category)
    public void onClickCategory() {
        AndroidUtils.hideKeyboard(this, getWindow().getDecorView().findViewById(android.R.id.content));
        CategorySelect dialog = new CategorySelect();
        dialog.setOnSelectedItemListener(new BaseSearchFragment.Callback<Category>() {
            @Override
            public void itemSelected(Category category) {
                // Sets both the category object and its id, so the two stay in step.
                mCategory.setText(category.name);
                outgoing.chartOfAccount = category;
                outgoing.chartOfAccountId = category.id;
            }
        });

        dialog.show(getSupportFragmentManager(), "CategoryDialog");
    }

    @OnClick(R.id.payment_method)
    public void onClickPaymentMethod() {
        AndroidUtils.hideKeyboard(this, getWindow().getDecorView().findViewById(android.R.id.content));
        PaymentMethodSelect dialog = new PaymentMethodSelect();
        dialog.setOnSelectedItemListener(new BaseSearchFragment.Callback<PaymentMethod>() {
            @Override
            public void itemSelected(PaymentMethod method) {
                // Like the category handler, it stores both the method object and its id; an
                // unpaid save clears both again.
                mPaymentMethod.setText(method.name);
                outgoing.paymentMethod = method;
                outgoing.paymentMethodId = method.id;
            }
        });

        dialog.show(getSupportFragmentManager(), "PaymentMethodDialog");
    }


    @DebugLog
    @OnCheckedChanged(R.id.paid)
    public void onSwitchChange(CompoundButton view, boolean isChecked) {
        togglePaymentFields(isChecked);
    }

    /**
     * Sets outgoing.paid, which both fieldsAreValid and saveOrUpdate read. Enabling copies
     * outgoing.amount (the loaded or last saved value, not the text being typed) into the payment
     * field, where the watcher reformats it. A null payment date defaults to now even when the
     * fields are being disabled. GONE removes the payment section from the layout rather than only
     * hiding it.
     */
    private void togglePaymentFields(boolean enabled) {
        outgoing.paid = enabled;
        mPaymentDate.setEnabled(enabled);
        mPaymentMethod.setEnabled(enabled);
        mPaymentAmount.setEnabled(enabled);
        if (outgoing.amount != null && enabled) mPaymentAmount.setText(df.format(outgoing.amount));
        if (outgoing.paymentDate == null) {
            outgoing.paymentDate = new Date();
            mPaymentDate.setText(FORMATTER.print(outgoing.paymentDate.getTime()));
        }
        mPaidLayout.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }
}
