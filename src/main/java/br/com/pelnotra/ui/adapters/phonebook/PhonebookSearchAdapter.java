/*
 * Shows Phonebook entries as rows of one layout in a search list. Every view type inflates
 * contact_list_item, and each row is wrapped in the inner ViewHolder, whose two text views are
 * injected by annotation. bindItem fills those views from the entry at the given position: the
 * name always, and a short type label resolved through the adapter's Context.
 */
package br.com.pelnotra.ui.adapters.phonebook;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import br.com.elnevia.views.adapters.BaseAdapter;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.Phonebook;
import br.com.pelnotra.util.PelnoTraUtils;

import butterknife.InjectView;

public class PhonebookSearchAdapter extends BaseAdapter<Phonebook> {

    /**
     * Needed by bindItem to resolve the localized short type name. The inner ViewHolder is
     * non-static so it can reach this field.
     */
    private final Context mContext;

    public PhonebookSearchAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected int getLayoutForType(int viewType) {
        return R.layout.contact_list_item;
    }

    @Override
    protected BaseAdapter.ViewHolder<Phonebook> onCreateViewHolder(View v) {
        return new ViewHolder(v, this);
    }

    public class ViewHolder extends BaseAdapter.ViewHolder<Phonebook> {

        @InjectView(R.id.label_text)
        protected TextView mLabelText;
        @InjectView(R.id.type_text)
        protected TextView mTypeText;

        ViewHolder(View view, PhonebookSearchAdapter adapter) {
            super(view, adapter);
        }

        @Override
        protected void bindItem(Phonebook contact, int position) {

            mLabelText.setText(contact.name);
            // mTypeText shows the short type name when the contact has a type; with a null type
            // this bind clears the view's text.
            if(contact.type != null)
                mTypeText.setText(PelnoTraUtils.getContactTypeNameShort(mContext, contact.type));
            else
                mTypeText.setText(null);
        }

    }

}
