/*
 * Contract for crash and event reporting: initialize with an API key, manage sessions, send
 * messages, events or exceptions, tag a user and flush pending data.
 */
package br.com.jalvanex.commons.reports;

import android.content.Context;

import java.util.HashMap;

public interface CrashReport {
    void initializeApplication(Context context, String apiKey);
    void start(Context context);
    void finish(Context context);
    void report(String message);
    void reportEvent(String eventName);
    void report(Exception e);
    void report(HashMap<String,Object> object, Exception e);
    void setUser(String userId);
    void flush(Context context);
    void flush();
    boolean isEnabled();
}
