/*
 * Shows categories as a single-choice list. Each row shows a name and a check mark that reflects
 * the category's selected flag, and a tap makes that category the only selected one.
 */
package br.com.pelnotra.ui.adapters;

import android.view.View;
import android.widget.TextView;

import br.com.elnevia.views.adapters.BaseAdapter;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.Category;

import butterknife.InjectView;

import java.util.List;

public class CheckableCategoryAdapter extends BaseAdapter<Category> {

    @Override protected int getLayoutForType(int itemViewType) {
        return R.layout.checkable_category_item;
    }

    @Override protected BaseAdapter.ViewHolder<Category> onCreateViewHolder(View inflatedView) {
        return new ViewHolder(inflatedView, this);
    }

    public class ViewHolder extends BaseAdapter.ViewHolder<Category> {
        @InjectView(R.id.name) protected TextView mName;
        @InjectView(R.id.check) protected CheckableItem mCheck;

        /**
         * Position from the last bind, which onClick uses to find this row's category.
         */
        private int position;

        ViewHolder(View inflatedView, CheckableCategoryAdapter adapter) {
            super(inflatedView, adapter);
        }

        @Override protected void bindItem(Category material, int position) {
            this.position = position;

            mName.setText(material.name);
            mCheck.setChecked(material.selected);
        }

        /**
         * Clears selected on every category before setting the tapped one, then refreshes the
         * whole list so other rows drop their marks. For example, with B selected, tapping A
         * leaves only A selected, and tapping A again leaves none selected.
         */
        @Override public void onClick(View v) {
            mCheck.setChecked(!mCheck.isChecked());

            List<Category> categories = getItems();

            for (int i = 0; i < categories.size(); i++) {
                categories.get(i).selected = false;
            }

            ((Category) getItem(position)).selected = mCheck.isChecked();

            CheckableCategoryAdapter.this.notifyDataSetChanged();

            super.onClick(v);
        }
    }
}
