/*
 * Shows one tooth of the current dental arcade: its image, the images of its procedures laid over
 * it, its type and its note, with an edit action that opens TeethManageActivity. The arcade comes
 * from PelnoTraUtils in onViewCreated and is replaced by each TeethChangedEvent. refreshView first
 * runs from onGlobalLayout, once the card has been laid out, and runs again on each event.
 * EventBus registration follows onResume and onPause. loadCompleted keeps the first tooth note for
 * the edit action and for the notes text.
 */
package br.com.pelnotra.ui.fragments.procedure;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.pelnotra.R;
import br.com.pelnotra.domain.events.EntityUpdatedEvent;
import br.com.pelnotra.domain.models.DentalArcade;
import br.com.pelnotra.domain.models.ProcedureImage;
import br.com.pelnotra.domain.models.ToothNote;
import br.com.pelnotra.domain.models.TreatmentProcedure;
import br.com.pelnotra.presenter.TeethPresenter;
import br.com.pelnotra.presenter.TeethView;
import br.com.pelnotra.ui.activities.treatment.TeethChangedEvent;
import br.com.pelnotra.ui.activities.treatment.TeethManageActivity;
import br.com.pelnotra.ui.fragments.base.BaseFragment;
import br.com.pelnotra.util.PelnoTraUtils;
import br.com.pelnotra.util.RotateProcedureTransformation;

import butterknife.InjectView;

import com.github.johnkil.print.PrintDrawable;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.List;

public class TeethFragment extends BaseFragment implements TeethView, ViewTreeObserver
        .OnGlobalLayoutListener {

    /**
     * The tooth on display; refreshView reads its image, its procedures and its type from here.
     */
    private DentalArcade arcade;
    /**
     * The first note from the latest loadCompleted, or null when there was none; editTeeth passes
     * it on as is.
     */
    private ToothNote note;
    TeethPresenter presenter;

    @InjectView(R.id.teeth_image)
    ImageView mTeethView;
    @InjectView(R.id.images)
    FrameLayout mImagesView;
    @InjectView(R.id.teeth_type)
    TextView mTeethType;
    @InjectView(R.id.notes)
    TextView mNotes;
    @InjectView(R.id.card_teeth)
    CardView mCardViewTeeth;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_teeth_details;
    }

    public static Fragment newInstance() {
        return new TeethFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        arcade = PelnoTraUtils.getCurrentArcade();
        presenter = new TeethPresenter(this);
        setHasOptionsMenu(true);
        // Defers the first refreshView until the card has been laid out, by way of onGlobalLayout.
        mCardViewTeeth.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // registerSticky delivers the most recent sticky events at once, so a TeethChangedEvent
        // posted while the fragment was paused is applied on return.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(TeethChangedEvent event) {
        // Uses the arcade carried by the event rather than reading PelnoTraUtils again.
        this.arcade = event.arcade;
        refreshView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_teeth_details, menu);
        final MenuItem actionEdit = menu.findItem(R.id.action_edit);
        final PrintDrawable editDrawable = new PrintDrawable.Builder(mContext).iconTextRes(R.string.ic_action_edit)
                .iconColorRes(R.color.toolbar_icon)
                .iconSizeRes(R.dimen.toolbar_icon_size)
                .build();
        actionEdit.setIcon(editDrawable);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.action_edit:
                editTeeth();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    private void editTeeth() {
        final Intent intent = new Intent(mContext, TeethManageActivity.class);
        // note may be null when no tooth note has been loaded.
        intent.putExtra("br.com.pelnotra.TOOTH_NOTE", note);
        intent.putExtra("br.com.pelnotra.DENTAL_ARCADE", arcade);
        startActivity(intent);
    }

    @Override
    public void showLoading() {
        // Nothing here
    }

    @Override
    public void loadCompleted(List<ToothNote> results) {
        // Only the first note is used, and an empty or null list clears the text. The null checks
        // cover a call that arrives after reset has cleared the views.
        if (results != null && !results.isEmpty()) {
            note = results.get(0);
            if (mNotes != null) {
                mNotes.setText(results.get(0).notes);
            }
        } else {
            note = null;
            if (mNotes != null) {
                mNotes.setText("");
            }
        }
    }

    @Override
    public void loadError(String message) {
    }

    //region Events

    public void onEvent(EntityUpdatedEvent<ToothNote> event) {
        refreshView();
        // Removes the sticky event so the next registerSticky does not refresh again for the same
        // update.
        EventBus.getDefault().removeStickyEvent(event);
    }

    //endregion Events

    @SuppressLint("NewApi")
    @Override
    public void onGlobalLayout() {
        // removeOnGlobalLayoutListener exists from API 16 on; older versions have only the
        // deprecated name. Removing the listener first makes this method run once rather than on
        // every later layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mCardViewTeeth.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            // noinspection deprecation
            mCardViewTeeth.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        refreshView();
    }

    private void refreshView() {
        presenter.getTeethDetails(arcade);

        // Image
        ViewGroup.LayoutParams layoutParams = mTeethView.getLayoutParams();
        // The width is a quarter of the height taken from the layout params: a height of 400 px
        // gives a width of 100 px. The overlays reuse the same size so they line up with the
        // tooth.
        layoutParams.width = layoutParams.height / 4;
        mTeethView.setLayoutParams(layoutParams);
        Picasso.with(mContext)
                .load(arcade.toothUrl)
                .resize(layoutParams.width, layoutParams.height)
                .into(mTeethView);

        // Keeps only the first child and drops the overlays from the previous refresh, so repeated
        // refreshes do not stack images.
        if (mImagesView.getChildCount() > 1) {
            mImagesView.removeViews(1, mImagesView.getChildCount() - 1);
        }
        final int index = mImagesView.indexOfChild(mTeethView);
        if (arcade.procedures != null) {
            for (TreatmentProcedure procedure : arcade.procedures) {
                for (ProcedureImage image : procedure.images) {
                    ImageView view = new ImageView(mContext);
                    Picasso.with(mContext)
                            .load(image.image)
                            .resize(layoutParams.width, layoutParams.height)
                            .transform(new RotateProcedureTransformation(image))
                            .into(view);
                    // Each overlay is inserted right after the tooth view, which pushes earlier
                    // overlays up. Images A then B give [tooth, B, A], so A, added first, is drawn
                    // on top.
                    mImagesView.addView(view, index + 1, layoutParams);
                }
            }
        }

        mTeethType.setText(PelnoTraUtils.getToothTypeName(mContext, arcade.toothType));
    }
}
