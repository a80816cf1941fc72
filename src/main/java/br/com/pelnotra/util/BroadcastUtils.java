package br.com.pelnotra.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Useful utilities for android broadcasts.
 */
public class BroadcastUtils {

    /**
     * Send a normal broadcast.
     *
     * @param context the context from the sender
     * @param action  the action to be broadcasted
     */
    public static void send(Context context, String action) {
        // A null context or action makes the call a silent no-op rather than an exception, and
        // every overload in this class follows the same rule.
        if (context != null && action != null) {
            Intent intent = new Intent(action);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Send a normal broadcast with a bundle of data
     *
     * @param context the context from the sender
     * @param action  the action to be broadcasted
     * @param data    bundle with data
     */
    public static void send(Context context, String action, Bundle data) {
        if (context != null && action != null) {
            Intent intent = new Intent(action);
            intent.putExtras(data);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Send a ordered broadcast.
     *
     * @param context the context from the sender
     * @param action  the action to be broadcasted
     */
    public static void sendOrdered(Context context, String action) {
        if (context != null && action != null) {
            Intent baseIntent = new Intent(action);
            // No receiver permission, result receiver or handler is given, the initial result code
            // is -1, and the initial result extras start as an empty bundle.
            context.sendOrderedBroadcast(baseIntent, null, null, null, -1, null, new Bundle());
        }
    }

    /**
     * Send a ordered broadcast with a bundle of data
     *
     * @param context the context from the sender
     * @param action  the action to be broadcasted
     * @param data    bundle with data
     */
    public static void sendOrdered(Context context, String action, Bundle data) {
        if (context != null && action != null) {
            Intent baseIntent = new Intent(action);
            baseIntent.putExtras(data);
            // The same bundle goes both into the intent extras and into the initial result extras,
            // so ordered receivers can read the data either way.
            context.sendOrderedBroadcast(baseIntent, null, null, null, -1, null, data);
        }
    }

    /**
     * Send a normal local broadcast.
     *
     * @param context the context from the sender
     * @param action  the action to be broadcasted
     */
    public static void sendLocal(Context context, String action) {
        if(context != null && action != null) {
            Intent intent = new Intent(action);
            // Local broadcasts stay inside this process, unlike send(), which goes through the
            // system to any matching receiver.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Send a normal local broadcast with a bundle of data
     *
     * @param context the context from the sender
     * @param action  the action to be broadcasted
     * @param data    bundle with data
     */
    public static void sendLocal(Context context, String action, Bundle data) {
        if(context != null && action != null) {
            Intent intent = new Intent(action);
            intent.putExtras(data);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

}
