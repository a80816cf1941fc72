/*
 * Lets the user record a payment against an Incoming received in the intent. onCreate attaches a
 * fresh Payment prefilled from the entry (id, balance rounded to two places, method, date), fills
 * the form and sets validators. The date and method pickers write into incoming.payment as soon as
 * a choice is made, while the amount stays as formatted text until save. The save action validates
 * all three fields, reads the amount back from the text and hands the entry to the presenter. The
 * IncomingManageView callbacks below then show progress, report an error, or post a sticky
 * EntityUpdatedEvent and close.
 */
package br.com.pelnotra.ui.activities.incoming;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import br.com.jalvanex.commons.system.AndroidUtils;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.events.EntityUpdatedEvent;
import br.com.pelnotra.domain.models.Incoming;
import br.com.pelnotra.domain.models.Payment;
import br.com.pelnotra.domain.models.PaymentMethod;
import br.com.pelnotra.presenter.incoming.IncomingManagePresenter;
import br.com.pelnotra.presenter.view.IncomingManageView;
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

public class IncomingManageActivity extends BaseActivity implements IncomingManageView {
    /**
     * Unlike the details screen's formatter, this one prints in the device's default time zone.
     */
    private static final DateTimeFormatter FORMATTER = DateTimeFormat.forPattern("dd/MM/yyyy");

    @InjectView(R.id.payment_method)
    protected MaterialEditText mPaymentMethod;

    @InjectView(R.id.payment_amount)
    protected MaterialEditText mPaymentAmount;

    @InjectView(R.id.payment_date)
    protected MaterialEditText mPaymentDate;

    @InjectView(R.id.progress_bar)
    ProgressBar mProgressBar;

    private IncomingManagePresenter presenter;

    private Incoming incoming;
    /**
     * Formats with '.' as the separator whatever the device locale, so Double.valueOf can parse
     * its output; a balance of 12.3 gives "12.30" and then 12.3.
     */
    DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));

    /**
     * Re-entry guard for afterTextChanged, because rewriting the Editable there fires the watcher
     * again.
     */
    private boolean mEditing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (toolbar == null)
            throw new IllegalArgumentException("This activity must have a Toolbar");

        incoming = getIntent().getParcelableExtra("br.com.pelnotra.INCOMING");

        if (incoming == null)
            throw new IllegalArgumentException("This activity must have a Incoming");

        // Any payment already on the passed Incoming is replaced. The new Payment takes the
        // entry's id as both its id and its creditId.
        incoming.payment = new Payment();


        toolbar.setTitle(getString(R.string.title_activity_incoming_manage_edit));

        incoming.payment.id = incoming.id;
        incoming.payment.creditId = incoming.id;
        // Prefills the amount with the open balance, rounded to two decimals through df.
        incoming.payment.paymentAmount = Double.valueOf(df.format(incoming.balance));
        incoming.payment.paymentMethod = incoming.paymentMethod;
        incoming.payment.paymentMethodId = incoming.paymentMethodId;
        incoming.payment.paymentDate = incoming.paymentDate;

        // Runs before the presenter and validators exist, so it only touches the form and
        // incoming.payment.
        togglePaymentFields();
        presenter = new IncomingManagePresenter(this);
        configureValidators();

        // Raw number input brings up a numeric keyboard, while the watcher still renders currency
        // text in the field.
        mPaymentAmount.setRawInputType(InputType.TYPE_CLASS_NUMBER);

        bindIncoming();
    }

    private void bindIncoming() {
        if (incoming.paymentAmount != null)
            mPaymentAmount.setText(
                    String.format("%.2f", incoming.payment.paymentAmount));

        if (incoming.paymentMethod != null && incoming.paymentMethod.name != null)
            mPaymentMethod.setText(incoming.payment.paymentMethod.name);

        if (incoming.paymentDate != null)
            mPaymentDate.setText(FORMATTER.print(incoming.payment.paymentDate.getTime()));
    }

    private void configureValidators() {
        // Each field gets the same empty check, and fieldsAreValid runs all three at save time.
        mPaymentAmount.addValidator(new EmptyFieldValidator(this));
        mPaymentDate.addValidator(new EmptyFieldValidator(this));
        mPaymentMethod.addValidator(new EmptyFieldValidator(this));
    }

    @OnTextChanged(value = R.id.payment_amount, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public synchronized void afterTextChanged(Editable s) {
        if (!mEditing) {
            mEditing = true;

            // Keeps only the digits and treats the last two as cents: typing "1234" gives 12.34,
            // formatted in the default locale's currency with a space after the symbol, and the
            // whole text is then replaced.
            String digits = s.toString().replaceAll("\\D", "");
            NumberFormat nf = NumberFormat.getCurrencyInstance();
            String currencySymbol = nf.getCurrency().getSymbol();
            try {
                String formatted = nf.format(Double.parseDouble(digits) / 100).replace(currencySymbol, currencySymbol + " ");

                s.replace(0, s.length(), formatted);
            } catch (NumberFormatException nfe) {
                // With no digits left, for example after deleting everything, parseDouble("")
                // throws and the field is emptied.
                s.clear();
            }

            // In a locale whose decimal separator is a comma, the caret moves two places past it,
            // to the end of the cents; with no comma the caret stays where the replacement left
            // it.
            int position = mPaymentAmount.getText().toString().indexOf(",");

            if (position >= 0 &&
                    mPaymentAmount.getText().toString().length() >= position + 3)
                mPaymentAmount.setSelection(position + 3);

            mEditing = false;
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_incoming_manage;
    }

    @Override
    protected boolean hasDrawer() {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_incoming_manage, menu);

        MenuItem item = menu.findItem(R.id.action_save);

        // The save item's icon is drawn from a string resource through PrintDrawable, with its
        // colour and size taken from resources.
        item.setIcon(new PrintDrawable.Builder(this)
                .iconTextRes(R.string.ic_action_ok)
                .iconColorRes(R.color.toolbar_icon)
                .iconSizeRes(R.dimen.toolbar_icon_size)
                .build());

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                supportFinishAfterTransition();
                break;
            case R.id.action_save:
                // pay sends only when every field validates, but the keyboard is hidden either
                // way.
                pay();
                AndroidUtils.hideKeyboard(this, getWindow().getDecorView().findViewById(android.R.id.content));
                break;
            default:
                res = super.onOptionsItemSelected(item);
        }

        return res;
    }

    private void pay() {
        if (fieldsAreValid()) {
            // The text is reduced to digits and divided by 100, the inverse of afterTextChanged:
            // "$ 12.34" gives 1234 and then 12.34.
            incoming.payment.paymentAmount = Double.valueOf(mPaymentAmount.getText().toString().replaceAll("\\D", "")) / 100;
            presenter.persist(incoming);
        }
    }

    private boolean fieldsAreValid() {
        // The non-short-circuit & runs every validator, so all empty fields show their errors at
        // once instead of only the first.
        return mPaymentAmount.validate() &
                mPaymentDate.validate() &
                mPaymentMethod.validate();
    }

    @Override
    public void showLoading() {
        // The null check covers a call made after reset has cleared the bar.
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void persisted() {
        // Sticky posting keeps the saved entry for subscribers that register later;
        // IncomingDetailsActivity.onEvent takes this event type and rebinds from it.
        EventBus.getDefault().postSticky(new EntityUpdatedEvent<>(incoming));
        setResult(RESULT_OK);
        supportFinishAfterTransition();
    }

    @Override
    public void persistError(String msg) {
        // The presenter's message is appended to a fixed prefix, and the screen stays open so the
        // user can try again.
        Toast.makeText(this, "Erro ao salvar dados: " + msg, Toast.LENGTH_LONG).show();
    }

    @OnClick(R.id.payment_date)
    public void onClickPaymentDate() {
        AndroidUtils.hideKeyboard(this, getWindow().getDecorView().findViewById(android.R.id.content));
        DatePickerFragment fragment = new DatePickerFragment();
        fragment.setCallback(new DatePickerFragment.Callback() {
            @Override
            public void selected(DateTime date) {
                // A null date leaves both the field and the payment unchanged.
                if (date != null) {
                    // The chosen date goes into incoming.payment immediately; at save it is
                    // checked only through the date field's empty check.
                    incoming.payment.paymentDate = date.toDate();
                    mPaymentDate.setText(FORMATTER.print(incoming.payment.paymentDate.getTime()));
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
            public void itemSelected(PaymentMethod item) {
                mPaymentMethod.setText(item.name);

                // Both the object and its id are stored, in the same way onCreate copied them from
                // the entry.
                incoming.payment.paymentMethod = item;
                incoming.payment.paymentMethodId = item.id;
            }
        });
        dialog.show(getSupportFragmentManager(), "PaymentMethodDialog");
    }

    private void togglePaymentFields() {
        // "%.2f" uses the default locale, so 12.3 may appear as "12,30". When the amount watcher
        // is attached, its digits 1230 are reformatted as 12.30.
        if (incoming.payment.paymentAmount != null)
            mPaymentAmount.setText(
                    String.format("%.2f", incoming.payment.paymentAmount));
        // A payment with no date defaults to the current moment, so the required date field starts
        // filled.
        if (incoming.payment.paymentDate == null) {
            incoming.payment.paymentDate = new Date();
            mPaymentDate.setText(FORMATTER.print(incoming.payment.paymentDate.getTime()));
        }
    }


}
