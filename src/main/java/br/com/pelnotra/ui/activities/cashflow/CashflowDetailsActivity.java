/*
 * Read-only screen that shows one cashflow entry and offers edit and delete. The entry comes from
 * the intent extra, or from the saved state after a restart, and is required.
 * bindCashflowInformation copies it into the injected text views. It runs once in onCreate and
 * again whenever an EntityUpdatedEvent replaces the entry. Delete goes through a confirmation
 * dialog to the presenter. The presenter answers through itemRemoved or removeError, and a
 * successful removal is broadcast as a sticky EntityDeletedEvent before the screen closes.
 */
package br.com.pelnotra.ui.activities.cashflow;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import br.com.pelnotra.R;
import br.com.pelnotra.domain.events.EntityDeletedEvent;
import br.com.pelnotra.domain.events.EntityUpdatedEvent;
import br.com.pelnotra.domain.models.CashflowItem;
import br.com.pelnotra.presenter.outgoing.CashflowDetailsPresenter;
import br.com.pelnotra.presenter.view.CashflowDetailsView;
import br.com.pelnotra.ui.activities.commons.BaseActivity;

import butterknife.InjectView;

import de.greenrobot.event.EventBus;

import java.text.NumberFormat;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class CashflowDetailsActivity extends BaseActivity implements CashflowDetailsView {
    @InjectView(R.id.cashflow_io)
    TextView mIo;

    @InjectView(R.id.cashflow_description)
    TextView mDescription;

    @InjectView(R.id.cashflow_date)
    TextView mDate;

    @InjectView(R.id.cashflow_amount)
    TextView mAmount;

    @InjectView(R.id.cashflow_payment_mothod)
    TextView mMethod;

    @InjectView(R.id.cashflow_user)
    TextView mUser;

    private CashflowDetailsPresenter presenter;
    private CashflowItem cashflow;

    /**
     * Shared by every instance, it formats dates as day/month/year and always prints them in UTC,
     * not in the device zone.
     */
    static DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy").withZoneUTC();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When state was saved, the saved copy replaces the intent extra. This keeps an entry that
        // was replaced by an update event while the screen was alive.
        cashflow = getIntent().getParcelableExtra("br.com.pelnotra.CASHFLOW");

        if (savedInstanceState != null) {
            cashflow = savedInstanceState.getParcelable("br.com.pelnotra.CASHFLOW");
        }

        // Fails fast: every later method dereferences cashflow without checking it.
        if (cashflow == null) {
            throw new IllegalArgumentException("Cashflow must not be null");
        }

        presenter = new CashflowDetailsPresenter(this);
        presenter.init();

        configureToolbar();
        bindCashflowInformation();
    }

    private void bindCashflowInformation() {
        NumberFormat format = NumberFormat.getCurrencyInstance();
        // The currency symbol of the default locale; a space is inserted after it. For example,
        // under a US locale 12.5 formats as "$12.50" and is shown as "$ 12.50".
        String iso = format.getCurrency().getSymbol();

        mAmount.setText(format.format(cashflow.amount).replace(iso, iso + " "));

        if (cashflow.transactionDate != null) {
            // The stored Date is wrapped with the device zone, but formatter prints the instant in
            // UTC, so the day shown is the UTC calendar day of that instant.
            DateTime date = new DateTime(cashflow.transactionDate, DateTimeZone.getDefault());
            mDate.setText(formatter.print(date.getMillis()));
        }

        mDescription.setText(cashflow.description);

        if (cashflow.paymentMethod != null) {
            mMethod.setText(cashflow.paymentMethod.name);
        }

        if (cashflow.user != null) {
            mUser.setText(cashflow.user.name);
        }

        // Any io value other than "in" is labelled as outgoing. A null io throws here, because
        // equals is called on it.
        mIo.setText(cashflow.io.equals("in") ? getString(R.string.cashflow_in) : getString(R.string.cashflow_out));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_cashflow_details;
    }

    @Override
    protected boolean hasDrawer() {
        return false;
    }

    private void configureToolbar() {
        toolbar.setTitle(getString(R.string.details));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the current entry under the same key that onCreate reads, so it survives
        // recreation.
        outState.putParcelable("br.com.pelnotra.CASHFLOW", cashflow);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cashflow_details, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled unless the item falls through to the superclass; the home button behaves like
        // the back button.
        boolean handled = true;

        switch (item.getItemId()) {
            case R.id.action_edit:
                openEdit();
                break;

            case R.id.action_delete:
                confirmDelete();
                break;

            case android.R.id.home:
                onBackPressed();
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    private void openEdit() {
        Intent i = new Intent(this, CashflowManageActivity.class);
        // Passes the entry currently shown, which includes any update received through onEvent.
        i.putExtra("br.com.pelnotra.CASHFLOW", cashflow);
        startActivity(i);
    }

    private void confirmDelete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getString(R.string.delete_cashflow));
        builder.setMessage(R.string.delete_cashflow_message);

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Removal is asynchronous: the presenter reports back through itemRemoved or
                // removeError.
                presenter.delete(cashflow);
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void itemRemoved() {
        Toast.makeText(this, getString(R.string.cashflow_payable_removed), Toast.LENGTH_LONG).show();
        // A sticky post keeps the event for subscribers that register after this screen finishes,
        // such as the screen it returns to.
        EventBus.getDefault().postSticky(new EntityDeletedEvent<>(cashflow));
        supportFinishAfterTransition();
    }

    /**
     * EventBus calls this by its onEvent name when an update is posted and this activity is
     * subscribed. It adopts the edited entity and redraws every field from it.
     */
    public void onEvent(EntityUpdatedEvent<CashflowItem> event) {
        cashflow = event.entity;
        supportInvalidateOptionsMenu();
        bindCashflowInformation();
    }

    @Override
    public void removeError(String message) {
        Toast.makeText(this, getString(R.string.cashflow_remove_error), Toast.LENGTH_LONG).show();
    }
}
