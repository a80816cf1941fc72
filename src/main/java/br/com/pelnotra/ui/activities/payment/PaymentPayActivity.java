/*
 * Edits and pays one Payment passed in through the intent. onCreate needs a toolbar and the
 * parcelled payment; it stamps today as the payment date, builds the presenter, adds empty-field
 * validators and fills the fields. While the user types, both amount fields are rewritten as
 * currency, with one shared flag to stop re-entry. Save validates the fields needed for the
 * payment's paid state, turns the digits back into amounts and sends the payment to the presenter.
 * A second save waits until the presenter calls paid or payError. The date and method pickers
 * write straight into the payment and its field.
 */
package br.com.pelnotra.ui.activities.payment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import br.com.jalvanex.commons.system.AndroidUtils;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.events.PaymentEvent;
import br.com.pelnotra.domain.models.Payment;
import br.com.pelnotra.domain.models.PaymentMethod;
import br.com.pelnotra.presenter.outgoing.PaymentPayPresenter;
import br.com.pelnotra.presenter.view.PaymentPayView;
import br.com.pelnotra.ui.activities.commons.BaseActivity;
import br.com.pelnotra.ui.widgets.DatePickerFragment;
import br.com.pelnotra.ui.widgets.EmptyFieldValidator;
import br.com.pelnotra.ui.widgets.dialog.BaseSearchFragment;
import br.com.pelnotra.ui.widgets.dialog.PaymentMethodSelect;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.github.johnkil.print.PrintDrawable;
import com.rengwuxian.materialedittext.MaterialEditText;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class PaymentPayActivity extends BaseActivity implements PaymentPayView {

    /**
     * Dates are printed in the device zone, so the text follows the stored instant's local day.
     */
    private static final DateTimeFormatter FORMATTER = DateTimeFormat.forPattern("dd/MM/yyyy");
    @InjectView(R.id.expiration_date)
    protected MaterialEditText mExpirationDate;
    @InjectView(R.id.payment_method)
    protected MaterialEditText mPaymentMethod;
    @InjectView(R.id.payment_amount)
    protected MaterialEditText mPaymentAmount;
    @InjectView(R.id.amount)
    protected MaterialEditText mAmount;
    @InjectView(R.id.payment_date)
    protected MaterialEditText mPaymentDate;
    @InjectView(R.id.description)
    protected MaterialEditText mDescription;
    @InjectView(R.id.loading)
    protected FrameLayout mLoadingView;
    /**
     * Set when persist is dispatched and cleared only in paid or payError, so a second save tap is
     * ignored while a request is pending.
     */
    private boolean saving;
    private Payment payment;
    private PaymentPayPresenter presenter;
    /**
     * US symbols with a fixed two decimals give text such as "12.50" for 12.5; saving removes the
     * non-digits and divides by 100, so without the two decimals "12.5" would come back as 1.25.
     */
    DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (toolbar == null) {
            throw new IllegalArgumentException("This activity must have a Toolbar");
        }

        // The payment must arrive as a parcelable extra under this key; without it the activity
        // fails at once.
        payment = getIntent().getParcelableExtra("br.com.pelnotra.PAYMENT");

        if (payment == null) {
            throw new IllegalArgumentException("payment must not be null");
        }

        toolbar.setTitle(getString(R.string.title_activity_payment_manage_edit));

        // Every create overwrites the incoming payment date with now, so bindPayment always shows
        // today.
        payment.paymentDate = new Date();

        presenter = new PaymentPayPresenter(this);

        configureValidators();

        // The raw input type only switches the keyboard to digits, while the field still holds
        // formatted currency text.
        mAmount.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        mPaymentAmount.setRawInputType(InputType.TYPE_CLASS_NUMBER);

        bindPayment();

        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    private void bindPayment() {

        if (payment.amount != null) {
            mAmount.setText(df.format(payment.amount));
        }

        if (payment.paymentAmount != null) {
            mPaymentAmount.setText(df.format(payment.paymentAmount));
        }

        // This runs after the paymentAmount branch, so when both values are set the balance is
        // what the payment amount field shows.
        if (payment.balance != null) {
            mPaymentAmount.setText(df.format(payment.balance));
        }

        if (payment.paymentMethod != null && payment.paymentMethod.name != null) {
            mPaymentMethod.setText(payment.paymentMethod.name);
        }

        if (payment.expirationDate != null) {
            mExpirationDate.setText(FORMATTER.print(payment.expirationDate.getTime()));
        }

        if (payment.paymentDate != null) {
            mPaymentDate.setText(FORMATTER.print(payment.paymentDate.getTime()));
        }
    }

    private void configureValidators() {

        // Each field gets its own validator instance; the checks run only when fieldsAreValid
        // calls validate().
        mDescription.addValidator(new EmptyFieldValidator(this));
        mAmount.addValidator(new EmptyFieldValidator(this));
        mPaymentAmount.addValidator(new EmptyFieldValidator(this));
        mExpirationDate.addValidator(new EmptyFieldValidator(this));
        mPaymentDate.addValidator(new EmptyFieldValidator(this));
        mPaymentMethod.addValidator(new EmptyFieldValidator(this));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_payment_pay_manage;
    }

    /**
     * Shared by both amount watchers: s.replace and s.clear fire afterTextChanged again, and the
     * flag makes those nested calls do nothing.
     */
    private boolean mEditing;

    @OnTextChanged(value = R.id.payment_amount, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public synchronized void afterTextChangedAmount(Editable s) {

        if (!mEditing) {
            mEditing = true;

            // Digits are read as cents, so "1.234" or "12,34" both become 1234, shown as 12.34 in
            // the default locale's currency with a space after the symbol. No digits gives an
            // empty string, which parseDouble rejects, so the field is cleared.
            String digits = s.toString().replaceAll("\\D", "");
            NumberFormat nf = NumberFormat.getCurrencyInstance();
            String symbol = nf.getCurrency().getSymbol();
            try {
                String formatted = nf.format(Double.parseDouble(digits) / 100)
                        .replace(symbol, symbol + " ");

                s.replace(0, s.length(), formatted);

            } catch (NumberFormatException nfe) {
                s.clear();
            }

            // Keeps the cursor always to the right
            int index = mPaymentAmount.getText().toString().indexOf(",");
            if (index >= 0 && mPaymentAmount.getText().toString().length() >= index + 3) {
                mPaymentAmount.setSelection(index + 3);
            }

            mEditing = false;
        }
    }

    @OnTextChanged(value = R.id.amount, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public synchronized void afterTextChanged(Editable s) {

        if (!mEditing) {
            mEditing = true;

            // Same cents parsing as the payment amount watcher, applied to the amount field and
            // guarded by the same mEditing flag.
            String digits = s.toString().replaceAll("\\D", "");
            NumberFormat nf = NumberFormat.getCurrencyInstance();
            String symbol = nf.getCurrency().getSymbol();
            try {
                String formatted = nf.format(Double.parseDouble(digits) / 100)
                        .replace(symbol, symbol + " ");

                s.replace(0, s.length(), formatted);

            } catch (NumberFormatException nfe) {
                s.clear();
            }

            // Keeps the cursor always to the right
            int index = mAmount.getText().toString().indexOf(",");
            if (index >= 0 && mAmount.getText().toString().length() >= index + 3) {
                mAmount.setSelection(index + 3);
            }

            mEditing = false;
        }
    }
    @Override
    protected boolean hasDrawer() {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_payment_manage, menu);

        // The save icon is drawn from a glyph string resource with the toolbar icon colour and
        // size, not from a bitmap.
        menu.findItem(R.id.action_save).setIcon(new PrintDrawable.
                Builder(this).iconTextRes(R.string.ic_action_ok).iconColorRes(R.color.toolbar_icon).
                iconSizeRes(R.dimen.toolbar_icon_size).build());

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled = true;

        switch (item.getItemId()) {

            // The toolbar's up button closes the screen with the shared-element transition instead
            // of a plain finish.
            case android.R.id.home:
                supportFinishAfterTransition();
                break;

            case R.id.action_save:
                saveOrUpdate();
                // The keyboard is hidden after every save tap, whether or not the fields passed
                // validation.
                AndroidUtils.hideKeyboard(this,
                        getWindow().getDecorView().findViewById(android.R.id.content));
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    private void saveOrUpdate() {

        if (fieldsAreValid()) {

            // Non-digits are removed and the rest read as cents: "$ 1,234.56" gives 123456, stored
            // as 1234.56.
            payment.amount = Double.valueOf(mAmount.getText().toString().replaceAll("\\D", "")) / 100;
            payment.description = mDescription.getText().toString();

            // An unpaid payment drops its payment amount, method, method id and date, so only the
            // amount, description and expiration reach the presenter.
            if (payment.paid) {
                payment.paymentAmount = Double.valueOf(mPaymentAmount.getText().toString().replaceAll("\\D", "")) / 100;
            } else {
                payment.paymentAmount = null;
                payment.paymentMethod = null;
                payment.paymentMethodId = null;
                payment.paymentDate = null;
            }

            // Persists only when no earlier save is still waiting for paid or payError.
            if (!saving) {
                saving = true;
                presenter.persist(payment);
            }
        }
    }

    private boolean fieldsAreValid() {

        // The non-short-circuit & runs every validate() call, so each empty field shows its error
        // at once; && would stop at the first failure.
        return payment.paid
                ?
                mAmount.validate() & mPaymentAmount.validate() & mExpirationDate.validate() & mPaymentDate.validate() & mPaymentMethod.validate()
                :
                mAmount.validate() & mExpirationDate.validate();
    }

    @Override
    public void showLoading() {
        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void paid() {
        // Clearing the flag allows another save.
        saving = false;
        // Posted sticky, so a subscriber that registers after this screen closes still receives
        // the saved payment.
        EventBus.getDefault().postSticky(new PaymentEvent(this.payment));
        setResult(RESULT_OK);
        supportFinishAfterTransition();
    }

    @Override
    public void payError(String message) {
        // Clearing the flag lets the user correct the fields and save again after the error toast.
        saving = false;
        Toast.makeText(this, "Erro ao salvar dados: " + message, Toast.LENGTH_LONG).show();
    }

    @OnClick(R.id.payment_date)
    public void onClickPaymentDate() {
        AndroidUtils.hideKeyboard(this, getWindow().getDecorView().findViewById(android.R.id.content));
        DatePickerFragment fragment = new DatePickerFragment();
        fragment.setCallback(new DatePickerFragment.Callback() {
            @Override
            public void selected(DateTime chosenDateTime) {

                // A null result from the picker leaves both the stored date and the field
                // unchanged.
                if (chosenDateTime != null) {
                    // The chosen date is stored first and the field text is then printed from it,
                    // so the text and the model always match.
                    payment.paymentDate = chosenDateTime.toDate();
                    mPaymentDate.setText(FORMATTER.print(payment.paymentDate.getTime()));
                }
            }
        });
        fragment.show(getSupportFragmentManager(), "DatePickerPaymentDate");
    }

    @OnClick(R.id.payment_method)
    public void onClickPaymentMethod() {
        AndroidUtils.hideKeyboard(this, getWindow().getDecorView().findViewById(android.R.id.content));
        PaymentMethodSelect dialog = new PaymentMethodSelect();
        dialog.setOnSelectedItemListener(new BaseSearchFragment.Callback<PaymentMethod>() {
            @Override
            public void itemSelected(PaymentMethod paymentMethod) {
                // The method object and its id are both kept; saving an unpaid payment clears
                // both.
                mPaymentMethod.setText(paymentMethod.name);
                payment.paymentMethod = paymentMethod;
                payment.paymentMethodId = paymentMethod.id;
            }
        });
        dialog.show(getSupportFragmentManager(), "PaymentMethodDialog");
    }
}
