package io.fabric.sdk.android;

import android.util.Log;

/**
 * Stand-in for the Fabric SDK's logger, which is not served by any registry here. A crash
 * reporting service is not rebuilt: messages go to the device log.
 */
public final class Fabric {

    private static final Logger LOGGER = new Logger();

    private Fabric() {
    }

    public static Logger getLogger() {
        return LOGGER;
    }

    public static class Logger {

        public void e(String tag, String message, Throwable throwable) {
            Log.e(tag, message, throwable);
        }
    }
}
