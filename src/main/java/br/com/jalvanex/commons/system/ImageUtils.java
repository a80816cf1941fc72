/*
 * Turns images into single-line JPEG data URIs and flips bitmaps. A content Uri is opened through
 * the Context's ContentResolver and decoded by decodeUri. That bitmap, or one from the caller, is
 * halved when its longer side exceeds 1000 pixels, compressed to JPEG at quality 80 and
 * Base64-encoded behind "data:image/jpeg;base64,". The static resultBase64 field is overwritten by
 * every compressImage call, so all callers share it.
 */
package br.com.jalvanex.commons.system;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Base64;

import org.apache.commons.io.IOUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    public static final int FLIP_VERTICAL = 1;
    public static final int FLIP_HORIZONTAL = 2;
    public static final int FLIP_HORIZONTAL_AND_VERTICAL = 3;

    /**
     * Holds the last data URI built, before its newlines are stripped; only the stripped copy is
     * returned.
     */
    private static String resultBase64 = null;

    public static Bitmap decodeUri(Uri selectedImage, Context activity) throws FileNotFoundException {
        // Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        // Bounds-only pass: decodeStream reads just the dimensions into o and allocates no pixels,
        // so the stream has to be reopened for the real decode.
        o.inJustDecodeBounds = true;
        InputStream in = activity.getContentResolver().openInputStream(selectedImage);
        try {
            BitmapFactory.decodeStream(in, null, o);
        } finally {
            IOUtils.closeQuietly(in);
        }

        BitmapFactory.Options o2 = new BitmapFactory.Options();
        in = activity.getContentResolver().openInputStream(selectedImage);
        try {
            // Full decode with default options; decodeStream gives null if the stream is not a
            // decodable image.
            return BitmapFactory.decodeStream(in, null, o2);
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    public static String compressImage(Bitmap selectedImage, boolean recycle) {
        int max = selectedImage.getHeight() > selectedImage.getWidth() ? selectedImage.getHeight() : selectedImage.getWidth();

        int width = selectedImage.getWidth();
        int height = selectedImage.getHeight();

        // Strictly greater than 1000: a 2000x1500 image becomes 1000x750, while 1000x800 keeps its
        // size; there is one halving only, so a 4000-pixel side ends at 2000.
        if (max > 1000) {
            width = (int)Math.floor(width * 0.5);
            height = (int)Math.floor(height * 0.5);
        }

        Bitmap decoded = Bitmap.createScaledBitmap(selectedImage, width, height, false);

        // The identity check keeps the bitmap about to be compressed from being recycled when the
        // scale call hands back the source itself.
        if (recycle && decoded != selectedImage)
            recycleBitmap(selectedImage);

        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        decoded.compress(Bitmap.CompressFormat.JPEG, 80, bao);
        recycleBitmap(decoded);

        System.gc();
        byte[] ba = bao.toByteArray();
        try {
            bao.close();
        } catch (IOException e) { }
        // Base64.DEFAULT breaks the output into lines, which the replace below removes so the URI
        // is one line.
        resultBase64 = "data:image/jpeg;base64," + Base64.encodeToString(ba, Base64.DEFAULT);
        return resultBase64.replace("\n", "");

    }

    public static String compressImage(Uri selectedImage, Context activity) throws FileNotFoundException {
        Bitmap selectedImg = decodeUri(selectedImage, activity);
        int max = selectedImg.getHeight() > selectedImg.getWidth() ? selectedImg.getHeight() : selectedImg.getWidth();

        int width = selectedImg.getWidth();
        int height = selectedImg.getHeight();

        if (max > 1000) {
            width = (int)Math.floor(width * 0.5);
            height = (int)Math.floor(height * 0.5);
        }

        Bitmap decoded = Bitmap.createScaledBitmap(selectedImg, width, height, false);

        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        decoded.compress(Bitmap.CompressFormat.JPEG, 80, bao);
        byte[] ba = bao.toByteArray();
        try {
            bao.close();
        } catch (IOException e) { }
        resultBase64 = "data:image/jpeg;base64," + Base64.encodeToString(ba, Base64.DEFAULT);
        // Recycling comes only after compression, and recycleBitmap skips an already recycled
        // bitmap, so a scale result identical to the source is not recycled twice.
        recycleBitmap(selectedImg);
        recycleBitmap(decoded);

        System.gc();

        return resultBase64.replace("\n", "");
    }

    private static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    public static Bitmap flipImage(Bitmap src, int type) {
        // create new matrix object
        Matrix matrix = new Matrix();

        // Any type other than the three FLIP constants yields null rather than a copy.
        if (type == FLIP_VERTICAL) {
            // if vertical flipping needed
            // y = y * -1
            matrix.preScale(1.0f, -1.0f);
        } else if (type == FLIP_HORIZONTAL) {
            // if horizontal flipping needed
            // x = x * -1
            matrix.preScale(-1.0f, 1.0f);
        } else if (type == FLIP_HORIZONTAL_AND_VERTICAL) {
            // if both vertical & horizontal flipping needed
            // x = x * -1, y = y * -1
            matrix.preScale(-1.0f, -1.0f);
        } else {
            return null;
        }

        // return transformed image
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

}
