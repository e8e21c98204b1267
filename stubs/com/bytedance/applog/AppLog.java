package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

/** Stand-in for the AppLog attribution SDK: logs each call. */
public class AppLog {
    public static void setEnableLog(boolean enable) {
        Log.i("AppLog", "setEnableLog " + enable);
    }

    public static void init(Context context, InitConfig config) {
        Log.i("AppLog", "init");
    }
}
