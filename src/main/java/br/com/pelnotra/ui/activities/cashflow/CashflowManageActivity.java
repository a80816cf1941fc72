/*
 * Form that creates a new cashflow entry or edits one passed in the intent. onCreate picks the
 * mode (1 create, 2 edit), sets up the presenter, the validators and the numeric amount input, and
 * then fills the widgets from the entry. The pickers and the in/out switch write straight into the
 * shared cashflow object while the user edits. The amount text is reformatted as currency on every
 * change. Save validates all five fields, parses the amount and description back into the entry,
 * and hands it to the presenter. persisted posts a sticky created or updated event and closes the
 * screen.
 */
package br.com.pelnotra.ui.activities.cashflow;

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
import android.widget.TextView;
import android.widget.Toast;

import br.com.jalvanex.commons.system.AndroidUtils;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.events.EntityCreatedEvent;
import br.com.pelnotra.domain.events.EntityUpdatedEvent;
import br.com.pelnotra.domain.models.CashflowItem;
import br.com.pelnotra.domain.models.PaymentMethod;
import br.com.pelnotra.domain.models.Token;
import br.com.pelnotra.domain.models.User;
import br.com.pelnotra.presenter.outgoing.CashflowItemManagePresenter;
import br.com.pelnotra.presenter.view.CashflowItemManageView;
import br.com.pelnotra.ui.activities.commons.BaseActivity;
import br.com.pelnotra.ui.widgets.DatePickerFragment;
import br.com.pelnotra.ui.widgets.EmptyFieldValidator;
import br.com.pelnotra.ui.widgets.dialog.BaseSearchFragment;
import br.com.pelnotra.ui.widgets.dialog.PaymentMethodSelect;
import br.com.pelnotra.ui.widgets.dialog.UserSelect;
import br.com.pelnotra.util.DowStorage;

import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.github.johnkil.print.PrintDrawable;
import com.github.johnkil.print.PrintView;
import com.rengwuxian.materialedittext.MaterialEditText;

import de.greenrobot.event.EventBus;

import hugo.weaving.DebugLog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class CashflowManageActivity extends BaseActivity implements CashflowItemManageView {
    /**
     * Formats the transaction date as day/month/year, printed in UTC.
     */
    private static final DateTimeFormatter FORMATTER = DateTimeFormat.forPattern("dd/MM/yyyy").withZoneUTC();
    @InjectView(R.id.cashflow_out)
    PrintView mOutIcon;

    @InjectView(R.id.cashflow_in)
    PrintView mInIcon;

    @InjectView(R.id.cashflow_io)
    TextView mIo;

    @InjectView(R.id.io_switch)
    SwitchCompat mSwitch;

    @InjectView(R.id.description)
    protected MaterialEditText mDescription;

    @InjectView(R.id.date)
    protected MaterialEditText mDate;

    @InjectView(R.id.payment_method)
    protected MaterialEditText mPaymentMethod;

    @InjectView(R.id.user)
    protected MaterialEditText mUser;

    @InjectView(R.id.amount)
    protected MaterialEditText mAmount;

    private CashflowItemManagePresenter presenter;
    private CashflowItem cashflow;
    /**
     * Reentrancy flag for afterTextChanged: replacing the text from inside the watcher fires the
     * watcher again.
     */
    private boolean mEditing;

    /**
     * Fixed US symbols and two decimals: an amount of 12.5 becomes "12.50", whatever the device
     * locale. Setting that text triggers afterTextChanged, which turns it into currency.
     */
    DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Edit mode sets the toolbar title below, so a layout without a toolbar is rejected up
        // front.
        if (toolbar == null) {
            throw new IllegalArgumentException("This activity must have a Toolbar");
        }

        // 1 = create, 2 = edit
        int type = 1;

        cashflow = getIntent().getParcelableExtra("br.com.pelnotra.CASHFLOW");

        // A new entry defaults to incoming and to the user in the stored Token; both the object
        // and its id are set.
        if (cashflow == null) {
            cashflow = new CashflowItem();
            cashflow.io = "in";
            cashflow.user = DowStorage.getInstance().get("Token", Token.class).user;
            cashflow.userId = cashflow.user.id;
        } else {
            toolbar.setTitle(getString(R.string.title_activity_cashflow_manage_edit));
            type = 2;
        }

        // The mode is given to the presenter, which passes it back to persisted to choose the
        // event to post.
        presenter = new CashflowItemManagePresenter(this);
        presenter.setType(type);
        configureValidators();
        // The raw type asks for a numeric keypad while the field still displays the formatted
        // currency text.
        mAmount.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        bindOutgoing();
    }

    private void bindOutgoing() {
        if (!TextUtils.isEmpty(cashflow.description)) {
            mDescription.setText(cashflow.description);
        }

        if (cashflow.amount != null) {
            mAmount.setText(df.format(cashflow.amount));
        }

        if (cashflow.paymentMethod != null && cashflow.paymentMethod.name != null) {
            mPaymentMethod.setText(cashflow.paymentMethod.name);
        }

        if (cashflow.user != null && cashflow.user.name != null) {
            mUser.setText(cashflow.user.name);
        }

        if (cashflow.transactionDate != null) {
            mDate.setText(FORMATTER.print(cashflow.transactionDate.getTime()));
        }

        // Exactly one icon is visible for "in" or "out". setChecked also fires onSwitchChange,
        // which applies the same state again.
        if (cashflow.io.equals("in")) {
            mIo.setText(getString(R.string.cashflow_in));
            mInIcon.setVisibility(View.VISIBLE);
            mOutIcon.setVisibility(View.GONE);
            mSwitch.setChecked(true);
        }

        if (cashflow.io.equals("out")) {
            mIo.setText(getString(R.string.cashflow_out));
            mInIcon.setVisibility(View.GONE);
            mOutIcon.setVisibility(View.VISIBLE);
            mSwitch.setChecked(false);
        }
    }

    private void configureValidators() {
        // All five fields are required; each validator is checked in fieldsAreValid.
        mDescription.addValidator(new EmptyFieldValidator(this));
        mAmount.addValidator(new EmptyFieldValidator(this));
        mDate.addValidator(new EmptyFieldValidator(this));
        mUser.addValidator(new EmptyFieldValidator(this));
        mPaymentMethod.addValidator(new EmptyFieldValidator(this));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_cashflow_item_manage;
    }

    @Override
    protected boolean hasDrawer() {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cashflow_item_manage, menu);

        MenuItem menuItem = menu.findItem(R.id.action_save);

        PrintDrawable.Builder builder = new PrintDrawable.Builder(this);
        builder.iconTextRes(R.string.ic_action_ok);
        builder.iconSizeRes(R.dimen.toolbar_icon_size);
        builder.iconColorRes(R.color.toolbar_icon);

        menuItem.setIcon(builder.build());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        switch (item.getItemId()) {
            case R.id.action_save:
                saveOrUpdate();
                AndroidUtils.hideKeyboard(this, getWindow().getDecorView().findViewById(android.R.id.content));
                break;

            case android.R.id.home:
                supportFinishAfterTransition();
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    private void saveOrUpdate() {
        if (fieldsAreValid()) {
            // Removes every non-digit and treats the rest as cents. For example, "$ 1,234.56"
            // gives "123456", which becomes 1234.56. The date, user and payment method are already
            // on the entry from their pickers.
            cashflow.amount = Double.valueOf(mAmount.getText().toString().replaceAll("\\D", "")) / 100;
            cashflow.description = mDescription.getText().toString();
            presenter.persist(cashflow);
        }
    }

    private boolean fieldsAreValid() {
        // Non-short-circuit & runs every validator, so each empty field shows its error at once,
        // not just the first.
        return mDescription.validate() & mAmount.validate() & mDate.validate() &
                mUser.validate() & mPaymentMethod.validate();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void persisted(CashflowItem result, int type) {
        // Create posts the presenter's returned item; edit posts the locally edited entry, which
        // the details screen picks up.
        if (type == 1) {
            EventBus.getDefault().postSticky(new EntityCreatedEvent<>(result));
        } else {
            EventBus.getDefault().postSticky(new EntityUpdatedEvent<>(cashflow));
        }

        setResult(Activity.RESULT_OK);
        supportFinishAfterTransition();
    }

    @Override
    public void persistError(String message) {
        Toast.makeText(this, "Erro ao salvar dados: " + message, Toast.LENGTH_LONG).show();
    }

    @OnClick(R.id.date)
    public void onClickExpirationDate() {
        // The keyboard is hidden before the picker appears. A null selection leaves the current
        // date unchanged.
        AndroidUtils.hideKeyboard(this, getWindow().getDecorView().findViewById(android.R.id.content));
        DatePickerFragment f = new DatePickerFragment();
        f.setCallback(new DatePickerFragment.Callback() {
            @Override
            public void selected(DateTime item) {
                if (item != null) {
                    cashflow.transactionDate = item.toDate();
                    mDate.setText(FORMATTER.print(cashflow.transactionDate.getTime()));
                }
            }
        });
        f.show(getSupportFragmentManager(), "DatePickerExpirationDate");
    }

    @OnClick(R.id.user)
    public void onClickCategory() {
        AndroidUtils.hideKeyboard(this, getWindow().getDecorView().findViewById(android.R.id.content));
        UserSelect dialog = new UserSelect();
        dialog.setOnSelectedItemListener(new BaseSearchFragment.Callback<User>() {
            @Override
            public void itemSelected(User item) {
                // The label, the user object and its id are kept together on the entry.
                mUser.setText(item.name);
                cashflow.user = item;
                cashflow.userId = item.id;
            }
        });
        dialog.show(getSupportFragmentManager(), "UserDialog");
    }

    @OnClick(R.id.payment_method)
    public void onClickPaymentMethod() {
        AndroidUtils.hideKeyboard(this, getWindow().getDecorView().findViewById(android.R.id.content));
        PaymentMethodSelect dialog = new PaymentMethodSelect();
        dialog.setOnSelectedItemListener(new BaseSearchFragment.Callback<PaymentMethod>() {
            @Override
            public void itemSelected(PaymentMethod item) {
                // Same pattern as the user picker: the label, the object and the id are set
                // together.
                mPaymentMethod.setText(item.name);
                cashflow.paymentMethod = item;
                cashflow.paymentMethodId = item.id;
            }
        });
        dialog.show(getSupportFragmentManager(), "PaymentMethodDialog");
    }

    @DebugLog
    @OnCheckedChanged(R.id.io_switch)
    public void onSwitchChange(CompoundButton view, boolean isChecked) {
        // Checked means incoming. Only the view and the entry's io change; nothing is persisted
        // until save.
        if (isChecked) {
            mIo.setText(getString(R.string.cashflow_in));
            mInIcon.setVisibility(View.VISIBLE);
            mOutIcon.setVisibility(View.GONE);
            cashflow.io = "in";
        } else {
            mIo.setText(getString(R.string.cashflow_out));
            mInIcon.setVisibility(View.GONE);
            mOutIcon.setVisibility(View.VISIBLE);
            cashflow.io = "out";
        }
    }

    @OnTextChanged(value = R.id.amount, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public synchronized void afterTextChanged(Editable s) {
        if (!mEditing) {
            mEditing = true;

            String digits = s.toString().replaceAll("\\D", "");
            NumberFormat nf = NumberFormat.getCurrencyInstance();
            String iso = nf.getCurrency().getSymbol();

            try {
                String formatted = nf.format(Double.parseDouble(digits) / 100);
                s.replace(0, s.length(), formatted.replace(iso, iso + " "));
            } catch (NumberFormatException nfe) {
                s.clear();
            }

            // Places the cursor two characters after the first comma. Where the currency format
            // uses a comma as the decimal separator, as in "1,21", that is right after the cents.
            int indexCiphers = mAmount.getText().toString().indexOf(",");

            if (indexCiphers >= 0 && mAmount.getText().toString().length() >= indexCiphers + 3) {
                mAmount.setSelection(indexCiphers + 3);
            }

            // Reset only after the nested watcher call, triggered by replace, has returned and
            // seen the flag set.
            mEditing = false;
        }
    }
}
