package com.splunk.mint;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

/**
 * Stand-in for the Splunk Mint crash-reporting SDK, which is not served by any registry here.
 * It holds only the members the app calls; a reporting service is not rebuilt, so reports go to
 * the device log and nothing leaves the device.
 */
public final class Mint {

    private static final String TAG = "Mint";

    private Mint() {
    }

    public static void disableNetworkMonitoring() {
    }

    public static void initAndStartSession(Context context, String apiKey) {
    }

    public static void startSession(Context context) {
    }

    public static void closeSession(Context context) {
    }

    public static void logException(Exception e) {
        Log.e(TAG, "exception", e);
    }

    public static void logEvent(String eventName) {
        Log.i(TAG, eventName);
    }

    public static void addExtraDataMap(HashMap<String, Object> data) {
    }

    public static void setUserIdentifier(String userId) {
    }

    public static void flush() {
    }
}
