/*
 * List adapter that shows each SimpleNameListEntityImpl as one row of item_bottom_sheet_teeth,
 * whatever the view type. onCreateViewHolder wraps every row in a TeethViewHolder. The holder's
 * txtType is annotated for ButterKnife injection by the tooth_type id, and bindItem writes the
 * item's name into that field.
 */
package br.com.pelnotra.presenter.treatment;

import android.view.View;
import android.widget.TextView;

import br.com.elnevia.views.adapters.BaseAdapter;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.SimpleNameListEntityImpl;

import butterknife.InjectView;

public class BottomSheetToothTypeAdapter extends BaseAdapter<SimpleNameListEntityImpl> {

    @Override
    protected int getLayoutForType(int viewType) {
        return R.layout.item_bottom_sheet_teeth;
    }

    @Override
    protected ViewHolder<SimpleNameListEntityImpl> onCreateViewHolder(View itemView) {
        return new TeethViewHolder(itemView, this);
    }

    class TeethViewHolder extends ViewHolder<SimpleNameListEntityImpl> {

        @InjectView(R.id.tooth_type)
        TextView txtType;

        public TeethViewHolder(View itemView, BaseAdapter<SimpleNameListEntityImpl> adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void bindItem(SimpleNameListEntityImpl toothType, int position) {
            // Shows only the entity's name, so two entries with the same name look identical in
            // the sheet.
            txtType.setText(toothType.name);
        }
    }
}
