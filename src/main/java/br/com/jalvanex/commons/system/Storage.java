/*
 * Persists values in SharedPreferences under string keys: objects and lists as Gson JSON,
 * primitives natively. One Editor is taken at construction and shared by every write, and each
 * write commits synchronously before returning. The Gson lives in a static field that each
 * constructor overwrites, so all instances use the one passed to the most recent constructor.
 */
package br.com.jalvanex.commons.system;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

public abstract class Storage {
    protected static Gson gson;
    protected SharedPreferences preferences;
    protected SharedPreferences.Editor editor;

    protected Storage(SharedPreferences preferences, Gson gson) {
        this.preferences = preferences;
        this.editor = preferences.edit();
        Storage.gson = gson;
    }

    /**
     * Obj Manipulation
     */

    public <T> void set(String type, T payload, Class<T> clazz) {
        editor.putString(type, gson.toJson(payload, clazz));
        editor.commit();
    }

    public <T> void set(String type, List<T> payload, Class<T[]> clazz) {
        // The list is written as a JSON array so getList can read it back with an array class such
        // as Foo[].class.
        editor.putString(type, gson.toJson(payload.toArray(), clazz));
        editor.commit();
    }

    public <T> T get(String type, Class<T> clazz) {
        String json = preferences.getString(type, null);
        // A missing key gives null; a stored JSON string is decoded with Gson and cast to clazz.
        return (json != null) ? clazz.cast(gson.fromJson(json, clazz)) : null;
    }

    public <T> List<T> getList(String type, Class<T[]> clazz) {
        List<T> ret = null;
        String json = preferences.getString(type, null);
        if(json != null) {
            T[] ls = gson.fromJson(json, clazz);
            // Arrays.asList gives a fixed-size list backed by the decoded array, so callers cannot
            // add or remove elements; a missing key leaves ret null.
            ret = Arrays.asList(ls);
        }

        return ret;
    }

    public <T> List<T> getList(String type, Class<T[]> clazz, List<T> defaultValue) {
        List<T> ret = defaultValue;
        String json = preferences.getString(type, null);
        if(json != null) {
            T[] ls = gson.fromJson(json, clazz);
            ret = Arrays.asList(ls);
        }

        return ret;
    }

    public <T> T get(String type, Class<T> clazz, T defaultValue) {
        String json = preferences.getString(type, null);
        return (json != null) ? clazz.cast(gson.fromJson(json, clazz)) : defaultValue;
    }

    public void clearAll() {
        editor.clear();
        editor.commit();
    }

    public void clear(String... values) {
        // Null or no keys returns without committing anything.
        if(values == null || values.length == 0) {
            return;
        }
        for (String value : values) {
            editor.remove(value);
        }
        editor.commit();
    }

    /**
     * Primitives Manipulation
     */

    public void setBoolean(String type, Boolean payload) {
        editor.putBoolean(type, payload);
        editor.commit();
    }

    public void setLong(String type, long payload) {
        editor.putLong(type, payload);
        editor.commit();
    }

    public void setInt(String type, int payload) {
        editor.putInt(type, payload);
        editor.commit();
    }

    public void setFloat(String type, float payload) {
        editor.putFloat(type, payload);
        editor.commit();
    }

    public void setString(String type, String payload) {
        editor.putString(type, payload);
        editor.commit();
    }

    public boolean getBoolean(String type) {
        // Missing keys read as false here and as 0 in the numeric getters, so a stored false or 0
        // cannot be told apart from an absent key.
        return preferences.getBoolean(type, false);
    }

    public long getLong(String type) {
        return preferences.getLong(type, 0);
    }

    public int getInt(String type) {
        return preferences.getInt(type, 0);
    }

    public float getFloat(String type) {
        return preferences.getFloat(type, 0);
    }

    public String getString(String type) {
        String result = preferences.getString(type, null);
        return result;
    }
    public String getString(String type, String defaultValue) {
        // Falls back to defaultValue only when getString finds nothing under the key.
        String result = getString(type);
        if (result == null) {
            result = defaultValue;
        }
        return result;
    }
}
