/*
 * Shows a single Incoming taken from the intent or restored from saved state, filling the injected
 * views in bindIncomingInformation from either its recorded payment or its open balance. The card
 * button switches on hasPayment: with a payment it asks for confirmation and calls
 * presenter.refund, and without one it hands the Incoming to IncomingManageActivity and closes.
 * onEvent accepts EntityUpdatedEvent posts, such as the sticky one
 * IncomingManageActivity.persisted sends, then replaces the held Incoming and rebinds, so the
 * screen follows later edits. bindIncomingInformation is only called after super.onCreate, since
 * it writes to every injected field.
 */
package br.com.pelnotra.ui.activities.incoming;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.pelnotra.R;
import br.com.pelnotra.domain.events.EntityUpdatedEvent;
import br.com.pelnotra.domain.models.Incoming;
import br.com.pelnotra.presenter.incoming.IncomingDetailsPresenter;
import br.com.pelnotra.presenter.view.IncomingDetailsView;
import br.com.pelnotra.ui.activities.commons.BaseActivity;
import br.com.pelnotra.util.PelnoTraUtils;

import butterknife.InjectView;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;

import java.text.NumberFormat;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class IncomingDetailsActivity extends BaseActivity implements IncomingDetailsView {
    private Incoming incoming;
    /**
     * Formats dates as day/month/year in UTC, so a date stored as midnight UTC prints as the same
     * calendar day whatever the device time zone.
     */
    static DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy").withZoneUTC();

    @InjectView(R.id.payment_layout)
    LinearLayout mPaymentView;

    @InjectView(R.id.card_label)
    TextView mCardLabel;

    @InjectView(R.id.customer_name)
    TextView mCustomerName;

    @InjectView(R.id.incoming_type)
    TextView mIncomingType;

    @InjectView(R.id.incoming_insurance)
    TextView mIncomingInsurance;

    @InjectView(R.id.incoming_expiration_date)
    TextView mExpirationDate;

    @InjectView(R.id.incoming_payment_date)
    TextView mPaymentDate;

    @InjectView(R.id.incoming_balance)
    TextView mBalance;

    @InjectView(R.id.amount)
    TextView mAmount;

    @InjectView(R.id.incoming_payment_amount)
    TextView mPaymentAmount;

    @InjectView(R.id.incoming_payment_method)
    TextView mPaymentMethod;

    private IncomingDetailsPresenter presenter;

    /**
     * Set by the last bind from whether incoming.payment exists; onClick reads it to choose
     * between refund and edit.
     */
    private boolean hasPayment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        incoming = getIntent().getParcelableExtra("br.com.pelnotra.INCOMING");

        // After recreation the saved copy wins over the intent extra, so an Incoming replaced by
        // onEvent is not reset to the one the screen was opened with.
        if (savedInstanceState != null) {
            incoming = savedInstanceState.getParcelable("br.com.pelnotra.INCOMING");
        }

        // Neither source supplied an Incoming, and every later method dereferences it.
        if (incoming == null) throw new IllegalArgumentException("Incoming must not be null");

        presenter = new IncomingDetailsPresenter(this);
        presenter.init();

        configureToolbar();

        bindIncomingInformation();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same key that onCreate reads back.
        outState.putParcelable("br.com.pelnotra.INCOMING", incoming);
    }

    private void bindIncomingInformation(){
        // One currency formatter from the default locale serves every amount in this bind, and
        // each result gets a space after the symbol: in a locale that prints 12.5 as "$12.50", the
        // view shows "$ 12.50".
        NumberFormat numberFormat = NumberFormat.getCurrencyInstance();
        final String currencySymbol = numberFormat.getCurrency().getSymbol();

        mIncomingType.setText(getString(R.string.empty));

        if(incoming.payment != null) {
            // Set back to false in the else branch when a later event delivers an incoming
            // without a payment.
            hasPayment = true;

            mCardLabel.setText(getString(R.string.refund_incoming));
            mPaymentView.setVisibility(View.VISIBLE);
            // The payment date is printed from its epoch millis in UTC.
            mPaymentDate.setText(formatter.print(incoming.paymentDate.getTime()));

            // With a payment, mAmount takes the payment's amount and mPaymentAmount the entry's
            // own amount, and mPaymentView is made visible only in this branch.
            mAmount.setText(numberFormat.format(incoming.payment.amount).replace(currencySymbol, currencySymbol + " "));
            mPaymentAmount.setText(numberFormat.format(incoming.amount).replace(currencySymbol, currencySymbol + " "));
            mIncomingType.setText(PelnoTraUtils.getPaymentTypeName(this, incoming.payment.paymentType));
            mBalance.setText(numberFormat.format(incoming.payment.balance).replace(currencySymbol, currencySymbol + " "));
            mExpirationDate.setText(formatter.print(new DateTime(incoming.payment.expirationDate, DateTimeZone.UTC).getMillis()));
        }
        else {
            // Without a payment the payment rows are hidden, and type, balance, expiration and
            // amount come from the entry itself; mPaymentDate and mPaymentAmount keep whatever
            // text they already had.
            hasPayment = false;
            mPaymentView.setVisibility(View.GONE);
            mCardLabel.setText(getString(R.string.pay_plot));
            mIncomingType.setText(PelnoTraUtils.getPaymentTypeName(this, incoming.paymentType));
            mBalance.setText(numberFormat.format(incoming.balance).replace(currencySymbol, currencySymbol + " "));
            mExpirationDate.setText(formatter.print(new DateTime(incoming.expirationDate, DateTimeZone.UTC)));
            mAmount.setText(numberFormat.format(incoming.amount).replace(currencySymbol, currencySymbol + " "));
        }

        if(incoming.customer != null) {
            mCustomerName.setText(incoming.customer.name);
        }
        else {
            mCustomerName.setText(getString(R.string.empty));
        }

        // With no insurance, the field is cleared, so no text from an earlier bind remains.
        if(incoming.dentalInsurance != null) {
            mIncomingInsurance.setText(incoming.dentalInsurance.name);
        }
        else {
            mIncomingInsurance.setText(getString(R.string.empty));
        }

        if(incoming.paymentMethod != null){
            mPaymentMethod.setText(incoming.paymentMethod.name);
        }
        else{
            mPaymentMethod.setText(getString(R.string.empty));
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_incoming_details;
    }

    @Override
    protected boolean hasDrawer() {
        return false;
    }

    private void configureToolbar() {
        // Called once from onCreate, after the presenter has been created and initialised.
        toolbar.setTitle(getString(R.string.details));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_incoming_details, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res = true;

        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back key.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                // Other items go to the base class, and its answer is returned as this method's
                // result.
                res = super.onOptionsItemSelected(item);
        }

        return res;
    }

    @OnClick(R.id.card_refund)
    public void onClick(){
        if(hasPayment){
            // An entry with a payment can only be refunded from here, and only after the
            // confirmation dialog.
            confirmRefund();
        }
        else{
            // Otherwise the current entry is passed to the payment screen under the same key this
            // activity reads. This screen then finishes, so going back from there does not land on
            // it.
            Intent i = new Intent(this, IncomingManageActivity.class);
            i.putExtra("br.com.pelnotra.INCOMING", incoming);
            startActivity(i);
            finish();
        }
    }

    private void confirmRefund(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.refund_incoming));
        builder.setMessage(R.string.refund_incoming_message);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.refund, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Only the positive button reaches the presenter; the cancel button just closes
                // the dialog.
                presenter.refund(incoming);
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Replaces the held Incoming with the event's entity, rebuilds the options menu and rebinds
     * every view, which also recomputes hasPayment and the card label.
     */
    public void onEvent(EntityUpdatedEvent<Incoming> e) {
        incoming = e.entity;
        supportInvalidateOptionsMenu();
        bindIncomingInformation();
    }

    @Override
    public void itemRemoved() {

    }

    @Override
    public void removeError(String msg) {

    }

    @Override
    public void refundError(String msg) {

    }

    @Override
    public void itemRefunded() {
        Toast.makeText(this, getString(R.string.outgoing_payable_removed), Toast.LENGTH_LONG).show();
        // Posting sticky keeps the event for subscribers that register later, so a screen opened
        // after this one finishes still receives the refunded entry.
        EventBus.getDefault().postSticky(new EntityUpdatedEvent<>(incoming));
        // Closes the screen once the refund has been reported.
        supportFinishAfterTransition();
    }
}
