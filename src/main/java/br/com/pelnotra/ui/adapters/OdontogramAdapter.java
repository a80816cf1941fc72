/*
 * Shows one card per dental quadrant, each holding a horizontal list of arcades driven by its own
 * DentalArcadeAdapter. A click on an arcade either reports it through the Callback or, in
 * multiple-choice mode, toggles its selection. The outer adapter serves as the selection callback
 * for every inner adapter, so one id-keyed set holds picks from all quadrants, and getAllSelected
 * reads them back. Switching modes clears that set and rebinds every card, so each inner adapter
 * takes the new mode.
 */
package br.com.pelnotra.ui.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import br.com.elnevia.views.adapters.BaseAdapter;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.DentalArcade;
import br.com.pelnotra.domain.models.Quadrant;
import br.com.pelnotra.util.PelnoTraUtils;

import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

public class OdontogramAdapter extends BaseAdapter<Quadrant> implements DentalArcadeAdapter.SelectionCallback {
    private boolean isMultipleChoiceEnabled = false;
    /**
     * Selected arcades keyed by id. Selecting the same id a second time keeps a single entry.
     */
    private SparseArray<DentalArcade> currentSelected = new SparseArray<DentalArcade>();
    private final Context mContext;
    private final Callback mCallback;

    public OdontogramAdapter(Context context, Callback callback) {
        mContext = context;
        mCallback = callback;
    }

    @Override
    protected int getLayoutForType(int type) {
        return R.layout.odontogram_card_item;
    }

    @Override
    protected BaseAdapter.ViewHolder<Quadrant> onCreateViewHolder(View itemView) {
        return new ViewHolder(itemView, this);
    }

    public void enableMultipleChoice() {
        currentSelected.clear();
        isMultipleChoiceEnabled = true;
        notifyDataSetChanged();
    }

    public void disableMultipleChoice() {
        currentSelected.clear();
        isMultipleChoiceEnabled = false;
        notifyDataSetChanged();
    }

    public List<DentalArcade> getAllSelected() {
        List<DentalArcade> result = new ArrayList<DentalArcade>();
        int size = currentSelected.size();
        // SparseArray keeps its keys sorted, so the list comes out in ascending id order; for
        // example, selecting ids 31 and then 12 gives [12, 31].
        for (int i = 0; i < size; i++) {
            result.add(currentSelected.valueAt(i));
        }
        return result;
    }

    @Override
    public void onItemSelected(DentalArcade item) {
        currentSelected.append(item.id, item);
    }

    @Override
    public void onItemUnselected(DentalArcade item) {
        currentSelected.remove(item.id);
    }

    @Override
    public boolean isItemSelected(DentalArcade item) {
        return currentSelected.get(item.id) != null;
    }

    public class ViewHolder extends BaseAdapter.ViewHolder<Quadrant> {

        @InjectView(R.id.recycler_view_teeth) RecyclerView mRecyclerView;
        @InjectView(R.id.quadrant_name) TextView mQuadrantName;

        private DentalArcadeAdapter mAdapter;

        ViewHolder(View itemView, OdontogramAdapter adapter) {
            super(itemView, adapter);
            // Each holder builds its inner adapter once and passes this outer adapter as its
            // selection callback, and bindItem only swaps the data. mRecyclerView is used right
            // after super returns, so the views must already be injected by then.
            mAdapter = new DentalArcadeAdapter(mContext, adapter);
            mRecyclerView.setHasFixedSize(true);
            LinearLayoutManager llm = new LinearLayoutManager(mContext);
            llm.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(llm);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setRecyclerView(mRecyclerView);
            mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The mode is read at click time, so a holder created before a mode switch
                    // still follows the current mode.
                    if (isMultipleChoiceEnabled) {
                        mAdapter.togglePositionSelection(position);
                    } else {
                        mCallback.onItemClick((DentalArcade) mAdapter.getItem(position));
                    }
                }
            });
        }

        @Override
        protected void bindItem(Quadrant item, int position) {
            String name = PelnoTraUtils.getQuadrantName(mContext, item.position);
            mQuadrantName.setText(name);
            mAdapter.replace(item.arcade);
            // The mode is reapplied on every bind, because a recycled holder may still carry the
            // mode from when it was last bound.
            if (isMultipleChoiceEnabled) {
                mAdapter.enableMultipleChoice();
            } else {
                mAdapter.disableMultipleChoice();
            }
        }
    }

    public interface Callback {
        public void onItemClick(DentalArcade entity);
    }
}
