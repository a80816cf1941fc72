package br.com.jalvanex.commons.device;

import android.content.Context;

import com.google.gson.Gson;

import org.apache.commons.io.IOUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Arrays;
import java.util.List;

/**
 * Reads JSON content from raw resources with Gson.
 */
public class RawUtils {

    /**
     * Parses the given raw resource as JSON into an object of the given class; T alone is erased
     * at runtime, so the class says what to build.
     */
    public static <T> T readRawGson(Context context, int resourceId, Class<T> typeClass) {

        // Throws Resources.NotFoundException when the id is not a raw resource.
        final InputStream inputStream = context.getResources().openRawResource(resourceId);

        Reader rd = new BufferedReader(new InputStreamReader(inputStream));


        final Gson mGson = new Gson();

        try {
            return mGson.fromJson(rd, typeClass);
        } finally {
            IOUtils.closeQuietly(rd);
        }
    }

    /**
     * Parses the given raw resource as a JSON array into a list.
     */
    public static <T> List<T> readRawGsonList(Context context, int resourceId, Class<T[]> typeClass) {

        final InputStream inputStream = context.getResources().openRawResource(resourceId);

        Reader rd = new BufferedReader(new InputStreamReader(inputStream));


        final Gson mGson = new Gson();

        // An array class is needed because List<T> loses T at runtime; for example, pass
        // Foo[].class to get a List<Foo>.
        T[] rawList;
        try {
            rawList = mGson.fromJson(rd, typeClass);
        } finally {
            IOUtils.closeQuietly(rd);
        }

        // The list is fixed-size and backed by the array: set works, add and remove throw.
        return Arrays.asList(rawList);
    }
}
