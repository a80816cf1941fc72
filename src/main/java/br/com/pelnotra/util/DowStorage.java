/*
 * Provides one lazily created Storage, backed by the private SharedPreferences file named in
 * USER_DATA and the simple Gson from GsonManager. Either getInstance variant creates it on first
 * use, and the no-argument one uses the App instance as its context.
 */
package br.com.pelnotra.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import br.com.jalvanex.commons.system.Storage;
import br.com.pelnotra.application.App;

import com.google.gson.Gson;

public final class DowStorage extends Storage {

    /**
     * Constants to use in the Storage class
     */
    private static final String USER_DATA = "DOMSharedPreferences";

    private static DowStorage instance;

    protected DowStorage(SharedPreferences storage, Gson gson) {
        super(storage, gson);
    }

    @SuppressLint("CommitPrefEdits")
    public static DowStorage getInstance(Context context) {
        if (instance == null) {
            // Once the instance exists it is reused, and any context passed in later is ignored.
            createInstance(context);
        }

        return instance;
    }

    private static void createInstance(Context context) {
        SharedPreferences storage = context.getSharedPreferences(USER_DATA, Context.MODE_PRIVATE);
        instance = new DowStorage(storage, GsonManager.getSimpleGson());

    }

    @SuppressLint("CommitPrefEdits")
    public static DowStorage getInstance() {
        if (instance == null) {
            createInstance(App.getInstance());
        }

        return instance;
    }

}
