/*
 * Shows one Image, passed in the launching intent, full screen: its original file is loaded with
 * Picasso into a zoomable view, and its name, date and description appear below it. From the
 * toolbar the user can pass the image to ImageManageActivity for editing, or confirm a deletion
 * that goes through ImageDetailsPresenter. When the presenter calls back removed(), a sticky
 * EntityDeletedEvent is posted and the screen closes. The image field, read once in onCreate, is
 * shared by the binding, edit and delete paths.
 */
package br.com.pelnotra.ui.activities.image;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.elnevia.views.TouchImageView;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.events.EntityDeletedEvent;
import br.com.pelnotra.domain.models.Image;
import br.com.pelnotra.presenter.image.ImageDetailsPresenter;
import br.com.pelnotra.presenter.image.ImageDetailsView;
import br.com.pelnotra.ui.activities.commons.BaseActivity;

import butterknife.InjectView;

import com.github.johnkil.print.PrintDrawable;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class ImageFullScreenActivity extends BaseActivity implements ImageDetailsView {

    /**
     * Built in onCreate with this activity as its ImageDetailsView; removed() is the callback this
     * activity implements for it.
     */
    private ImageDetailsPresenter presenter;

    @InjectView(R.id.image)       TouchImageView mImageView;
    @InjectView(R.id.title)       TextView mTitle;
    @InjectView(R.id.image_date)  TextView mDate;
    @InjectView(R.id.progress)    ProgressBar mProgress;
    @InjectView(R.id.description) TextView mDescription;
    @InjectView(R.id.error)       View mError;

    /**
     * Read from the intent extra in onCreate and may be null, which is why bindImage checks it
     * before reading any field.
     */
    private Image image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.image = getIntent().getParcelableExtra("br.com.pelnotra.IMAGE");
        // finish() only schedules closing, so onCreate still runs to its end with a null image;
        // the later steps must tolerate that, as bindImage does.
        if (this.image == null) {
            finish();
        }

        this.presenter = new ImageDetailsPresenter(this);

        PrintDrawable closeIcon = new PrintDrawable.Builder(this)
                .iconTextRes(R.string.ic_close)
                .iconColorRes(R.color.toolbar_icon)
                .iconSizeRes(R.dimen.toolbar_icon_size)
                .build();
        toolbar.setNavigationIcon(closeIcon.getCurrent());
        toolbar.setTitle("");
        getSupportActionBar().setTitle("");

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        toolbar.setBackgroundColor(getResources().getColor(R.color.status_bar_color));

        mImageView.setMaxZoom(5f);

        this.bindImage();
    }

    private void bindImage () {

        if (image != null) {

            // Both callbacks hide the progress bar, so it never stays spinning; only a failed load
            // also reveals the error view.
            Picasso.with(this)
                    .load(image.fileUrl.original)
                    .into(mImageView, new Callback() {

                        @Override
                        public void onSuccess() {
                            mProgress.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            mProgress.setVisibility(View.GONE);
                            mError.setVisibility(View.VISIBLE);
                        }
                    });

            // Each text field is set only when its value is non-null, so a missing value leaves
            // the layout's own text in place.
            if (image.name != null) {
                mTitle.setText(image.name);
            }

            if (image.updateAt != null) {
                // Pattern of two-digit day, two-digit month and four-digit year separated by
                // slashes, formatted in the default locale and time zone.
                DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
                mDate.setText(formatter.format(image.updateAt));
            }

            if (image.description != null) {
                mDescription.setText(image.description);
            }
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_image_full_screen;
    }

    @Override
    protected boolean hasDrawer() {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_image_full_screen, menu);

        // Icons are drawn from font glyph strings and replace whatever icons the menu resource
        // defines.
        menu.findItem(R.id.action_edit).setIcon(new PrintDrawable.Builder(this)
                .iconTextRes(R.string.ic_action_edit)
                .iconColorRes(R.color.toolbar_icon)
                .iconSizeRes(R.dimen.toolbar_icon_size)
                .build());

        menu.findItem(R.id.action_delete).setIcon(new PrintDrawable.Builder(this)
                .iconTextRes(R.string.ic_trash)
                .iconColorRes(R.color.toolbar_icon)
                .iconSizeRes(R.dimen.toolbar_icon_size)
                .build());

        return true;
    }

    /**
     * Edit and delete are consumed here and return true; every other item, including the
     * navigation icon, falls through to BaseActivity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        boolean returnValue = true;

        if (id == R.id.action_edit) {
            this.startEditActivity();
        } else if (id == R.id.action_delete) {
            this.confirmDelete();
        } else {
            returnValue = super.onOptionsItemSelected(item);
        }

        return returnValue;
    }

    /**
     * Uses the same extra key that both activities read; because the image already has an id,
     * ImageManageActivity sets its presenter to the update type. finish() keeps this screen off
     * the back stack.
     */
    private void startEditActivity() {

        Intent i = new Intent(this, ImageManageActivity.class);
        i.putExtra("br.com.pelnotra.IMAGE", this.image);
        startActivity(i);
        finish();
    }

    /**
     * Nothing is removed unless the positive button is pressed; cancel only dismisses the dialog.
     */
    private void confirmDelete() {

        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.delete_image));
        builder.setMessage(R.string.delete_image_message);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                presenter.remove(image);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * The event is sticky, so subscribers that register after this screen closes still receive the
     * deleted image.
     */
    @Override
    public void removed() {
        EventBus.getDefault().postSticky(new EntityDeletedEvent<>(image));
        finish();
    }
}
