/*
 * Covers the customer's images tab: the grid of stored pictures, adding pictures from the gallery
 * or the camera, viewing one full screen, changing its name and picture, and deleting it. Picked
 * and captured pictures get their bytes from the PNG constant, served either through Robolectric's
 * content resolver or from a file the test writes. FileImageDecoder lets ImageView decode those
 * pictures on newer SDKs. Each test opens a seeded customer, reaches tab index 3 through images,
 * and checks the results both on the test server and in the grid.
 */
package br.com.pelnotra.ui.fragments.customer.images;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import br.com.pelnotra.ClinicTestCase;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.Image;
import br.com.pelnotra.ui.activities.customer.CustomerActivity;
import br.com.pelnotra.ui.activities.image.ImageFullScreenActivity;
import br.com.pelnotra.ui.activities.image.ImageManageActivity;
import br.com.pelnotra.ui.activities.image.ImagePickerActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registering the shadow here applies it to every test in this class.
 */
@Config(shadows = ImagesJobsTest.FileImageDecoder.class)
public class ImagesJobsTest extends ClinicTestCase {

    /**
     * The bytes served for each picked or captured picture.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGM44OAAAAMEAUGZwmssAAAAAElFTkSuQmCC");

    @Test
    public void theImagesTabShowsTheCustomersPictures() {
        ImagesFragment tab = images(openCustomer("admin@clinica.test", "Maria Silva"));
        RecyclerView grid = tab.getView().findViewById(R.id.scroll);
        // The adapter's item is read at the position of the image with id 221, so that its thumb
        // URL can be compared with the server's.
        Image seeded = ((br.com.elnevia.views.adapters.BaseAdapter<Image>) grid.getAdapter())
                .getItem(rowOf(grid, (Image i) -> i.id == 221));
        // The grid holds exactly as many images as the server stores for customer 201.
        assertEquals(server.all("clinica", "customers/201/images").size(), grid.getAdapter().getItemCount());
        assertEquals(server.find("clinica", "customers/201/images", 221).getAsJsonObject("file_url").get("thumb").getAsString(),
                seeded.fileUrl.thumb);
    }

    @Test
    public void photosFromTheGalleryAndTheCameraAreNamedAndUploaded() throws IOException {
        CustomerActivity customer = openCustomer("admin@clinica.test", "Carla Mendes");
        ImagesFragment tab = images(customer);
        RecyclerView grid = tab.getView().findViewById(R.id.scroll);

        // Two pictures chosen at once in the gallery.
        ImagePickerActivity picker = openPicker(customer, tab);
        click(picker, R.id.gallery_view);
        // The gallery button starts an ACTION_OPEN_DOCUMENT request that allows several choices.
        ShadowActivity.IntentForResult gallery = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, gallery.intent.getAction());
        assertTrue(gallery.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        Intent chosen = new Intent();
        // Two uris come back through ClipData, the way a picker returns several choices, and both
        // serve the same PNG bytes.
        ClipData clip = ClipData.newRawUri("", picture("content://com.android.providers.media.documents/document/image%3A1"));
        clip.addItem(new ClipData.Item(picture("content://com.android.providers.media.documents/document/image%3A2")));
        chosen.setClipData(clip);
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, chosen);
        // A single manage screen handles both pictures and asks for a name for each in turn.
        ImageManageActivity manage = follow(picker, ImageManageActivity.class);
        type(manage, R.id.description, "Sem nome");
        // A description without a name is refused with an error on the name field, and nothing is
        // stored.
        clickMenu(manage, R.id.action_save);
        assertNotNull(((MaterialEditText) view(manage, R.id.name)).getError());
        assertEquals(0, server.all("clinica", "customers/203/images").size());
        type(manage, R.id.name, "Sorriso frontal");
        clickMenu(manage, R.id.action_save);
        waitUntil(() -> server.all("clinica", "customers/203/images").size() == 1);
        // After the first upload the name field is cleared for the second picture while the screen
        // stays open; the second save then closes it.
        waitUntil(() -> text(manage, R.id.name).isEmpty());
        type(manage, R.id.name, "Sorriso lateral");
        clickMenu(manage, R.id.action_save);
        waitUntil(manage::isFinishing);

        // One photo from the camera, once CAMERA is granted.
        picker = openPicker(customer, tab);
        // A camera activity is registered so the picker finds an app that resolves
        // ACTION_IMAGE_CAPTURE.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        click(picker, R.id.picture_view);
        // Without the CAMERA grant, the tap only requests the permission, and the next activity
        // started is not a capture.
        ShadowActivity.PermissionsRequest request = shadowOf(picker).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(picker).getNextStartedActivityForResult().intent.getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The grant is delivered by calling onRequestPermissionsResult directly with the recorded
        // request code, and this call starts the capture.
        picker.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult capture = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The camera writes into EXTRA_OUTPUT, a uri of the app's file provider.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("br.com.pelnotra.internal.fileprovider", output.getAuthority());
        // The test plays the camera's part by writing the PNG bytes into the app's external
        // Pictures directory, under the uri's last segment, as the file the app is expected to
        // read back.
        try (FileOutputStream out = new FileOutputStream(new File(picker.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()))) {
            out.write(PNG);
        }
        // The result carries no data intent, since the picture is already in the output file.
        shadowOf(picker).receiveResult(capture.intent, Activity.RESULT_OK, null);
        ImageManageActivity photo = follow(picker, ImageManageActivity.class);
        type(photo, R.id.name, "Foto da câmera");
        clickMenu(photo, R.id.action_save);
        waitUntil(photo::isFinishing);

        JsonArray stored = server.all("clinica", "customers/203/images");
        // The gallery gave two images and the camera one, three in all; the first keeps the
        // description typed before the refused save, and the camera's upload is stored as
        // image/jpeg.
        assertEquals(3, stored.size());
        assertEquals("Sem nome", stored.get(0).getAsJsonObject().get("description").getAsString());
        assertEquals("Foto da câmera", stored.get(2).getAsJsonObject().get("name").getAsString());
        assertEquals("image/jpeg", stored.get(2).getAsJsonObject().get("file_content_type").getAsString());
        waitUntil(() -> grid.getAdapter().getItemCount() == 3);
    }

    @Test
    public void anImageIsViewedFullScreenThenRenamedAndItsPictureReplaced() {
        CustomerActivity customer = openCustomer("admin@clinica.test", "Maria Silva");
        ImagesFragment tab = images(customer);
        RecyclerView grid = tab.getView().findViewById(R.id.scroll);
        // The seeded image 221 belongs to customer 201 and carries this name.
        clickItem(grid, rowOf(grid, (Image i) -> "Radiografia panorâmica".equals(i.name)));
        ImageFullScreenActivity full = follow(customer, ImageFullScreenActivity.class);
        assertEquals("Radiografia panorâmica", text(full, R.id.title));
        assertEquals("Antes do tratamento", text(full, R.id.description));
        // The date is shown as day/month/year.
        assertEquals("01/03/2024", text(full, R.id.image_date));
        String oldPicture = server.find("clinica", "customers/201/images", 221).getAsJsonObject("file_url").get("original").getAsString();

        clickMenu(full, R.id.action_edit);
        ImageManageActivity manage = follow(full, ImageManageActivity.class);
        assertEquals("Radiografia panorâmica", text(manage, R.id.name));
        type(manage, R.id.name, "Radiografia final");
        type(manage, R.id.description, "Depois do tratamento");
        // In the manage screen, the edit action opens the picker to replace the picture while
        // keeping the typed name and description.
        clickMenu(manage, R.id.action_edit);
        ImagePickerActivity picker = follow(manage, ImagePickerActivity.class);
        click(picker, R.id.gallery_view);
        ShadowActivity.IntentForResult gallery = shadowOf(picker).getNextStartedActivityForResult();
        // When a picture is replaced, the gallery request does not allow multiple choices, and one
        // uri comes back through setData.
        assertFalse(gallery.intent.hasExtra(Intent.EXTRA_ALLOW_MULTIPLE));
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picture("content://com.android.providers.media.documents/document/image%3A3")));
        ImageManageActivity replaced = follow(picker, ImageManageActivity.class);
        assertEquals("Radiografia final", text(replaced, R.id.name));
        clickMenu(replaced, R.id.action_save);
        waitUntil(replaced::isFinishing);

        JsonObject stored = server.find("clinica", "customers/201/images", 221);
        assertEquals("Radiografia final", stored.get("name").getAsString());
        assertEquals("Depois do tratamento", stored.get("description").getAsString());
        String newPicture = stored.getAsJsonObject("file_url").get("original").getAsString();
        // The picture's original URL changes on the server, and the grid then holds an image with
        // the new URL.
        assertNotEquals(oldPicture, newPicture);
        rowOf(grid, (Image i) -> newPicture.equals(i.fileUrl.original));
    }

    @Test
    public void anImageIsDeletedAfterConfirmation() {
        CustomerActivity customer = openCustomer("admin@clinica.test", "João Pereira");
        ImagesFragment tab = images(customer);
        RecyclerView grid = tab.getView().findViewById(R.id.scroll);
        clickItem(grid, rowOf(grid, (Image i) -> "Foto inicial".equals(i.name)));
        ImageFullScreenActivity full = follow(customer, ImageFullScreenActivity.class);
        clickMenu(full, R.id.action_delete);
        // The negative answer cancels the deletion, so the image is still on the server.
        answerDialog(AlertDialog.BUTTON_NEGATIVE);
        assertNotNull(server.find("clinica", "customers/202/images", 222));
        clickMenu(full, R.id.action_delete);
        // The positive answer deletes the image and closes the full screen; the grid is left with
        // no items, and the empty view shows.
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        waitUntil(full::isFinishing);
        assertNull(server.find("clinica", "customers/202/images", 222));
        waitUntil(() -> tab.getView().findViewById(R.id.swipe_refresh_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    private static ImagesFragment images(CustomerActivity customer) {
        // The images fragment is the customer pager's tab at index 3.
        return customerTab(customer, 3, ImagesFragment.class);
    }

    private static ImagePickerActivity openPicker(CustomerActivity customer, ImagesFragment tab) {
        // The create button opens the picker for a new image.
        tab.getView().findViewById(R.id.fab_create).performClick();
        return follow(customer, ImagePickerActivity.class);
    }

    /**
     * Robolectric's legacy ImageDecoder lacks the file-descriptor decoder of SDK 31 and later,
     * which ImageView uses for a picture served by a content provider: it decodes the file's stream.
     */
    @Implements(value = ImageDecoder.class, isInAndroidSdk = false, minSdk = 28)
    public static class FileImageDecoder extends ShadowImageDecoder {
        @Implementation(minSdk = 31)
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation,
                ImageDecoder.Source source) {
            // Routes the descriptor-based decode to the stream-based one: the descriptor is
            // wrapped in a FileInputStream, and a new 8192-byte buffer is passed as the stream
            // decoder's storage.
            return nCreate(new FileInputStream(fd), new byte[8192], preferAnimation, source);
        }
    }

    /** A picture the gallery app hands back under this content uri. */
    private static Uri picture(String uri) {
        Uri picked = Uri.parse(uri);
        // Each call registers the PNG bytes under its uri, so every uri used by these tests serves
        // the same picture.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(PNG));
        return picked;
    }
}
