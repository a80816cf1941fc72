/*
 * Shows one payment: its type, description, due date and amounts, a toolbar colour based on how
 * much has been paid, and a list of past payments with delete buttons. The payment arrives as a
 * parcelable extra, or from saved state on recreation. It lives in the payment field that every
 * bind method reads. A presenter is created in onCreate, re-attached and asked to reload in
 * onResume, and released in onPause. It answers through the PaymentDetailsView callbacks. The
 * onEvent handlers apply changes made on other screens, and this screen posts sticky
 * EntityDeletedEvent and EntityUpdatedEvent objects for other screens to pick up.
 */
package br.com.pelnotra.ui.activities.payment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import br.com.jalvanex.commons.system.AndroidUtils;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.events.EntityDeletedEvent;
import br.com.pelnotra.domain.events.EntityUpdatedEvent;
import br.com.pelnotra.domain.events.PaymentEvent;
import br.com.pelnotra.domain.models.Payment;
import br.com.pelnotra.presenter.outgoing.PaymentDetailsPresenter;
import br.com.pelnotra.presenter.view.PaymentDetailsView;
import br.com.pelnotra.ui.activities.commons.BaseActivity;
import br.com.pelnotra.util.PelnoTraUtils;

import butterknife.InjectView;
import butterknife.OnClick;

import com.github.johnkil.print.PrintDrawable;

import de.greenrobot.event.EventBus;

import java.text.NumberFormat;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class PaymentDetailsActivity extends BaseActivity implements PaymentDetailsView {

    /**
     * Shared by every instance. It prints day/month/year in UTC for whatever instant it is given,
     * so the zone used to build the DateTime does not affect the printed date.
     */
    static DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy").withZoneUTC();

    @InjectView(R.id.type) TextView mType;
    @InjectView(R.id.payment_description) TextView mDescription;
    @InjectView(R.id.card_pay) CardView mPayCard;
    @InjectView(R.id.card_history) CardView mCardHistory;
    @InjectView(R.id.history_progress) ProgressBar mProgress;
    @InjectView(R.id.history_layout) LinearLayout mHistoryView;
    @InjectView(R.id.expiration_date) TextView mExpiration;
    @InjectView(R.id.amount) TextView mAmount;
    @InjectView(R.id.payment_amount) TextView mPaymentAmount;
    @InjectView(R.id.balance) TextView mBalance;
    @InjectView(R.id.payment_type) TextView mPaymentType;

    /**
     * The payment on display. It is replaced by refreshes and update events, and its amounts are
     * changed in place when history entries are added or removed.
     */
    private Payment payment;
    private PaymentDetailsPresenter presenter;
    /**
     * Stays null until the presenter delivers the history through historyAvailable.
     */
    private List<Payment> paymentHistory;
    /**
     * The sticky event this screen last posted. It is kept so it can be removed before the next
     * one is posted, leaving at most one sticky update from this screen.
     */
    private EntityUpdatedEvent<Payment> updateEvent;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Uses the same key as the intent extra, so that onCreate can read it back.
        outState.putParcelable("br.com.pelnotra.PAYMENT", payment);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        payment = getIntent().getParcelableExtra("br.com.pelnotra.PAYMENT");

        // Saved state takes priority over the intent extra. If the bundle lacks the key,
        // getParcelable returns null and the check below throws.
        if(savedInstanceState != null) {
            payment = savedInstanceState.getParcelable("br.com.pelnotra.PAYMENT");
        }

        if(payment == null) {
            throw new IllegalArgumentException("Outgoing must not be null");
        }

        presenter = new PaymentDetailsPresenter(this);
        presenter.init();

        configureToolbar();

        bindPaymentView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The view is set again on every resume because onPause released the presenter. reload
        // then fetches the latest data each time the screen returns.
        presenter.setView(this);
        presenter.reload(payment);
    }

    @Override
    protected void onPause() {
        super.onPause();

        presenter.release();
    }

    /**
     * Picks the toolbar colour from paymentAmount against amount. It is red when nothing was paid
     * (null, or a whole part of zero, e.g. 0.5), green when the two are equal, yellow for a
     * positive partial payment such as 40 of 100, and red when negative. equals compares the boxed
     * values exactly.
     */
    @SuppressLint("NewApi")
    private void bindPaymentView() {
        int color;

        // Configura a cor da barra
        if(payment.paymentAmount == null || payment.paymentAmount.intValue() == 0) {
            color = getResources().getColor(R.color.red_circle);
        } else {
            if(payment.paymentAmount.equals(payment.amount)) {
                color = getResources().getColor(R.color.green_circle);
            } else {
                if(payment.paymentAmount.intValue() > 0) {
                    color = getResources().getColor(R.color.yellow_circle);
                } else {
                    color = getResources().getColor(R.color.red_circle);
                }
            }
        }

        toolbar.setBackgroundColor(color);

        // On Lollipop the status bar gets a darker shade of the same colour. The HSV value is
        // scaled by 0.8, so a value of 1.0 becomes 0.8.
        if(AndroidUtils.isLollipop()) {
            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            hsv[2] *= 0.8f; // value component
            color = Color.HSVToColor(hsv);

            getWindow().setStatusBarColor(color);
        }

        String type = PelnoTraUtils.getPaymentTypeName(this, payment.paymentType);

        mType.setText(type);

        mDescription.setText(payment.description);

        // The pay card is hidden only when the payment is flagged paid and the balance is exactly
        // zero. balance is unboxed here, so it must be non-null when paid is true.
        if(payment.paid && payment.balance == 0D) {
            mPayCard.setVisibility(View.GONE);
        } else {
            mPayCard.setVisibility(View.VISIBLE);
        }

        // Computa a data de vencimento formatada
        if(payment.expirationDate != null) {
            DateTime date = new DateTime(payment.expirationDate, DateTimeZone.getDefault());
            mExpiration.setText(formatter.print(date.getMillis()));
        }

        // Uses the default locale's currency format.
        NumberFormat format = NumberFormat.getCurrencyInstance();

        // Preciso substituir o símbolo
        String symbol = format.getCurrency().getSymbol();

        // Inserts a space after the currency symbol: for example, "$1.50" becomes "$ 1.50".
        mAmount.setText(format.format(payment.amount).replace(symbol, symbol + " "));

        // For each optional field, a null value leaves that TextView's previous text in place.
        if(payment.paymentAmount != null) {
            mPaymentAmount.setText(format.format(payment.paymentAmount).replace(symbol, symbol + " "));
        }

        if(payment.balance != null) {
            mBalance.setText(format.format(payment.balance).replace(symbol, symbol + " "));
        }

        if(payment.paymentMethod != null) {
            mPaymentType.setText(payment.paymentMethod.name);
        }
    }

    private void configureToolbar() {
        toolbar.setTitle(getString(R.string.details));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_payment_details;
    }

    @Override
    protected boolean hasDrawer() {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_payment_details, menu);

        MenuItem menuItem = menu.findItem(R.id.action_edit);
        // The menu icons are drawn from font glyphs by PrintDrawable, in the toolbar icon colour
        // and size.
        menuItem.setIcon(new PrintDrawable.Builder(this)
                .iconTextRes(R.string.ic_action_edit)
                .iconColorRes(R.color.toolbar_icon)
                .iconSizeRes(R.dimen.toolbar_icon_size)
                .build());

        menuItem = menu.findItem(R.id.action_delete);
        menuItem.setIcon(new PrintDrawable.Builder(this)
                .iconTextRes(R.string.ic_trash)
                .iconColorRes(R.color.toolbar_icon)
                .iconSizeRes(R.dimen.toolbar_icon_size)
                .build());

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_edit:
                startEditActivity();
                return true;
            case R.id.action_delete:
                confirmDelete();
                return false;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void startEditActivity() {
        Intent intent = new Intent(this, PaymentManageActivity.class);
        // Hands the same payment to the edit screen under the shared key.
        intent.putExtra("br.com.pelnotra.PAYMENT", payment);

        startActivity(intent);
    }

    /**
     * Only the positive button calls presenter.delete. The outcome comes back through itemRemoved
     * or removeError.
     */
    private void confirmDelete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.delete_payment));
        builder.setMessage(R.string.delete_payment_message);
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

                presenter.delete(payment);
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void itemRemoved() {
        Toast.makeText(this, getString(R.string.payment_removed), Toast.LENGTH_SHORT).show();

        // Posted as sticky so that subscribers registering later still receive the deletion.
        EventBus.getDefault().postSticky(new EntityDeletedEvent<>(payment));

        finish();
    }

    @Override
    public void removeError(String errorMessage) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void historyAvailable(List<Payment> history) {
        paymentHistory = history;

        fillHistoryCard();
    }

    /**
     * Rebuilds the history rows from paymentHistory. It clears the old rows first so repeated
     * calls do not duplicate them, and it hides the whole card when the list is null or empty.
     */
    private void fillHistoryCard() {
        mHistoryView.removeAllViews();

        if(paymentHistory == null || paymentHistory.isEmpty()) {
            mCardHistory.setVisibility(View.GONE);

            return;
        }

        mCardHistory.setVisibility(View.VISIBLE);

        // The loop variable shadows the payment field, so inside this loop "payment" is the
        // history entry.
        for(Payment payment : paymentHistory) {
            // The row is inflated against mCardHistory only for layout parameters (attach false),
            // then added to mHistoryView below.
            View view = LayoutInflater.from(this).inflate(R.layout.item_payment_history, mCardHistory, false);

            if(payment.paymentDate != null) {
                DateTime date = new DateTime(payment.paymentDate, DateTimeZone.getDefault());
                TextView paymentDate = (TextView) view.findViewById(R.id.date);
                paymentDate.setText(formatter.print(date.getMillis()));
            }

            NumberFormat format = NumberFormat.getCurrencyInstance();
            // Preciso substituir o símbolo
            String symbol = format.getCurrency().getSymbol();

            TextView paymentAmount = (TextView) view.findViewById(R.id.payment_amount);

            if(payment.amount != null) {
                paymentAmount.setText(format.format(payment.amount).replace(symbol, symbol + " "));
            }

            View deleteView = view.findViewById(R.id.delete_history);
            // The delete button carries its entry as a tag so that the shared listener knows which
            // entry to remove.
            deleteView.setTag(payment);
            deleteView.setOnClickListener(onClickHistoryItem);

            mHistoryView.addView(view);
        }
    }

    /**
     * Shared by every history row. It reads the entry from the tag, clears the rows and shows
     * progress, then asks the presenter to remove that entry from the displayed payment.
     */
    private View.OnClickListener onClickHistoryItem = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Payment historyPayment = (Payment) v.getTag();

            // Remove o histórico exibido
            mHistoryView.removeAllViews();
            mProgress.setVisibility(View.VISIBLE);

            presenter.removeHistory(historyPayment, payment);
        }
    };

    @Override
    public void historyError(String errorMessage) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();

        // Rebuilds the rows from the kept list, restoring the ones cleared when removal began.
        fillHistoryCard();
    }

    @Override
    public void hideLoadingHistory() {
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void paymentHistoryRemoved(Payment removedPayment) {
        // Remove o pagamento da lista
        if(paymentHistory != null && !paymentHistory.isEmpty()) {
            paymentHistory.remove(removedPayment);

            if(payment.paymentAmount != null) {
                payment.paymentAmount = payment.paymentAmount - removedPayment.amount;
                payment.balance = payment.balance + removedPayment.amount;
            }

            bindPaymentView();
        }

        fillHistoryCard();
    }

    @Override
    public void paymentHistoryRemoveError(String errorMessage) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void paymentRefreshed(Payment result) {
        payment = result;

        bindPaymentView();

        if(updateEvent != null) {
            EventBus.getDefault().removeStickyEvent(updateEvent);
        }

        updateEvent = new EntityUpdatedEvent<>(result);
        EventBus.getDefault().postSticky(updateEvent);
    }

    @Override
    public void showLoadingHistory() {
        mProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Marks the payment paid before opening the pay screen, so that screen receives it with paid
     * set to true.
     */
    @OnClick(R.id.card_pay)
    public void onClickPay() {
        payment.paid = true;

        startPayActivity();
    }

    private void startPayActivity() {
        Intent intent = new Intent(this, PaymentPayActivity.class);
        intent.putExtra("br.com.pelnotra.PAYMENT", payment);

        startActivity(intent);
    }

    @SuppressWarnings("unused")
    public void onEvent(EntityUpdatedEvent<Payment> event) {
        payment = event.entity;

        fillHistoryCard();
        bindPaymentView();
    }

    @SuppressWarnings("unused")
    public void onEvent(PaymentEvent event) {
        if(paymentHistory != null) {
            paymentHistory.add(event.payment);
        }

        mCardHistory.setVisibility(View.VISIBLE);

        if(payment.paymentAmount == null) {
            payment.paymentAmount = 0D;
        }
        if(event.payment.paymentAmount != null) {
            payment.paymentAmount += event.payment.paymentAmount;
            payment.balance -= event.payment.paymentAmount;
        }


        payment.paid = true;

        // A fresh presenter reloads the payment and asks for a refresh, whose result arrives
        // through paymentRefreshed.
        presenter = new PaymentDetailsPresenter(this);
        presenter.reload(payment);
        presenter.refreshPayment(payment);

        // Removing the sticky event prevents the same payment from being counted again when it is
        // delivered a second time.
        EventBus.getDefault().removeStickyEvent(event);

        bindPaymentView();
    }
}
