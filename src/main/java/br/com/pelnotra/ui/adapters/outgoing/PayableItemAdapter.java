/*
 * Lists outgoings still to be paid, showing each one's balance, description and due date, and
 * turns taps on a row into activity launches. bindItem stores the row position, and each click
 * handler passes it to getItem to fetch the outgoing. The handler then puts the outgoing into the
 * intent under the key "br.com.pelnotra.OUTGOING". The edit icon and the details area both open
 * OutgoingDetailsActivity. The pay icon opens OutgoingManageActivity with the outgoing marked as
 * paid.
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
import br.com.pelnotra.ui.activities.outgoing.OutgoingManageActivity;

import butterknife.InjectView;
import butterknife.OnClick;

import java.text.NumberFormat;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class PayableItemAdapter extends BaseAdapter<Outgoing> {

    static DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy").withZoneUTC();

    /**
     * Used both to build intents and to start them, so it must be a Context that can launch
     * activities.
     */
    private final Context mContext;

    public PayableItemAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected int getLayoutForType(int viewType) {
        return R.layout.payable_list_item;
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
         * Read by all three click handlers; it holds the adapter position of the item last bound
         * to this holder.
         */
        private int position;

        ViewHolder(View view, PayableItemAdapter adapter) {
            super(view, adapter);
        }

        /**
         * Opens the same details screen as the details area, with the same extra.
         */
        @OnClick(R.id.icon)
        public void onClickEditIcon() {
            Intent intent = new Intent(mContext, OutgoingDetailsActivity.class);
            intent.putExtra("br.com.pelnotra.OUTGOING", PayableItemAdapter.this.getItem(position));
            mContext.startActivity(intent);
        }

        @OnClick(R.id.details_item_view)
        public void onClickDetails() {
            Intent intent = new Intent(mContext, OutgoingDetailsActivity.class);
            intent.putExtra("br.com.pelnotra.OUTGOING", PayableItemAdapter.this.getItem(position));
            mContext.startActivity(intent);
        }

        @OnClick(R.id.pay_icon)
        public void onClickPay() {
            Intent intent = new Intent(mContext, OutgoingManageActivity.class);
            Outgoing outgoing = PayableItemAdapter.this.getItem(position);
            // Sets paid on the object that getItem returned before it goes into the intent, so the
            // manage screen receives it already marked paid, and the flag stays set on that object
            // afterwards.
            outgoing.paid = true;
            intent.putExtra("br.com.pelnotra.OUTGOING", outgoing);
            mContext.startActivity(intent);
        }

        @Override
        protected void bindItem(Outgoing item, int position) {
            this.position = position;

            NumberFormat f = NumberFormat.getCurrencyInstance();
            String symbol = f.getCurrency().getSymbol();
            // Shows balance rather than a payment amount, with a space after the currency symbol,
            // so "$7.50" prints as "$ 7.50".
            mLabelText.setText(f.format(item.balance).replace(symbol, symbol + " "));
            mTypeText.setText(item.description);

            DateTime date;
            // Payable rows always use expirationDate, read as a UTC instant and printed as the UTC
            // calendar day in dd/MM/yyyy.
            date = new DateTime(item.expirationDate, DateTimeZone.UTC);
            mDateText.setText(formatter.print(date.toLocalDate()));
        }
    }
}
