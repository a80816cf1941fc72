/*
 * Turns PDF content from a Uri path, a file path or a stream into a single-line data URI, putting
 * data:application/pdf;base64, in front of the Base64 text from encodeBase64. Each compressPDF
 * call also keeps its result in the static resultBase64 field.
 */
package br.com.pelnotra.util;

import android.net.Uri;
import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.io.IOUtils;

/**
 * Utility class to encode file contents to Base64 data URIs.
 */
public class FileUtils {

    private static String resultBase64 = null;

    public static String encodeBase64(File file) {
        try {
            // Reads the whole file into memory, and on an IOException it prints the trace and
            // returns null.
            return Base64.encodeToString(org.apache.commons.io.FileUtils.readFileToByteArray(file), Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String encodeBase64(InputStream file) {
        try {
            return Base64.encodeToString(IOUtils.toByteArray(file), Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String compressPDF (Uri uri) {
        String correctPath = "";
        // The Uri's decoded path segments are rejoined with a leading slash each, so storage and
        // a.pdf give /storage/a.pdf, with the scheme and authority dropped.
        List<String> segments = new LinkedList<>(uri.getPathSegments());

        for(String p : segments) {
            correctPath += "/" + p;
        }
        File file = new File(correctPath);

        resultBase64 = "data:application/pdf;base64,";
        resultBase64 += encodeBase64(file);

        // Base64.DEFAULT wraps its output into lines, and removing the newlines keeps the data URI
        // on one line.
        return resultBase64.replace("\n", "");
    }

    public static String compressPDF(String path){

        File file = new File(path);
        resultBase64 = "data:application/pdf;base64,";
        resultBase64 += encodeBase64(file);

        return resultBase64.replace("\n", "");
    }

    public static String compressPDF(InputStream is){

        resultBase64 = "data:application/pdf;base64,";
        resultBase64 += encodeBase64(is);

        return resultBase64.replace("\n", "");
    }

}
