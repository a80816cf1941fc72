/*
 * Shows a list of cashflow items, picking one of two row layouts for each item from its io value.
 * Each row shows the formatted amount, the description and a UTC date. getItemViewType turns io
 * into a type number and getLayoutForType turns that number into a layout. onCreateViewHolder then
 * wraps the inflated row in a ViewHolder, and its bindItem writes the texts.
 */
package br.com.pelnotra.ui.adapters.outgoing;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import br.com.elnevia.views.adapters.BaseAdapter;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.CashflowItem;

import butterknife.InjectView;

import java.text.NumberFormat;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class CashflowItemAdapter extends BaseAdapter<CashflowItem> {

    /**
     * Shared by every holder; printing in UTC matches the UTC LocalDate built in bindItem, so the
     * shown day does not move with the device time zone.
     */
    static DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy").withZoneUTC();

    private final Context mContext;

    public CashflowItemAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected int getLayoutForType(int viewType) {
        switch (viewType) {
            case 1:
                return R.layout.cashflow_in_list_item;
            default:
                return R.layout.cashflow_out_list_item;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the exact string "in" gives type 1, the in layout; any other value gives 2, and a
        // null io throws NullPointerException because the switch is on a String.
        CashflowItem item = getItem(position);
        switch (item.io) {
            case "in":
                return 1;
            default:
                return 2;
        }
    }

    @Override
    protected BaseAdapter.ViewHolder<CashflowItem> onCreateViewHolder(View inflatedView) {
        return new ViewHolder(inflatedView, this);
    }

    public class ViewHolder extends BaseAdapter.ViewHolder<CashflowItem> {

        @InjectView(R.id.label_text)
        protected TextView mLabelText;

        @InjectView(R.id.type_text)
        protected TextView mTypeText;

        @InjectView(R.id.date_text)
        protected TextView mDateText;

        private int position;

        ViewHolder(View view, CashflowItemAdapter adapter) {
            super(view, adapter);
        }

        @Override
        protected void bindItem(CashflowItem item, int position) {
            this.position = position;

            mLabelText.setText(item.description);
            NumberFormat f = NumberFormat.getCurrencyInstance();
            String symbol = f.getCurrency().getSymbol();
            // Puts a space after the currency symbol: if the default-locale formatter yields
            // "$10.00", the label becomes "$ 10.00".
            mLabelText.setText(f.format(item.amount).replace(symbol, symbol + " "));
            mTypeText.setText(item.description);


            // toLocalDate drops the time of day, so an instant at 23:30 UTC still prints that UTC
            // day.
            DateTime date = new DateTime(item.transactionDate, DateTimeZone.UTC);
            mDateText.setText(formatter.print(date.toLocalDate()));
        }
    }
}
