/*
 * Lists document tags, each row showing the tag name and the tag's total as a count followed by
 * "Arquivos.".
 */
package br.com.pelnotra.ui.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import br.com.elnevia.views.adapters.BaseAdapter;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.CustomerDocTag;

import butterknife.InjectView;

public class DocumentTagAdapter extends BaseAdapter<CustomerDocTag> {

    private final Context mContext;

    public DocumentTagAdapter(Context context) {
        mContext = context;
    }


    @Override
    protected int getLayoutForType(int type) {
        return R.layout.item_document_tag;
    }

    @Override
    protected BaseAdapter.ViewHolder<CustomerDocTag> onCreateViewHolder(View inflatedView) {
        return new ViewHolder(inflatedView, this);
    }

    public class ViewHolder extends BaseAdapter.ViewHolder<CustomerDocTag> {

        @InjectView(R.id.txt_tag)
        TextView mTag;

        @InjectView(R.id.txt_information)
        TextView mInformation;
        private int position;

        ViewHolder(View view, DocumentTagAdapter adapter) {
            super(view, adapter);
        }

        /**
         * The count is appended as-is with no singular form, so a total of 1 prints "1 Arquivos."
         * and 0 prints "0 Arquivos.".
         */
        @Override
        protected void bindItem(CustomerDocTag item, int position) {
            this.position = position;
            mTag.setText(item.tagName);
            int qt = item.total;
            mInformation.setText(qt+" Arquivos.");

        }


    }
}
