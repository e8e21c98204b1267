package com.bytedance.applog;

import android.util.Log;

/** Stand-in for the AppLog SDK's settings: logs each call. */
public class InitConfig {
    public InitConfig(String aid, String channel) {
        Log.i("AppLog", "InitConfig " + aid + " " + channel);
    }

    public void setUriConfig(int uriConfig) {
        Log.i("AppLog", "setUriConfig " + uriConfig);
    }

    public void setEnablePlay(boolean enablePlay) {
        Log.i("AppLog", "setEnablePlay " + enablePlay);
    }
}
