package com.bytedance.applog;

import android.content.Context;

/** Stand-in for the AppLog attribution SDK: nothing to start; GameReportHelper logs the events. */
public class AppLog {
    public static void setEnableLog(boolean enable) {
    }

    public static void init(Context context, InitConfig config) {
    }
}
