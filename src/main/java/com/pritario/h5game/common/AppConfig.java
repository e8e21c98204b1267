/*
 * Path pieces joined onto the external-storage root: a per-package folder, and a web cache folder
 * under it.
 */
package com.pritario.h5game.common;

import android.content.Context;

public class AppConfig {

    public static final String WebViewCachePath = "/webViewCache";

    public static String getProjectPath(Context context) {
        return "/" + context.getPackageName();
    }
}
