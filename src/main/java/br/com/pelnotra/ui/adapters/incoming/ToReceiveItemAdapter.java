/*
 * Binds Incoming records still to be received into rows built from to_receive_list_item. Each
 * ViewHolder keeps the position from its last bindItem, which shows the balance, the customer name
 * or description, and the expiration date. A details tap opens IncomingDetailsActivity with the
 * item as an extra; a pay tap marks the item paid and opens IncomingManageActivity with it. Unlike
 * ReceivedItemAdapter there is no callback: both actions start activities directly through the
 * stored Context, which therefore has to be able to start them.
 */
package br.com.pelnotra.ui.adapters.incoming;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import br.com.elnevia.views.adapters.BaseAdapter;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.Incoming;
import br.com.pelnotra.ui.activities.incoming.IncomingDetailsActivity;
import br.com.pelnotra.ui.activities.incoming.IncomingManageActivity;

import butterknife.InjectView;
import butterknife.OnClick;

import java.text.NumberFormat;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ToReceiveItemAdapter extends BaseAdapter<Incoming> {

    /**
     * Shared by all holders; the pattern prints day/month/year in UTC, matching the UTC DateTime
     * built in bindItem.
     */
    static DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy").withZoneUTC();
    private final Context mContext;

    public ToReceiveItemAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected int getLayoutForType(int viewType) {
        return R.layout.to_receive_list_item;
    }

    @Override
    protected BaseAdapter.ViewHolder<Incoming> onCreateViewHolder(View inflatedView) {
        return new ViewHolder(inflatedView, this);
    }

    public class ViewHolder extends BaseAdapter.ViewHolder<Incoming> {

        @InjectView(R.id.label_text)
        protected TextView mLabelText;
        @InjectView(R.id.type_text)
        protected TextView mTypeText;
        @InjectView(R.id.date_text)
        protected TextView mDateText;
        /**
         * Position from the latest bindItem; both click handlers fetch their item through it.
         */
        private int position;

        ViewHolder(View view, ToReceiveItemAdapter adapter) {
            super(view, adapter);
        }

        @OnClick(R.id.details_item_view)
        public void onClickDetails() {

            Intent intent = new Intent(mContext, IncomingDetailsActivity.class);

            // Uses the same extra key as ReceivedItemAdapter, so both lists hand the details
            // screen the Incoming the same way.
            intent.putExtra("br.com.pelnotra.INCOMING", getItem(position));

            mContext.startActivity(intent);
        }

        @OnClick(R.id.pay_icon)
        public void onClickPay() {

            Intent intent = new Intent(mContext, IncomingManageActivity.class);

            Incoming incoming = getItem(position);

            // paid is set on the object returned by getItem before it goes into the Intent, so
            // IncomingManageActivity receives it already marked paid.
            incoming.paid = true;

            intent.putExtra("br.com.pelnotra.INCOMING", incoming);

            mContext.startActivity(intent);
        }

        @Override
        protected void bindItem(Incoming incoming, final int position) {

            this.position = position;

            mLabelText.setText(incoming.description);

            NumberFormat format = NumberFormat.getCurrencyInstance();
            String symbol = format.getCurrency().getSymbol();
            // Shows the balance rather than the amount shown by ReceivedItemAdapter; a format
            // result of $10.50 becomes $ 10.50.
            mLabelText.setText(format.format(incoming.balance).replace(symbol, symbol + " "));

            // The customer's name takes priority; without a customer the description is repeated
            // on the type line.
            if (incoming.customer != null) {
                mTypeText.setText(incoming.customer.name);
            } else {
                mTypeText.setText(incoming.description);
            }

            // When expirationDate is null the date text is cleared.
            if (incoming.expirationDate != null) {
                // Read as a UTC instant so the printed day matches the UTC formatter regardless of
                // the device zone.
                DateTime date = new DateTime(incoming.expirationDate, DateTimeZone.UTC);
                mDateText.setText(formatter.print(date.getMillis()));
            } else {
                mDateText.setText("");
            }
        }
    }
}
