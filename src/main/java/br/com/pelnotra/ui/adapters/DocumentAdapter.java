/*
 * Lists customer documents, each row showing the name and the size scaled to KB, MB or GB with one
 * decimal.
 */
package br.com.pelnotra.ui.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import br.com.elnevia.views.adapters.BaseAdapter;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.CustomerDoc;

import butterknife.InjectView;

import java.text.DecimalFormat;

public class DocumentAdapter extends BaseAdapter<CustomerDoc> {

    private final Context mContext;

    public DocumentAdapter(Context context) {
        mContext = context;
    }


    @Override
    protected int getLayoutForType(int type) {
        return R.layout.item_document;
    }

    @Override
    protected BaseAdapter.ViewHolder<CustomerDoc> onCreateViewHolder(View inflatedView) {
        return new ViewHolder(inflatedView, this);
    }

    public class ViewHolder extends BaseAdapter.ViewHolder<CustomerDoc> {

        @InjectView(R.id.txt_name)
        TextView mName;

        @InjectView(R.id.txt_information)
        TextView mInformation;
        private int position;

        ViewHolder(View view, DocumentAdapter adapter) {
            super(view, adapter);
        }

        /**
         * Units switch at half of the next unit: below 524288 bytes it shows KB, below 536870912
         * MB, otherwise GB. For example, 700000 bytes gives 0.667 MB, which prints as ".7MB."
         * because the pattern has no leading zero. 2048 bytes prints "2.0KB.".
         */
        @Override
        protected void bindItem(CustomerDoc item, int position) {
            final int ONE_KBYTE = 1024;
            final int ONE_MBYTE = ONE_KBYTE * 1024;
            // 1024 cubed still fits an int (1073741824), so none of the three constants overflows.
            final int ONE_GBYTE = ONE_MBYTE * 1024;

            this.position = position;
            mName.setText(item.name);
            float size = item.size;
            float value = 0;

            // DecimalFormat rounds half-even by default, so 1.25 KB prints as "1.2KB.".
            DecimalFormat df = new DecimalFormat("#.0");

            if (size < 0.5 * ONE_MBYTE) {
                value = size / ONE_KBYTE;
                mInformation.setText(df.format(value)+"KB.");
            } else if (size < 0.5 * ONE_GBYTE) {
                value = size / ONE_MBYTE;
                mInformation.setText(df.format(value)+"MB.");
            } else {
                value = size / ONE_GBYTE;
                mInformation.setText(df.format(value)+"GB.");
            }


        }


    }
}
