/*
 * Lists paid outgoings in a single row layout, showing the payment amount, the description and a
 * date, and routes taps on each row. bindItem records the row's position, and the click handlers
 * later pass it to getItem to fetch the outgoing. A tap on the details area opens
 * OutgoingDetailsActivity with that outgoing as an extra. A tap on the pay icon passes it to the
 * refund method of the Callback given to the constructor.
 */
package br.com.pelnotra.ui.adapters.outgoing;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import br.com.elnevia.views.adapters.BaseAdapter;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.Outgoing;
import br.com.pelnotra.ui.activities.outgoing.OutgoingDetailsActivity;

import butterknife.InjectView;
import butterknife.OnClick;

import java.text.NumberFormat;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class PaidItemAdapter extends BaseAdapter<Outgoing> {

    static DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy").withZoneUTC();

    private final Context mContext;

    /**
     * Receives pay-icon taps; the constructor stores it unchecked, so a null callback makes
     * onClickPay throw NullPointerException.
     */
    private final Callback callback;

    public PaidItemAdapter(Context context, Callback callback) {
        mContext = context;

        this.callback = callback;
    }

    @Override
    protected int getLayoutForType(int viewType) {
        return R.layout.paid_list_item;
    }

    @Override
    protected BaseAdapter.ViewHolder<Outgoing> onCreateViewHolder(View inflatedView) {
        return new ViewHolder(inflatedView, this);
    }

    public class ViewHolder extends BaseAdapter.ViewHolder<Outgoing> {

        @InjectView(R.id.label_text)
        protected TextView mLabelText;

        @InjectView(R.id.type_text)
        protected TextView mTypeText;

        @InjectView(R.id.date_text)
        protected TextView mDateText;

        /**
         * Set on every bind; a handler that fired before the first bindItem would read position 0.
         */
        private int position;

        ViewHolder(View view, PaidItemAdapter adapter) {
            super(view, adapter);
        }

        @OnClick(R.id.details_item_view)
        public void onClickDetails() {
            Intent intent = new Intent(mContext, OutgoingDetailsActivity.class);
            // The receiving activity finds the outgoing under this key; putExtra takes it only
            // because Outgoing is Parcelable or Serializable.
            intent.putExtra("br.com.pelnotra.OUTGOING", PaidItemAdapter.this.getItem(position));
            mContext.startActivity(intent);
        }

        @OnClick(R.id.pay_icon)
        public void onClickPay() {
            callback.refund(PaidItemAdapter.this.getItem(position));
        }

        @Override
        protected void bindItem(Outgoing item, int position) {
            this.position = position;

            NumberFormat f = NumberFormat.getCurrencyInstance();
            String symbol = f.getCurrency().getSymbol();
            // Shows paymentAmount with a space after the currency symbol, so "$5.00" prints as "$
            // 5.00".
            mLabelText.setText(f.format(item.paymentAmount).replace(symbol, symbol + " "));
            mTypeText.setText(item.description);

            DateTime date;
            // Uses expirationDate when there is no paymentDate, so a row with a null payment date
            // shows its due date instead.
            if (item.paymentDate != null) {
                date = new DateTime(item.paymentDate, DateTimeZone.UTC);
            } else {
                date = new DateTime(item.expirationDate, DateTimeZone.UTC);
            }
            // Either date is read as a UTC instant and printed as that UTC calendar day in
            // dd/MM/yyyy.
            mDateText.setText(formatter.print(date.toLocalDate()));
        }
    }

    /**
     * Implemented by whoever creates the adapter to act on a pay-icon tap; refund receives the
     * outgoing of the tapped row.
     */
    public interface Callback {

        void refund(Outgoing outgoing);
    }
}
