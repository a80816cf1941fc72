/*
 * Shows the full dentition as two horizontal rows, each a RecyclerView with its own
 * DentalArcadeFullAdapter. onCreate joins quadrant lists from PelnoTraUtils into a top row
 * (quadrants 0 then 1) and a bottom row (quadrants 3 then 2). It hands each row to its adapter and
 * links each adapter to its view. The layout has no drawer.
 */
package br.com.pelnotra.ui.activities.treatment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.DentalArcade;
import br.com.pelnotra.ui.activities.commons.BaseActivity;
import br.com.pelnotra.ui.adapters.DentalArcadeFullAdapter;
import br.com.pelnotra.util.PelnoTraUtils;

import butterknife.InjectView;

import java.util.List;

public class OdontogramFullScreenActivity extends BaseActivity {

    @InjectView(R.id.recycler_view_top)
    RecyclerView mRecyclerViewTop;

    @InjectView(R.id.recycler_view_bottom)
    RecyclerView mRecyclerViewBottom;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbar.setBackgroundColor(getResources().getColor(R.color.black_10));

        DentalArcadeFullAdapter mAdapterTop = new DentalArcadeFullAdapter(this);
        DentalArcadeFullAdapter mAdapterBottom = new DentalArcadeFullAdapter(this);

        mRecyclerViewTop.setHasFixedSize(true);
        mRecyclerViewBottom.setHasFixedSize(true);


        // Each RecyclerView gets its own layout manager because a LayoutManager can be attached to
        // only one RecyclerView at a time.
        LinearLayoutManager layoutManagerTop = new LinearLayoutManager(this);
        LinearLayoutManager layoutManagerBottom = new LinearLayoutManager(this);

        layoutManagerTop.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManagerBottom.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewTop.setLayoutManager(layoutManagerTop);
        mRecyclerViewBottom.setLayoutManager(layoutManagerBottom);
        mRecyclerViewTop.setAdapter(mAdapterTop);
        mRecyclerViewBottom.setAdapter(mAdapterBottom);

        // addAll appends to the list object held in quadrant 0's arcade field, not to a copy made
        // here, so that list now also holds quadrant 1's items.
        List<DentalArcade> top = PelnoTraUtils.getQuadrants().get(0).arcade;
        top.addAll(PelnoTraUtils.getQuadrants().get(1).arcade);

        // The bottom row starts from quadrant 3 and then appends quadrant 2, the reverse of the
        // index order used for the top row.
        List<DentalArcade> bottom = PelnoTraUtils.getQuadrants().get(3).arcade;
        bottom.addAll(PelnoTraUtils.getQuadrants().get(2).arcade);

        mAdapterTop.replace(top);
        mAdapterTop.setRecyclerView(mRecyclerViewTop);

        mAdapterBottom.replace(bottom);
        mAdapterBottom.setRecyclerView(mRecyclerViewBottom);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_odontogram_full_screnn;
    }

    @Override
    protected boolean hasDrawer() {
        return false;
    }
}
