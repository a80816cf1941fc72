/*
 * Creates or edits a Payment through a form. onCreate takes a Payment from the intent, or builds a
 * new one dated now, and gives the presenter a type: 1 for new, 2 for edit. It then adds the
 * validators and fills the fields. The amount field is reformatted as currency after every change,
 * and on save its digits are read back as cents. A save reaches presenter.persist only when
 * validation passes, and the saving flag blocks further saves until persisted or persistError
 * clears it. On success, a sticky created or updated event is posted and the screen closes.
 */
package br.com.pelnotra.ui.activities.payment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import br.com.jalvanex.commons.system.AndroidUtils;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.events.EntityCreatedEvent;
import br.com.pelnotra.domain.events.EntityUpdatedEvent;
import br.com.pelnotra.domain.models.Payment;
import br.com.pelnotra.domain.models.PaymentMethod;
import br.com.pelnotra.presenter.outgoing.PaymentManagePresenter;
import br.com.pelnotra.presenter.view.PaymentManageView;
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

public class PaymentManageActivity extends BaseActivity implements PaymentManageView {

    /**
     * Dates are printed in the device zone, so the shown day follows the stored instant's
     * local date.
     */
    private static final DateTimeFormatter FORMATTER = DateTimeFormat.forPattern("dd/MM/yyyy");

    @InjectView(R.id.expiration_date) protected MaterialEditText mExpirationDate;
    @InjectView(R.id.amount) protected MaterialEditText mAmount;
    @InjectView(R.id.payment_method) protected MaterialEditText mPaymentMethod;
    @InjectView(R.id.description) protected MaterialEditText mDescription;
    @InjectView(R.id.loading) protected FrameLayout mLoadingView;

    private PaymentManagePresenter presenter;

    private Payment payment;
    /**
     * Set while afterTextChanged rewrites the amount, because replacing the text fires the same
     * watcher again.
     */
    private boolean mEditing;
    /**
     * True from a save attempt until the presenter reports success or error, so repeated taps on
     * save send only one persist.
     */
    private boolean saving;
    /**
     * The pattern always gives two decimals with a dot, because of the US symbols: 1234.5 becomes
     * "1234.50". When that text lands in the amount field, the watcher strips it to the digits
     * 123450 and shows 1234.50, so the cents are kept.
     */
    DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 1 = new payment, 2 = editing an existing one
        int type;

        // The edit title is set on the toolbar below, so the layout must supply one.
        if (toolbar == null) {
            throw new IllegalArgumentException("This activity must have a Toolbar");
        }

        // A missing extra means a new payment; a present one is edited in place and sent back to
        // the presenter.
        payment = getIntent().getParcelableExtra("br.com.pelnotra.PAYMENT");
        if (payment == null) {
            payment = new Payment();
            payment.expirationDate = new Date();
            mExpirationDate.setText(FORMATTER.print(payment.expirationDate.getTime()));
            type = 1;
        } else {
            toolbar.setTitle(getString(R.string.title_activity_payment_manage_edit));
            type = 2;
        }

        presenter = new PaymentManagePresenter(this);
        // The same type comes back in persisted and selects between the created and updated
        // events.
        presenter.setType(type);

        configureValidators();
        mAmount.setRawInputType(InputType.TYPE_CLASS_NUMBER);

        bindPayment();
    }

    private void bindPayment() {
        if (payment.amount != null) {
            mAmount.setText(df.format(payment.amount));
        }
        if (payment.expirationDate != null) {
            mExpirationDate.setText(FORMATTER.print(payment.expirationDate.getTime()));
        }
        if (payment.paymentMethod != null && payment.paymentMethod.name != null) {
            mPaymentMethod.setText(payment.paymentMethod.name);
        }
        if (payment.description != null) {
            mDescription.setText(payment.description);
        }
        // A paid payment's amount cannot be focused, so it cannot be edited; configureValidators
        // and fieldsAreValid skip the amount for such a payment.
        if (payment.paid != null && payment.paid) {
            mAmount.setFocusable(false);
        }
    }

    private void configureValidators() {
        mDescription.addValidator(new EmptyFieldValidator(this));
        if (payment.paid == null || !payment.paid) {
            mAmount.addValidator(new EmptyFieldValidator(this));
        }
        mExpirationDate.addValidator(new EmptyFieldValidator(this));
        mPaymentMethod.addValidator(new EmptyFieldValidator(this));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_payment_manage;
    }

    @Override
    protected boolean hasDrawer() {
        return false;
    }

    @OnTextChanged(value = R.id.amount, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public synchronized void afterTextChanged(Editable s) {
        // Avoid recursion.
        if (mEditing) {
            return;
        }
        mEditing = true;

        // The text is rebuilt from its digits alone, read as cents. Typing after "1,23" gives the
        // digits "1234", so 12.34 is formatted in the default locale's currency with a space after
        // the symbol. If no digits remain, parsing the empty string throws and the field is
        // cleared.
        String digits = s.toString().replaceAll("\\D", "");
        NumberFormat nf = NumberFormat.getCurrencyInstance();
        String symbol = nf.getCurrency().getSymbol();
        try{
            String formatted = nf.format(Double.parseDouble(digits) / 100).replace(symbol, symbol + " ");
            s.replace(0, s.length(), formatted);
        } catch (NumberFormatException nfe) {
            s.clear();
        }

        // The cursor goes two characters past the first comma, the end of the cents when the
        // locale's decimal separator is a comma. Without a comma, the cursor is left where the
        // replace put it.
        int seletionPos = mAmount.getText().toString().indexOf(",");
        if (seletionPos >= 0 && mAmount.getText().toString().length() >= seletionPos + 3) {
            mAmount.setSelection(seletionPos + 3);
        }
        mEditing = false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_payment_manage, menu);
        menu.findItem(R.id.action_save).setIcon(new PrintDrawable.Builder(this)
                .iconTextRes(R.string.ic_action_ok)
                .iconColorRes(R.color.toolbar_icon)
                .iconSizeRes(R.dimen.toolbar_icon_size)
                .build());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                supportFinishAfterTransition();
                break;
            case R.id.action_save:
                saveOrUpdate();
                AndroidUtils.hideKeyboard(this, getWindow().getDecorView().findViewById(android.R.id.content));
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    private void saveOrUpdate() {
        if (!saving) {
            saving = true;
            if (fieldsAreValid()) {
                // The shown text is turned back into a number the same way it was built:
                // "1.234,56" gives the digits 123456, which is 1234.56.
                payment.amount = Double.valueOf(mAmount.getText().toString().replaceAll("\\D", "")) / 100;
                payment.description = mDescription.getText().toString();
                presenter.persist(payment);
            } else {
                // A failed validation resets the flag at once, because no presenter callback will
                // come to do it.
                saving = false;
            }
        }
    }

    private boolean fieldsAreValid() {
        boolean result;
        if (payment.paid == null || !payment.paid) {
            // The non-short-circuit & runs every validator, so each invalid field shows its error,
            // not just the first one.
            result = mAmount.validate() & mPaymentMethod.validate() & mExpirationDate.validate() & mDescription.validate();
        } else {
            result = mPaymentMethod.validate() & mExpirationDate.validate() & mDescription.validate();
        }
        return result;
    }

    @OnClick(R.id.payment_method)
    public void onClickPaymentMethod() {
        AndroidUtils.hideKeyboard(this, getWindow().getDecorView().findViewById(android.R.id.content));

        PaymentMethodSelect dialog = new PaymentMethodSelect();
        dialog.setOnSelectedItemListener(new BaseSearchFragment.Callback<PaymentMethod>() {
            @Override
            public void itemSelected(PaymentMethod paymentMethod) {
                mPaymentMethod.setText(paymentMethod.name);
                // Both the object and its id are stored; bindPayment shows the name from the
                // object, and the id is kept with the payment that goes to the presenter.
                payment.paymentMethod = paymentMethod;
                payment.paymentMethodId = paymentMethod.id;
            }
        });
        dialog.show(getSupportFragmentManager(), "PaymentMethodDialog");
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
    public void persisted(Payment result, int type) {
        // Cleared before finishing, to mirror persistError and keep the flag consistent.
        saving = false;
        if (type == 1) {
            // Sticky posting lets a subscriber that registers after this screen closes still
            // receive the change.
            EventBus.getDefault().postSticky(new EntityCreatedEvent<>(result));
        } else {
            EventBus.getDefault().postSticky(new EntityUpdatedEvent<>(result));
        }
        // The caller gets RESULT_OK only on a successful persist; closing through home sets no
        // result here.
        setResult(RESULT_OK);
        supportFinishAfterTransition();
    }

    @Override
    public void persistError(String message) {
        saving = false;
        Toast.makeText(this, "Erro ao salvar dados: " + message, Toast.LENGTH_LONG).show();
    }

    @OnClick(R.id.expiration_date)
    public void onClickExpirationDate() {
        AndroidUtils.hideKeyboard(this, getWindow().getDecorView().findViewById(android.R.id.content));
        DatePickerFragment fragment = new DatePickerFragment();
        fragment.setCallback(new DatePickerFragment.Callback() {
            @Override
            public void selected(DateTime dateTime) {
                // A null result leaves the stored date and the field unchanged.
                if (dateTime != null) {
                    payment.expirationDate = dateTime.toDate();
                    mExpirationDate.setText(FORMATTER.print(payment.expirationDate.getTime()));
                }
            }
        });
        fragment.show(getSupportFragmentManager(), "DatePickerExpirationDate");
    }
}
