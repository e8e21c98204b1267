package com.bytedance.applog;

/** Stand-in for the AppLog SDK's settings: keeps nothing. */
public class InitConfig {
    public InitConfig(String aid, String channel) {
    }

    public void setUriConfig(int uriConfig) {
    }

    public void setEnablePlay(boolean enablePlay) {
    }
}
