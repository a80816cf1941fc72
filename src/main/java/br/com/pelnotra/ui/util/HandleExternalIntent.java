/*
 * Static helpers that pull shared content out of an incoming Intent and forward that Intent to
 * another activity. The handle methods return the EXTRA_TEXT string, the EXTRA_STREAM Uri or the
 * EXTRA_STREAM Uri list, or null when the extra is absent. The PDF and single-image variants read
 * the same extra.
 */
package br.com.pelnotra.ui.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

public class HandleExternalIntent {
    public static String handleSendText(Intent intent) {
        String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
        if (sharedText != null) {
            return sharedText;
        }
        return null;
    }

    public static Uri handleSendImage(Intent intent) {
        Uri imageUri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (imageUri != null) {
            return imageUri;
        }
        return null;
    }

    public static Uri handleSendPdf(Intent intent) {
        Uri imageUri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (imageUri != null) {
            return imageUri;
        }
        return null;
    }

    // This handles sending multiple images
    public static ArrayList<Uri> handleSendMultipleImages(Intent intent) {
        ArrayList<Uri> imageUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        if (imageUris != null) {
            return imageUris;
        }
        return null;
    }

    public static Intent passToNext(Intent oldIntent, Activity context, Class activity) {
        Intent aux = new Intent(context, activity);
        // A throwaway Intent supplies the ComponentName for the target class. The original intent
        // is changed in place, keeping its action, type and extras, and the same object is
        // returned.
        oldIntent.setComponent(aux.getComponent());
        return oldIntent;
    }
}
