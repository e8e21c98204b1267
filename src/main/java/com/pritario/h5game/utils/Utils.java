/*
 * Gives the absolute path of the external storage root, which callers prefix to app folders.
 */
package com.pritario.h5game.utils;

import android.os.Environment;

public class Utils {

    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
