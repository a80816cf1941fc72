/*
 * Shows payments as cards with the formatted amount, a due or paid date, the first letter of the
 * payment type name, the description, and a paid, partial or pending status with a matching
 * colored dot. Tapping a card opens PaymentDetailsActivity with the tapped Payment passed as an
 * extra. bindItem fills all of these views from the Payment and the activity's resources.
 */
package br.com.pelnotra.ui.adapters;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import br.com.elnevia.views.adapters.BaseAdapter;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.Payment;
import br.com.pelnotra.ui.activities.payment.PaymentDetailsActivity;
import br.com.pelnotra.ui.fragments.customer.payments.PaymentsFragment;
import br.com.pelnotra.util.PelnoTraUtils;

import butterknife.InjectView;

import java.text.NumberFormat;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class PaymentsAdapter extends BaseAdapter<Payment> {
    /**
     * Shared by all holders. Printing in UTC matches the UTC DateTime built in bindItem, so the
     * day shown does not move with the device's time zone.
     */
    private static DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy").withZoneUTC();
    private final FragmentActivity mContext;

    private final PaymentsFragment fragment;

    public PaymentsAdapter(FragmentActivity context, PaymentsFragment fragment) {
        mContext = context;
        this.fragment = fragment;
    }

    @Override
    protected int getLayoutForType(int type) {
        return R.layout.payment_card_item;
    }

    @Override
    protected BaseAdapter.ViewHolder<Payment> onCreateViewHolder(View itemView) {
        return new ViewHolder(itemView, this);
    }

    public class ViewHolder extends BaseAdapter.ViewHolder<Payment> {
        @InjectView(R.id.label_text) protected TextView mLabelText;
        @InjectView(R.id.type_text) protected TextView mTypeText;
        @InjectView(R.id.description_text) protected TextView mDescriptionText;
        @InjectView(R.id.payment_type) protected TextView mPaymentTypeText;
        @InjectView(R.id.frame_color_payment) protected View mColorPayment;
        @InjectView(R.id.date_text) protected TextView mDateText;


        ViewHolder(View itemView, PaymentsAdapter adapter) {
            super(itemView, adapter);

            // The listener is set on the whole adapter, not on this holder. It fetches the Payment
            // by the clicked index i, so the same listener serves every row.
            PaymentsAdapter.this.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent intent = new Intent(mContext, PaymentDetailsActivity.class);
                    // Payment must be Serializable or Parcelable for this putExtra overload to
                    // compile.
                    intent.putExtra("br.com.pelnotra.PAYMENT", PaymentsAdapter.this.getItem(i));
                    mContext.startActivity(intent);
                }
            });
        }

        @Override
        protected void bindItem(Payment payment, int position) {
            NumberFormat nf = NumberFormat.getCurrencyInstance();
            String currencySymbol = nf.getCurrency().getSymbol();
            // Adds a space after the symbol of the default locale's currency; for example, with a
            // US default locale, 12.5 formats as $12.50 and is shown as $ 12.50.
            mLabelText.setText(nf.format(payment.amount).replace(currencySymbol, currencySymbol + " "));

            // The expiration date wins when both dates exist. With neither, the text is cleared so
            // a recycled row shows no stale date.
            if (payment.expirationDate != null) {
                DateTime dateTime = new DateTime(payment.expirationDate, DateTimeZone.UTC);
                mDateText.setText(formatter.print(dateTime.toLocalDate()));
            } else if (payment.paymentDate != null) {
                DateTime dateTime = new DateTime(payment.paymentDate, DateTimeZone.UTC);
                mDateText.setText(formatter.print(dateTime.toLocalDate()));
            } else {
                mDateText.setText("");
            }

            String paymentType = PelnoTraUtils.getPaymentTypeName(mContext, payment.paymentType);
            // Shows only the first character of the type name, so the name must be non-empty.
            mPaymentTypeText.setText(paymentType.substring(0, 1));

            if (payment.description != null) {
                mDescriptionText.setText(payment.description);
            } else {
                mDescriptionText.setText("");
            }

            // intValue drops any fraction, so a paid amount of 0.5 falls to the pending branch
            // below, as a null one does. A paid amount equal to the full amount counts as paid
            // (green), any other positive one as partial (yellow), and a negative one as pending
            // (red).
            if (payment.paymentAmount != null && payment.paymentAmount.intValue() != 0) {
                if (payment.paymentAmount.equals(payment.amount)) {
                    mTypeText.setText(mContext.getString(R.string.payment_paid));
                    mColorPayment.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.circle_mask_green));
                } else if (payment.paymentAmount.intValue() > 0) {
                    mTypeText.setText(mContext.getString(R.string.partial));
                    mColorPayment.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.circle_mask_yellow));
                } else {
                    mColorPayment.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.circle_mask_red));
                    mTypeText.setText(mContext.getString(R.string.pending));
                }
            } else {
                mTypeText.setText(mContext.getString(R.string.pending));
                mColorPayment.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.circle_mask_red));
            }
        }
    }
}
