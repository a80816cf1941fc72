/*
 * Implements CrashReport by forwarding each call to the static Mint SDK methods. The stored
 * context and the initialized flag are static, so every instance shares them. isEnabled reports
 * true only after initializeApplication has run. The no-argument flush does nothing until
 * initializeApplication or start has stored a context.
 */
package br.com.jalvanex.commons.reports;

import android.content.Context;

import com.splunk.mint.Mint;

import java.util.HashMap;

public class CrashReportImpl implements CrashReport {

    private static Context context;
    private static boolean initialized = false;

    @Override
    public void initializeApplication(Context context, String apiKey) {
        Mint.disableNetworkMonitoring();
        Mint.initAndStartSession(context, apiKey);
        this.context = context;
        // Set only here, so calling start alone leaves isEnabled false.
        initialized = true;
    }

    @Override
    public boolean isEnabled(){
        return initialized;
    }

    @Override
    public void start(Context context) {
        Mint.startSession(context);
        this.context = context;
    }

    @Override
    public void finish(Context context) {
        Mint.closeSession(context);
    }

    @Override
    public void report(String message) {
        // The message is wrapped in an Exception so that it is sent through Mint's exception
        // logging.
        Exception e = new Exception(message);
        Mint.logException(e);
    }

    @Override
    public void reportEvent(String eventName) {
        Mint.logEvent(eventName);
    }

    @Override
    public void report(Exception e) {
        Mint.logException(e);
    }

    @Override
    public void report(HashMap<String, Object> object, Exception e) {
        // The extra data map is added before the exception is logged.
        Mint.addExtraDataMap(object);
        Mint.logException(e);
    }

    @Override
    public void setUser(String userId) {
        Mint.setUserIdentifier(userId);
    }

    @Override
    public void flush(Context context) {
        // The context argument is ignored, and this flushes unconditionally.
        Mint.flush();
    }

    @Override
    public void flush() {
        // The static context is non-null only after initializeApplication or start has run.
        if (context != null) {
            Mint.flush();
        }
    }
}
