/*
 * Builds log tags from class names, trimmed to the tag length Android accepts, and passes messages
 * to android.util.Log at debug, warning or error level, the error level optionally with a
 * throwable.
 */
package br.com.jalvanex.commons.system;

import android.util.Log;

/**
 * Logging helpers with tags made from class names.
 */
public class LogUtils {

    /**
     * Android refuses tags longer than this.
     */
    private static final int MAX_LOG_TAG_LENGTH = 23;

    public static String makeLogTag(Class<?> cls) {
        String tag = cls.getSimpleName();
        // A 30-character simple name keeps its first 23 characters; names of 23 or fewer pass
        // unchanged.
        return tag.length() > MAX_LOG_TAG_LENGTH ? tag.substring(0, MAX_LOG_TAG_LENGTH) : tag;
    }

    public static void LOGD(String tag, String message) {
        Log.d(tag, message);
    }

    public static void LOGW(String tag, String message) {
        Log.w(tag, message);
    }

    public static void LOGE(String tag, String message) {
        Log.e(tag, message);
    }

    public static void LOGE(String tag, String message, Throwable cause) {
        Log.e(tag, message, cause);
    }
}
