/*
 * Creates or edits images, either one at a time or as a batch passed as a list extra, before
 * handing them to ImageManagePresenter. onCreate picks insert or update from whether the single
 * image already has an id, then binds the first image into the name, description and zoomable
 * image views. Save validates the name, copies the typed text into the current image and calls
 * persist. The presenter then calls back loading and hide around the work, error on failure, and
 * persisted on success. persisted posts a sticky created or updated event and then either binds
 * the next batch image or closes the screen.
 */
package br.com.pelnotra.ui.activities.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import br.com.elnevia.views.TouchImageView;
import br.com.jalvanex.commons.system.AndroidUtils;
import br.com.jalvanex.commons.system.ImageUtils;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.events.EntityCreatedEvent;
import br.com.pelnotra.domain.events.EntityUpdatedEvent;
import br.com.pelnotra.domain.models.Image;
import br.com.pelnotra.presenter.image.ImageManagePresenter;
import br.com.pelnotra.presenter.image.ImageManageView;
import br.com.pelnotra.ui.activities.commons.BaseActivity;
import br.com.pelnotra.ui.widgets.EmptyFieldValidator;

import butterknife.InjectView;

import com.github.johnkil.print.PrintDrawable;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.util.ArrayList;

public class ImageManageActivity extends BaseActivity implements ImageManageView {

    @InjectView(R.id.name)
    MaterialEditText mName;

    @InjectView(R.id.image)
    TouchImageView mImage;

    @InjectView(R.id.loading)
    View mLoadingView;

    @InjectView(R.id.description)
    MaterialEditText mDescription;

    /**
     * Kept from onCreateOptionsMenu so that loading and hide can toggle the save item; those
     * callbacks need the menu to exist already.
     */
    private Menu _menu;
    private Image image;
    /**
     * Batch mode list; when it is non-null, multipleImages is true and currentImageIndex points
     * into it.
     */
    private ArrayList<Image> images;

    private ImageManagePresenter presenter;
    private boolean multipleImages = false;
    private Integer currentImageIndex = 0;


    /**
     * Maps the EXIF orientation tag to a view rotation in degrees: 90, 180 or 270 for the three
     * rotate tags, and 0 for normal, a missing tag, any other tag value such as a flip, or any
     * exception. From API 24 the tag is read from the content stream, below that from imagePath.
     */
    static public int getCameraPhotoOrientation(Context context, Uri uri, String imagePath){
        int rotate = 0;
        try {
            context.getContentResolver().notifyChange(uri, null);
            InputStream is = context.getContentResolver().openInputStream(uri);
            ExifInterface exif;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    exif = new ExifInterface(is);
                } else {
                    exif = new ExifInterface(imagePath);
                }
            } finally {
                if (is != null) {
                    is.close();
                }
            }
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);

            switch (orientation) {
                case ExifInterface.ORIENTATION_NORMAL:
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270: {
                    rotate = 270;
                    break;
                }
                case ExifInterface.ORIENTATION_ROTATE_180: {
                    rotate = 180;
                    break;
                }
                case ExifInterface.ORIENTATION_ROTATE_90: {
                    rotate = 90;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rotate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.image = getIntent().getParcelableExtra("br.com.pelnotra.IMAGE");
        this.images = (ArrayList<Image>) getIntent().getSerializableExtra("br.com.pelnotra.IMAGES");

        this.multipleImages = (this.images != null);

        this.presenter = new ImageManagePresenter(this);

        // 2 = update an existing image, 1 = insert a new one
        if (this.image != null && this.image.id != null) {
            this.presenter.setType(2);
        } else {
            this.presenter.setType(1);
        }

        // saveOrUpdate relies on this validator through mName.validate().
        this.mName.addValidator(new EmptyFieldValidator(this));

        // Single mode needs the image extra, because bindImage reads its fields; batch mode
        // expects at least one image in the list and starts at index 0.
        if (! multipleImages) {
            this.bindImage(this.image);
        } else {
            this.currentImageIndex = 0;
            this.bindImage(this.images.get(this.currentImageIndex));
        }

        this.mImage.setMaxZoom(5F);

        this.toolbar.setBackgroundColor(getResources().getColor(R.color.status_bar_color));
    }

    /**
     * Takes the text after the first comma of image.file, for example the payload of
     * "prefix,payload", decodes it as Base64 and shows the decoded bitmap. A value with no comma
     * makes the index 1 lookup throw.
     */
    private void convertImageBitmapTobase64(Image image){
        if (image.file != null) {
            String base64Image = image.file.split(",")[1];
            // Decode the encoded data in a normal byte array
            byte[] data = Base64.decode(base64Image,Base64.DEFAULT);
            // Now obtain an image from the byte array
            final Bitmap decodedByte = BitmapFactory.decodeByteArray(data, 0, data.length );
            mImage.setImageBitmap(decodedByte);
        }
    }

    /**
     * Clears and refills the text fields, then shows the image from a single source in this
     * priority: a local imageUri, else the remote fileUrl, else, on API 23 and above, the Base64
     * text in image.file.
     */
    private void bindImage(Image image) {

        this.clearFields();

        this.mName.requestFocus();

        if (image.name != null) {
            this.mName.setText(image.name);
        }

        if (image.description != null) {
            this.mDescription.setText(image.description);
        }

        Bitmap bitmap = null;
        if (image.imageUri == null) {
            BitmapDrawable drawable = (BitmapDrawable) mImage.getDrawable();
            if (drawable != null) {
                bitmap = drawable.getBitmap();
            }
        }

        if (image.imageUri != null && bitmap == null) {
             try {
                // setImageURI shows the raw pixels, so the EXIF rotation is applied to the view
                // itself. The compressed result is stored in image.file so the image object
                // carries it into persist.
                int newRotation = getCameraPhotoOrientation(this, image.imageUri, image.imageUri.getPath());
                mImage.setImageURI(image.imageUri);
                mImage.setRotation(newRotation);

                image.file = ImageUtils.compressImage(image.imageUri, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (image.fileUrl != null) {
            Picasso.with(this).load(image.fileUrl.original).into(mImage);
        } else if (image.imageUri == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            convertImageBitmapTobase64(image);
         }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_image_manage;
    }

    @Override
    protected boolean hasDrawer() {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_image_manage, menu);

        menu.findItem(R.id.action_save).setIcon(new PrintDrawable.Builder(this)
                .iconTextRes(R.string.ic_action_ok)
                .iconColorRes(R.color.toolbar_icon)
                .iconSizeRes(R.dimen.toolbar_icon_size)
                .build());

        // The photo library action is hidden in batch mode, so replacing the picture is offered
        // only for a single image.
        menu.findItem(R.id.action_edit).setIcon(new PrintDrawable.Builder(this)
                .iconTextRes(R.string.ic_photo_library)
                .iconColorRes(R.color.toolbar_icon)
                .iconSizeRes(R.dimen.toolbar_icon_size)
                .build()
        ).setVisible(! this.multipleImages);

        this._menu = menu;

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean returnValue = true;

        switch (item.getItemId()) {
            case R.id.action_edit:
                this.editImage();
                // The keyboard is hidden after the action so it does not stay open over the
                // loading view or the next screen.
                AndroidUtils.hideKeyboard(this, getWindow().getDecorView().findViewById(android.R.id.content));
                break;
            case R.id.action_save:
                this.saveOrUpdate();
                AndroidUtils.hideKeyboard(this, getWindow().getDecorView().findViewById(android.R.id.content));
                break;
            // The toolbar's up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
        }

        return returnValue;
    }

    /**
     * Copies the typed name and description into the image before it is passed to
     * ImagePickerActivity, so the text travels with it; this screen then closes.
     */
    private void editImage() {

        Intent i = new Intent(this, ImagePickerActivity.class);

        this.image.name = mName.getText().toString();

        this.image.description = mDescription.getText().toString();

        i.putExtra("br.com.pelnotra.IMAGE", this.image);

        startActivity(i);
        finish();
    }

    private void saveOrUpdate() {

        Log.d("SAVE", "saveOrUpdate: SAVING");
        // Nothing is persisted when the name fails validation. Otherwise the typed text goes into
        // the batch image at currentImageIndex, or into the single image.
        if (this.mName.validate()) {

            if (this.multipleImages) {
                Image currentImage = this.images.get(this.currentImageIndex);
                currentImage.name = this.mName.getText().toString();
                currentImage.description = this.mDescription.getText().toString();
                this.presenter.persist(currentImage);
            } else {
                this.image.name = this.mName.getText().toString();
                this.image.description = this.mDescription.getText().toString();
                this.presenter.persist(this.image);
            }
        }
    }

    private void clearFields() {
        this.mName.setText("");
        this.mDescription.setText("");
    }

    @Override
    public void persisted(Image image) {

        // Type 1 means insert, so subscribers get a created event; any other type gets an updated
        // event, with the edited image since an update answers none. Both are sticky, so screens
        // opened later still receive them.
        if (this.presenter.getType() == 1) {
            EventBus.getDefault().postSticky(new EntityCreatedEvent<>(image));
        } else {
            EventBus.getDefault().postSticky(new EntityUpdatedEvent<>(this.image));
        }

        // Batch example with 3 images: after saving index 0, image 1 is bound. At index 2, which
        // equals size - 1, the screen finishes. equals compares the boxed index with the autoboxed
        // size - 1 by value.
        if (this.multipleImages) {
            boolean isLastImage = this.currentImageIndex.equals(this.images.size() - 1);
            if (isLastImage) {
                finish();
            } else {
                this.currentImageIndex++;
                bindImage(this.images.get(this.currentImageIndex));
            }
        } else {
            finish();
        }
    }

    @Override
    public void loading() {
        this.mLoadingView.setVisibility(View.VISIBLE);
        this._menu.findItem(R.id.action_save).setEnabled(false);
    }

    @Override
    public void hide() {
        this.mLoadingView.setVisibility(View.GONE);
        this._menu.findItem(R.id.action_save).setEnabled(true);
    }

    @Override
    public void error(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
