/*
 * Shows the full dental arch in a RecyclerView, with sixteen cells sharing the list's width. Each
 * cell draws a tooth picture with procedure images stacked over it, and a number label that turns
 * blue for teeth with notes. The quadrant is the view type, and getLayoutForType maps such types
 * to one of two row layouts. setRecyclerView must be called before binding, since cell sizes come
 * from the list's measured width and height.
 */
package br.com.pelnotra.ui.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.elnevia.views.adapters.BaseAdapter;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.DentalArcade;
import br.com.pelnotra.domain.models.ProcedureImage;
import br.com.pelnotra.domain.models.TreatmentProcedure;
import br.com.pelnotra.util.RotateProcedureTransformation;

import butterknife.InjectView;

import com.squareup.picasso.Picasso;

public class DentalArcadeFullAdapter extends BaseAdapter<DentalArcade> {

    private final Context mContext;
    private RecyclerView mRecyclerView;

    public DentalArcadeFullAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected int getLayoutForType(int type) {
        // Types 1 and 2 get the first/second layout; 3, 4 and any other value get the third/fourth
        // one.
        if (type == 1 || type == 2)
            return R.layout.dental_arcade_item_first_second;

        return R.layout.dental_arcade_item_third_fourth;
    }

    @Override
    protected BaseAdapter.ViewHolder<DentalArcade> onCreateViewHolder(View inflatedView) {
        return new ViewHolder(inflatedView, this);
    }

    /**
     * Returning the quadrant keeps RecyclerView from reusing a holder across quadrants.
     */
    @Override
    public int getItemViewType(int position) {
        DentalArcade item = getItem(position);
        return item.quadrant;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    public class ViewHolder extends BaseAdapter.ViewHolder<DentalArcade> {

        @InjectView(R.id.dental_view)
        RelativeLayout mParentView;

        @InjectView(R.id.teeth_image)
        ImageView mTeethView;

        @InjectView(R.id.teeth_number)
        LinearLayout mTeethNumber;

        @InjectView(R.id.teeth_id)
        TextView mTeethId;

        @InjectView(R.id.images)
        FrameLayout mImagesView;

        private final ViewGroup view;

        /**
         * The label's colors and background as inflated, kept so a recycled holder can return a
         * tooth without notes to the layout's own look.
         */
        private ColorStateList mDefaultTextColors;
        private Drawable mDefaultBackground;

        ViewHolder(View view, DentalArcadeFullAdapter dentalArcadeAdapter) {
            super(view, dentalArcadeAdapter);
            this.view = (ViewGroup)view;
        }

        @Override
        protected void bindItem(DentalArcade item, int position) {
            mTeethId.setText(String.valueOf(item.tooth));
            // These are captured on this holder's first bind, before anything below changes the
            // label, so they hold the layout's values.
            if (mDefaultTextColors == null) {
                mDefaultTextColors = mTeethId.getTextColors();
                mDefaultBackground = mTeethId.getBackground();
            }
            if (item.hasNotes) {
                mTeethId.setTextColor(Color.WHITE);
                mTeethId.setBackgroundColor(mContext.getResources().getColor(R.color.material_blue_500));
            } else {
                mTeethId.setTextColor(mDefaultTextColors);
                mTeethId.setBackgroundDrawable(mDefaultBackground);
            }
            // Sixteen cells per list width, so a 1600 px wide list gives 100 px cells. The image
            // frame and number strip split the full height 80/20.
            int cellSize = mRecyclerView.getWidth() / 16;
            int cellHeight = mRecyclerView.getHeight();

            // Procedure overlays are added with the same layout params as the tooth image
            ViewGroup.LayoutParams teethParams = mTeethView.getLayoutParams();
            teethParams.width = cellSize;
            mTeethView.setLayoutParams(teethParams);

            ViewGroup.LayoutParams params = mTeethNumber.getLayoutParams();
            params.width = cellSize;
            mTeethNumber.setLayoutParams(params);

            params = mImagesView.getLayoutParams();
            params.height = (int) (cellHeight * 0.8);
            mImagesView.setLayoutParams(params);

            params = mTeethNumber.getLayoutParams();
            params.height = (int) (cellHeight * 0.2);
            mTeethNumber.setLayoutParams(params);

            params = mParentView.getLayoutParams();
            params.height = cellHeight;
            mParentView.setLayoutParams(params);

            Picasso.with(mContext)
                    .load(item.toothUrl)
                    .into(mTeethView);

            // Recycled holders still hold the previous tooth's overlays, so everything after child
            // 0 is removed.
            if(mImagesView.getChildCount() > 1)
                mImagesView.removeViews(1, mImagesView.getChildCount() - 1);


            // Overlays go in right after the tooth image, so each new one lands below those added
            // before it: A then B ends as tooth, B, A, with A drawn on top. All of them share
            // teethParams and so take the tooth's width.
            int index = mImagesView.indexOfChild(mTeethView);
            if (item.procedures != null) {
                for(TreatmentProcedure procedure: item.procedures) {
                    for(ProcedureImage img: procedure.images) {
                        ImageView mImageView = new ImageView(mContext);
                        Picasso.with(mContext)
                                .load(img.image)
                                .transform(new RotateProcedureTransformation(img))
                                .into(mImageView);
                        mImagesView.addView(mImageView, index + 1, teethParams);

                    }
                }
            }
        }
    }
}
