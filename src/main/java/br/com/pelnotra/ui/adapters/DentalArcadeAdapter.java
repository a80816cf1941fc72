/*
 * Lays out teeth in a RecyclerView, with each cell sized from the list's own width and height.
 * Each cell shows the tooth picture, its procedure images stacked over it, and a number label
 * colored by notes and selection. Selection state lives outside the adapter: SelectionCallback
 * answers whether a tooth is selected and hears about toggles, while the adapter only rebinds.
 * setRecyclerView has to be called before any binding, because bindItem reads the list's size.
 */
package br.com.pelnotra.ui.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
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

public class DentalArcadeAdapter extends BaseAdapter<DentalArcade> {

    private final Context mContext;
    private RecyclerView mRecyclerView;
    private final SelectionCallback selectionCallback;
    /**
     * When true, bindItem styles labels by selection first; when false, only hasNotes matters.
     */
    private boolean isMultipleChoiceEnabled = false;

    public DentalArcadeAdapter(Context context, SelectionCallback selectionCallback) {
        mContext = context;
        this.selectionCallback = selectionCallback;
    }

    @Override
    protected int getLayoutForType(int type) {
        return R.layout.dental_arcade_item;
    }

    @Override
    protected BaseAdapter.ViewHolder<DentalArcade> onCreateViewHolder(View inflatedView) {
        return new ViewHolder(inflatedView, this);
    }

    /**
     * The quadrant number becomes the view type, so RecyclerView reuses a holder only for a tooth
     * of the same quadrant, even though every type inflates the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        DentalArcade item = getItem(position);
        return item.quadrant;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    public void enableMultipleChoice() {
        isMultipleChoiceEnabled = true;
        // notifyDataSetChanged rebinds every visible cell so the labels switch styling at once.
        notifyDataSetChanged();
    }
    public void disableMultipleChoice() {
        isMultipleChoiceEnabled = false;
        notifyDataSetChanged();
    }

    /**
     * Asks the callback for the current state and reports the opposite event, then rebinds
     * everything so the toggled label shows its new color. This works whether or not multiple
     * choice is enabled.
     */
    public void togglePositionSelection(int position) {
        DentalArcade one = getItem(position);
        boolean alreadySelected = selectionCallback.isItemSelected(one);
        if (alreadySelected)
            selectionCallback.onItemUnselected(one);
        else
            selectionCallback.onItemSelected(one);
        notifyDataSetChanged();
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

        ViewHolder(View view, DentalArcadeAdapter dentalArcadeAdapter) {
            super(view, dentalArcadeAdapter);
            this.view = (ViewGroup)view;
        }

        @SuppressLint("ResourceType")
        @Override
        protected void bindItem(DentalArcade item, int position) {
            mTeethId.setText(String.valueOf(item.tooth));

            // Eight cells share the list's width, and each cell takes the list's full height. For
            // an 800 x 250 px list, a cell is 100 px wide, the image frame 200 px tall and the
            // number strip 50 px; the casts truncate. Before layout the list reports 0, giving
            // zero-sized cells.
            int cellSize = mRecyclerView.getWidth() / 8;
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

            // Picasso loads the base tooth asynchronously, and a newer request on the same
            // ImageView replaces the old one when the holder is recycled.
            Picasso.with(mContext)
                    .load(item.toothUrl)
                    .into(mTeethView);

            // Recycled holders still carry the previous tooth's overlays, so everything after
            // child 0, the tooth image, is removed.
            if(mImagesView.getChildCount() > 1)
                mImagesView.removeViews(1, mImagesView.getChildCount() - 1);


            // Each overlay goes in right after the tooth image, pushing earlier ones up. For
            // images A then B, the children end as tooth, B, A, so the FrameLayout draws A on top.
            int index = mImagesView.indexOfChild(mTeethView);
            // A null procedure list just leaves the bare tooth image.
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

            // In multiple-choice mode the label styling goes by priority: selected first, then
            // teeth with notes, then the plain unselected shape.
            if (isMultipleChoiceEnabled) {
                Drawable background;
                if (selectionCallback.isItemSelected(item)) {
                    // -1 is the ARGB int 0xFFFFFFFF, white text.
                    mTeethId.setTextColor(-1);
                    background = ContextCompat.getDrawable(mContext, R.drawable.shape_teeth_selected);

                } else if (item.hasNotes) {
                    mTeethId.setTextColor(-1);
                    background = ContextCompat.getDrawable(mContext, R.drawable.shape_teeth_unselected_with_notes);
                } else {
                    // The color resource is read as text and parsed back into an int, which is why
                    // bindItem suppresses the ResourceType lint check.
                    mTeethId.setTextColor(Color.parseColor(mContext.getString(R.color.teeth_selection)));
                    background = ContextCompat.getDrawable(mContext, R.drawable.shape_teeth_unselected);
                }


                // setBackground exists from API 16 on; older devices fall back to the deprecated
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= 16) {
                    mTeethId.setBackground(background);
                } else {
                    mTeethId.setBackgroundDrawable(background);
                }
            } else {
                if(item.hasNotes) {
                    mTeethId.setTextColor(-1);
                    mTeethId.setBackgroundColor(Color.parseColor(mContext.getString(R.color.material_blue_500)));
                } else {
                    mTeethId.setTextColor(Color.parseColor(mContext.getString(R.color.text_secondary)));
                    mTeethId.setBackgroundColor(Color.parseColor(mContext.getString(R.color.black_10)));
                }
            }
        }
    }

    /**
     * Owner of the selection state: the adapter asks isItemSelected while binding and toggling,
     * and reports changes through the other two methods.
     */
    public interface SelectionCallback {
        void onItemSelected(DentalArcade item);
        void onItemUnselected(DentalArcade item);
        boolean isItemSelected(DentalArcade item);
    }
}
