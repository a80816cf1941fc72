/*
 * Shows one outgoing record and lets the user edit, delete or refund it. onCreate takes the record
 * from saved state or the launching intent, creates an OutgoingDetailsPresenter and fills the
 * views through bindOutgoingInformation. Delete and refund each go through a confirmation dialog
 * and then the presenter, which answers through itemRemoved, itemRefunded, removeError or
 * refundError. Both success callbacks post a sticky event carrying the record and close the
 * screen. onEvent swaps in an updated record, rebuilds the menu and rebinds the views.
 */
package br.com.pelnotra.ui.activities.outgoing;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.pelnotra.R;
import br.com.pelnotra.domain.events.EntityDeletedEvent;
import br.com.pelnotra.domain.events.EntityUpdatedEvent;
import br.com.pelnotra.domain.models.Outgoing;
import br.com.pelnotra.presenter.outgoing.OutgoingDetailsPresenter;
import br.com.pelnotra.presenter.view.OutgoingDetailsView;
import br.com.pelnotra.ui.activities.commons.BaseActivity;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.github.johnkil.print.PrintDrawable;

import de.greenrobot.event.EventBus;

import java.text.NumberFormat;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class OutgoingDetailsActivity extends BaseActivity implements OutgoingDetailsView {

    /**
     * Dates are printed in UTC whatever zone their DateTime was built in, because print takes only
     * the raw milliseconds.
     */
    static DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy").withZoneUTC();

    private Outgoing outgoing;
    private OutgoingDetailsPresenter presenter;
    /**
     * Set only by itemRefunded. onCreateOptionsMenu checks it so edit and delete stay hidden after
     * a refund, even though the cleared, unpaid record would otherwise qualify.
     */
    private boolean refunded;

    @InjectView(R.id.outgoing_payment_amount)
    TextView mPaymentAmount;
    @InjectView(R.id.outgoing_payment_method)
    TextView mPaymentMethod;
    @InjectView(R.id.card_refund)
    CardView mRefundCard;
    @InjectView(R.id.payment_layout)
    LinearLayout mPaymentView;
    @InjectView(R.id.outgoing_amount)
    TextView mAmount;
    @InjectView(R.id.outgoing_expiration_date)
    TextView mExpirationDate;
    @InjectView(R.id.outgoing_payment_date)
    TextView mPaymentDate;
    @InjectView(R.id.outgoing_description)
    TextView mDescription;
    @InjectView(R.id.outgoing_category)
    TextView mCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state overrides the intent, so a recreated screen keeps the record as last changed
        // by onEvent or itemRefunded, not the one it was launched with.
        outgoing = getIntent().getParcelableExtra("br.com.pelnotra.OUTGOING");
        if(savedInstanceState != null) {
            outgoing = savedInstanceState.getParcelable("br.com.pelnotra.OUTGOING");
        }
        // Fails at once when neither source supplied a record, since the methods below dereference
        // outgoing without checking.
        if (outgoing == null) {
            throw new IllegalArgumentException("Outgoing must not be null");
        }

        presenter = new OutgoingDetailsPresenter(this);
        presenter.init();

        configureToolbar();
        bindOutgoingInformation();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current record under the same key that onCreate reads back.
        outState.putParcelable("br.com.pelnotra.OUTGOING", outgoing);
    }

    private void bindOutgoingInformation() {
        // Uses the default locale's currency format and adds a space after the symbol: if the
        // format yields $12.50, the label reads $ 12.50.
        NumberFormat nf = NumberFormat.getCurrencyInstance();
        String currency = nf.getCurrency().getSymbol();

        mAmount.setText(nf.format(outgoing.amount).replace(currency, currency + " "));
        // A missing expiration date, category or payment date is skipped, not cleared. On a rebind
        // those labels keep whatever they showed before.
        if(outgoing.expirationDate != null) {
            DateTime dateTime = new DateTime(outgoing.expirationDate, DateTimeZone.getDefault());
            mExpirationDate.setText(formatter.print(dateTime.getMillis()));
        }

        mDescription.setText(outgoing.description);
        if(outgoing.chartOfAccount != null) {
            mCategory.setText(outgoing.chartOfAccount.name);
        }

        // Payment info
        if(outgoing.paymentAmount == null && outgoing.paymentMethod == null) {
            // The payment block is hidden only when both amount and method are missing. If only
            // one of them is present, the block is shown and the other label is left as it was.
            mPaymentView.setVisibility(View.GONE);
        } else {
            mPaymentView.setVisibility(View.VISIBLE);
            if(outgoing.paymentMethod != null) {
                mPaymentMethod.setText(outgoing.paymentMethod.name);
            }

            if(outgoing.paymentAmount != null) {
                mPaymentAmount.setText(nf.format(outgoing.paymentAmount).replace(currency, currency + " "));
            }
        }

        if(outgoing.paymentDate != null) {
            DateTime dt = new DateTime(outgoing.paymentDate, DateTimeZone.UTC);
            mPaymentDate.setText(formatter.print(dt.getMillis()));
        }

        // The refund card appears only for a paid record that has a payment amount. An unpaid
        // record, or a paid one with no amount, hides it.
        if(outgoing.paid && outgoing.paymentAmount != null) {
            mRefundCard.setVisibility(View.VISIBLE);
        } else {
            mRefundCard.setVisibility(View.GONE);
        }
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_outgoing_details;
    }

    @Override
    protected boolean hasDrawer() {
        return false;
    }

    private void configureToolbar() {
        toolbar.setTitle(getString(R.string.details));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_outgoing_details, menu);

        // Edit and delete get icons and are made visible only if no refund happened here and the
        // record is unpaid or lacks a payment amount. A paid record with an amount, the same case
        // that shows the refund card, gets neither item.
        if(!refunded && (!outgoing.paid || outgoing.paymentAmount == null)) {
            MenuItem edit = menu.findItem(R.id.action_edit);
            edit.setIcon(new PrintDrawable.Builder(this)
                    .iconTextRes(R.string.ic_action_edit)
                    .iconColorRes(R.color.toolbar_icon)
                    .iconSizeRes(R.dimen.toolbar_icon_size)
                    .build()).setVisible(true);

            MenuItem delete = menu.findItem(R.id.action_delete);
            delete.setIcon(new PrintDrawable.Builder(this)
                    .iconTextRes(R.string.ic_trash)
                    .iconColorRes(R.color.toolbar_icon)
                    .iconSizeRes(R.dimen.toolbar_icon_size)
                    .build()).setVisible(true);
        }


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;

        // Home acts as back, and edit and delete are handled here. Any other item goes to the base
        // class.
        switch(item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                consumed = true;
                break;
            case R.id.action_edit:
                startEditActivity();
                consumed = true;
                break;
            case R.id.action_delete:
                confirmDelete();
                consumed = false;
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
        }


        return consumed;
    }

    private void startEditActivity() {
        // The editor receives the current record under the same extra key this screen reads.
        Intent intent = new Intent(this, OutgoingManageActivity.class);
        intent.putExtra("br.com.pelnotra.OUTGOING", outgoing);
        startActivity(intent);
    }

    private void confirmDelete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.delete_outgoing));
        builder.setMessage(R.string.delete_outgoing_message);

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        // Deletion starts only after the positive button is pressed. The presenter then answers
        // through itemRemoved or removeError.
        builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                presenter.delete(outgoing);
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void confirmRefund() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.refund_outgoing));
        builder.setMessage(R.string.refund_outgoing_message);

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        // The refund likewise waits for confirmation, and the presenter answers through
        // itemRefunded or refundError.
        builder.setPositiveButton(R.string.refund, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                presenter.refund(outgoing);
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void itemRemoved() {
        Toast.makeText(this, getString(R.string.outgoing_payable_removed), Toast.LENGTH_LONG).show();
        // The sticky post keeps the event for subscribers that register after this screen closes.
        // It also reaches those registered now.
        EventBus.getDefault().postSticky(new EntityDeletedEvent<>(outgoing));

        // Closes the screen, playing a shared-element return transition if one is set.
        supportFinishAfterTransition();
    }

    /**
     * greenrobot EventBus delivers events by the onEvent method name. The menu is invalidated so
     * onCreateOptionsMenu re-checks edit and delete for the new record, and then the views are
     * rebound.
     */
    public void onEvent(EntityUpdatedEvent<Outgoing> entityUpdatedEvent) {
        outgoing = entityUpdatedEvent.entity;

        supportInvalidateOptionsMenu();
        bindOutgoingInformation();
    }

    @Override
    public void removeError(String error) {
        Toast.makeText(this, getString(R.string.outgoing_payable_remove_error), Toast.LENGTH_LONG).show();
    }

    @Override
    public void refundError(String error) {
        Toast.makeText(this, getString(R.string.outgoing_paid_refund_error), Toast.LENGTH_LONG).show();
    }

    @Override
    public void itemRefunded() {
        Toast.makeText(this, getString(R.string.outgoing_payable_removed), Toast.LENGTH_LONG).show();
        // The record is reset to unpaid with no method, date or amount before it is posted, so
        // subscribers receive it in its refunded state.
        outgoing.paid = false;
        outgoing.paymentMethod = null;
        outgoing.paymentDate = null;
        outgoing.paymentAmount = null;

        refunded = true;

        EventBus.getDefault().postSticky(new EntityUpdatedEvent<>(outgoing));

        supportFinishAfterTransition();
    }

    /**
     * Opens the refund confirmation. The injector wires this method to taps on the refund card.
     */
    @Optional
    @OnClick(R.id.card_refund)
    public void onClickRefund() {
        confirmRefund();
    }
}
