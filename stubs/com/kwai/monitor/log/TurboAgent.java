package com.kwai.monitor.log;

import android.util.Log;

/** Stand-in for the Kuaishou attribution SDK: logs each call. */
public class TurboAgent {
    public static void onRegister() {
        Log.i("TurboAgent", "register");
    }

    public static void onPay(int amount) {
        Log.i("TurboAgent", "pay " + amount);
    }
}
