/*
 * Lets the user pick images from the gallery or take a camera photo, then hands the result to
 * ImageManageActivity and finishes. When an Image arrives in the intent, the screen edits that
 * single image. Otherwise the gallery may return several images, and each becomes its own Image.
 * For camera shots, openCamera chooses a file name and stores it in mPhotoFileName;
 * onActivityResult later rebuilds the Uri from that same name. The name is saved and restored
 * through the instance state bundle, so it survives recreation while the camera app is in front.
 */
package br.com.pelnotra.ui.activities.image;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.Image;
import br.com.pelnotra.ui.activities.commons.BaseActivity;

import butterknife.OnClick;

import com.github.johnkil.print.PrintDrawable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ImagePickerActivity extends BaseActivity {

    /**
     * Request codes let onActivityResult tell a gallery result from a camera result; the
     * permission code must match the one on openCamera's AfterPermissionGranted annotation.
     */
    private static final int REQUEST_CODE_GALLERY = 0x1;
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 2;

    /**
     * Static, so it is shared by every instance of this activity. It holds the name of the camera
     * output file between openCamera and onActivityResult.
     */
    private static String mPhotoFileName;

    private static final int RC_CAMERA_AND_LOCATION = 3;
    /**
     * Image being edited, or null when new images are being added; its presence switches the
     * gallery to single selection.
     */
    Image image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the camera file name if the activity was recreated while the camera app was
        // open; the current value is the fallback when the key is absent.
        if (savedInstanceState != null) {
            mPhotoFileName = savedInstanceState.getString("br.com.pelnotra.PHOTO_FILE_NAME", mPhotoFileName);
        }

        image = getIntent().getParcelableExtra("br.com.pelnotra.IMAGE");

        PrintDrawable close = new PrintDrawable.Builder(this)
                .iconTextRes(R.string.ic_close).iconColorRes(R.color.toolbar_icon)
                .iconSizeRes(R.dimen.toolbar_icon_size)
                .build();

        toolbar.setNavigationIcon(close.getCurrent());

        toolbar.setTitle("");

        getSupportActionBar().setTitle("");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.BLACK));

        toolbar.setBackgroundColor(Color.BLACK);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar close button goes through close(), which may reopen the manage
                // screen, whereas tapping the frame only finishes.
                close();
            }
        });
    }

    public void close() {



        // When editing, returns the unchanged image to ImageManageActivity so that screen comes
        // back.
        if (image != null) {
            Intent it = new Intent(this, ImageManageActivity.class);
            it.putExtra("br.com.pelnotra.IMAGE", image);
            startActivity(it);
        }

        finish();
    }


    /**
     * Finishes without reopening ImageManageActivity, unlike close().
     */
    @OnClick(R.id.frame)
    public void onClickFrame() {
        finish();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_image_picker;
    }

    @Override
    protected boolean hasDrawer() {
        return false;
    }

    @OnClick(R.id.gallery_view)
    public void onClickGallery() {
        openGallery();
    }

    @OnClick(R.id.picture_view)
    public void onClickPicture() {
        // With camera permission already held, the camera opens at once. Otherwise EasyPermissions
        // asks for it, and once it is granted the annotation on openCamera makes the library call
        // openCamera itself.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            openCamera();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.permission_camera),
                    RC_CAMERA_AND_LOCATION, Manifest.permission.CAMERA);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate; without it a recreated activity would not know which
        // file the camera wrote.
        outState.putString("br.com.pelnotra.PHOTO_FILE_NAME", mPhotoFileName);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwarding the result to EasyPermissions is what triggers the AfterPermissionGranted
        // callback on openCamera.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick skips the hand-off entirely, but the activity still finishes
        // below.
        if (resultCode == RESULT_OK) {


            Intent it = new Intent(this, ImageManageActivity.class);

            // Decided before image is replaced below, so a new Image created further down does not
            // count as editing.
            boolean isEditingImage = image != null;

            Uri imageUri = null;
            List<Uri> imagesUri = null;

            if (requestCode == REQUEST_CODE_GALLERY) {
                // Multiple selection arrives as clip data. For example, picking three photos gives
                // a count of 3 and three Uris in imagesUri. When editing, or when only one item
                // was picked and clip data is null, the single Uri from getData is used instead.
                if (!isEditingImage && data.getClipData() != null) {
                    if (data.getClipData() != null) {
                        imagesUri = new ArrayList<>();
                        int count = data.getClipData().getItemCount();
                        for (int i = 0; i < count; i++) {
                            imagesUri.add(data.getClipData().getItemAt(i).getUri());
                        }
                    }
                } else {
                    imageUri = data.getData();
                }
            }

            // Ensures the single-image branch has an object to fill; for a multi-select result
            // this Image is created but not used.
            if (image == null) {
                image = new Image();
            }

            // Rebuilds the camera file's Uri from the saved name with the same API-level split as
            // openCamera, so the Uri points to the file the camera wrote.
            if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    imageUri = getPhotoFileUriSDK23(mPhotoFileName);
                } else {
                    imageUri = getPhotoFileUri(mPhotoFileName);
                }
            }

            // A single Uri is stored in the edited or new Image under the IMAGE key. A list
            // becomes one new Image per Uri under the IMAGES key.
            if (imageUri != null) {
                image.imageUri = imageUri;
                it.putExtra("br.com.pelnotra.IMAGE", image);

            } else if (imagesUri != null) {

                ArrayList<Image> images = new ArrayList<>();

                for(Uri uri : imagesUri) {
                    Image image2 = new Image();
                    image2.imageUri = uri;
                    images.add(image2);
                }

                it.putExtra("br.com.pelnotra.IMAGES", images);

            }

            // Starts the manage screen even if neither extra was set.
            startActivity(it);

        }
        finish();
    }

    @AfterPermissionGranted(RC_CAMERA_AND_LOCATION)
    public void openCamera() {

        // A random UUID gives each capture a distinct base name, for example "PelnoTra-" followed
        // by the UUID text.
        mPhotoFileName = "PelnoTra-" + UUID.randomUUID().toString();

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Below API 23 the camera gets a plain file Uri in the public Pictures folder. From 23 on
        // it gets a FileProvider content Uri, and the file name may change when the temp file is
        // created.
        if (android.os.Build.VERSION.SDK_INT < 23) {
            Uri photoURI = getPhotoFileUri(mPhotoFileName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        } else if (android.os.Build.VERSION.SDK_INT >= 23) {
            Uri uri = setAndGetPhotoFileUriSDK23(mPhotoFileName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }


        // If no app can handle the capture intent, nothing starts and the picker stays open.
        if (intent.resolveActivity(getPackageManager()) != null) {
            // Start the image capture intent to take photo
            startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }


    public void openGallery() {
        // ACTION_OPEN_DOCUMENT limited to image types. Multiple selection is allowed only when no
        // image is being edited, which matches the clip-data branch in onActivityResult.
        Intent intent_upload = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent_upload.setType("image/*");

        if (image == null) {
            intent_upload.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }

        startActivityForResult(intent_upload, REQUEST_CODE_GALLERY);

    }

    /**
     * Creates a temporary photo file in the app's pictures directory, unless a file
     * with the given name already exists, and updates the stored photo file name.
     *
     * @return the content Uri for the photo file.
     */
    public Uri setAndGetPhotoFileUriSDK23(String i) {
        // Get safe storage directory for photos
        // Use `getExternalFilesDir` on Context to access package-specific directories.
        // This way, we don't need to request external read/write runtime permissions.
        File mediaStorageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File mediaFile = null;


        // An existing file with this name is reused. Otherwise createTempFile adds a random suffix
        // plus ".jpg", so mPhotoFileName is overwritten with the real name. For example,
        // "PelnoTra-<uuid>" becomes "PelnoTra-<uuid><digits>.jpg", which
        // getPhotoFileUriSDK23 later looks up.
        try {
            mediaFile = new File(mediaStorageDir, i);
            if (!mediaFile.exists()) {
                mediaFile = File.createTempFile(i, ".jpg", mediaStorageDir);
                mPhotoFileName = mediaFile.getName();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Wrap File object into a content provider. NOTE: authority here should match authority in manifest declaration
        return FileProvider.getUriForFile(this, "br.com.pelnotra.internal.fileprovider", mediaFile);

    }

    /**
     * Only builds the Uri and creates no file. The name must be the one left in mPhotoFileName by
     * setAndGetPhotoFileUriSDK23, and the authority must be the same one used there.
     */
    public Uri getPhotoFileUriSDK23(String i) {
        File mediaStorageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + i);

        // Wrap File object into a content provider. NOTE: authority here should match authority in manifest declaration
        return FileProvider.getUriForFile(this, "br.com.pelnotra.internal.fileprovider", mediaFile);

    }


    /**
     * Pre-23 path under the public Pictures/PelnoTra folder, created on first use; returns a
     * plain file Uri.
     */
    public Uri getPhotoFileUri(String i) {
        File mediaStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), "PelnoTra");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
        }
        // The file itself is not created here; the camera app writes to this path.
        return Uri.fromFile(new File(mediaStorageDir.getPath() + File.separator + i));
    }

}
