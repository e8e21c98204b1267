package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/** Stand-in for the GDT action-report SDK: nothing to start; logs each action. */
public class GDTAction {
    public static void init(Context context, String userActionSetId, String appSecretKey, String channel) {
    }

    public static void logAction(String type, JSONObject params) {
        Log.i("GDTAction", type + " " + params);
    }
}
