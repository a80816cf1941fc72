/*
 * Lists entities by name and shows a check image on rows whose position appears in a
 * caller-supplied list of selected positions. The caller sets the positions, and each bind
 * compares the row's position against them. The adapter keeps no other selection state.
 */
package br.com.pelnotra.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.elnevia.views.adapters.BaseAdapter;
import br.com.pelnotra.R;

import butterknife.InjectView;

import java.util.List;

/**
 * Used by a RecyclerView to build the views for a list of {@link SimpleNameListEntity}
 *
 * @param <T> the entity
 */
public class NameListAdapter<T extends SimpleNameListEntity> extends BaseAdapter<T> {
    /**
     * Positions to mark as checked, held by reference; null marks none. The setter does not rebind
     * rows, so the caller must refresh them.
     */
    private List<Integer> selectedPositions;

    public void setSelectedPositions(List<Integer> selectedPositions) {
        this.selectedPositions = selectedPositions;
    }

    @Override
    protected int getLayoutForType(int type) {
        return R.layout.item_name_list_adapter;
    }

    @Override
    protected BaseAdapter.ViewHolder<T> onCreateViewHolder(View itemView) {
        return new ViewHolder(itemView, this);
    }

    public class ViewHolder extends BaseAdapter.ViewHolder<T> {

        @InjectView(R.id.name) protected TextView mName;
        @InjectView(R.id.check) protected ImageView mCheck;

        ViewHolder(View itemView, NameListAdapter<T> adapter) {
            super(itemView, adapter);
        }

        /**
         * Tells whether the given position is among the selected positions, so it can be shown as selected
         */
        private boolean isSelectedPosition(Integer position) {
            boolean selected = false;
            if (selectedPositions != null) {
                for (Integer integer : selectedPositions) {
                    // Compares by value, since bindItem's int position is autoboxed. With
                    // positions [2, 5], position 5 matches and position 3 does not.
                    if (position.equals(integer)) {
                        selected = true;
                        break;
                    }
                }
            }
            return selected;
        }

        @Override
        protected void bindItem(T item, int position) {
            // Binding is skipped for a null item.
            if (item != null) {
                mName.setText(item.getName());
                if (isSelectedPosition(position)) {
                    mCheck.setVisibility(View.VISIBLE);
                } else {
                    // Hiding the check here clears one left on a recycled row.
                    mCheck.setVisibility(View.GONE);
                }
            }
        }
    }
}
