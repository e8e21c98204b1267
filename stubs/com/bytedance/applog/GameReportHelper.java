/*
 * These methods only log their arguments; the AppLog SDK reports them as events.
 */
package com.bytedance.applog;

import android.util.Log;

/** Stand-in for the AppLog SDK's game events: logs each call. */
public class GameReportHelper {
    public static void onEventRegister(String method, boolean success) {
        Log.i("GameReportHelper", "register " + method + " " + success);
    }

    public static void onEventLogin(String method, boolean success) {
        Log.i("GameReportHelper", "login " + method + " " + success);
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean success, int amount) {
        Log.i("GameReportHelper", "purchase " + type + " " + name + " " + id + " " + num + " " + channel
                + " " + currency + " " + success + " " + amount);
    }
}
