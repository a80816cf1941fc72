/*
 * Binds received Incoming records into list rows built from received_list_item. BaseAdapter
 * obtains the layout and holder through getLayoutForType and onCreateViewHolder, and the holder's
 * bindItem fills the amount, the customer-or-description line and the payment date, while the
 * companion ViewInjector sets the holder's views and click routing. Tapping the details area
 * starts IncomingDetailsActivity with the bound Incoming as an extra; tapping the pay icon passes
 * that Incoming to the Callback's refund. Both click handlers look up their item through the
 * position saved by the most recent bindItem, so a holder must be bound before its clicks mean
 * anything.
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

import butterknife.InjectView;
import butterknife.OnClick;

import java.text.NumberFormat;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ReceivedItemAdapter extends BaseAdapter<Incoming> {

    /**
     * Shared by all holders; printing in UTC keeps the shown day independent of the device time
     * zone.
     */
    static DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy").withZoneUTC();
    private final Context mContext;
    private final Callback callback;

    public ReceivedItemAdapter(Context context, Callback callback) {
        mContext = context;
        this.callback = callback;
    }

    @Override
    protected int getLayoutForType(int viewType) {
        // Every row uses the same layout whatever viewType is.
        return R.layout.received_list_item;
    }

    @Override
    protected BaseAdapter.ViewHolder<Incoming> onCreateViewHolder(View inflatedView) {
        return new ViewHolder(inflatedView, this);
    }

    /**
     * Receives the Incoming whose pay icon was tapped.
     */
    public interface Callback {
        void refund(Incoming incoming);
    }

    public class ViewHolder extends BaseAdapter.ViewHolder<Incoming> {

        @InjectView(R.id.label_text)
        protected TextView mLabelText;
        @InjectView(R.id.type_text)
        protected TextView mTypeText;
        @InjectView(R.id.date_text)
        protected TextView mDateText;
        /**
         * Position from the latest bindItem; the click handlers use it to fetch the row's current
         * item.
         */
        private int position;

        ViewHolder(View view, ReceivedItemAdapter adapter) {
            super(view, adapter);
        }

        @OnClick(R.id.details_item_view)
        public void onClickDetails() {

            Intent intent = new Intent(mContext, IncomingDetailsActivity.class);

            intent.putExtra("br.com.pelnotra.INCOMING", getItem(position));

            // No FLAG_ACTIVITY_NEW_TASK is added, so mContext has to be an Activity context for
            // this start to succeed.
            mContext.startActivity(intent);
        }

        @OnClick(R.id.pay_icon)
        public void onClickPay() {

            callback.refund(getItem(position));
        }

        @Override
        protected void bindItem(Incoming incoming, final int position) {

            this.position = position;

            // This text is replaced by the amount set two lines below, so the label ends up
            // showing only the formatted amount.
            mLabelText.setText(incoming.description);

            // Currency format of the device locale; replace puts a space after every occurrence of
            // the symbol, e.g. $10.50 becomes $ 10.50.
            NumberFormat format = NumberFormat.getCurrencyInstance();
            String symbol = format.getCurrency().getSymbol();
            mLabelText.setText(format.format(incoming.amount).replace(symbol, symbol + " "));

            // The customer's name is shown when a customer is set; otherwise the description fills
            // the type line.
            if (incoming.customer != null) {
                mTypeText.setText(incoming.customer.name);
            } else {
                mTypeText.setText(incoming.description);
            }

            // When paymentDate is null the date text is cleared.
            if (incoming.paymentDate != null) {
                // The value is read as an instant in UTC and printed by the UTC formatter, so no
                // zone shift changes the shown day.
                DateTime date = new DateTime(incoming.paymentDate, DateTimeZone.UTC);
                mDateText.setText(formatter.print(date.getMillis()));
            } else {
                mDateText.setText("");
            }
        }
    }
}
