/*
 * Passes the device OAID from JLibrary.getOAID straight to the caller's updater, synchronously on
 * the calling thread.
 */
package com.pritario.h5game.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bun.miitmdid.core.JLibrary;

public class MiitHelper {

    public interface AppIdsUpdater {
        void OnIdsAvalid(@NonNull String ids);
    }

    public static void getOaid(Context context, AppIdsUpdater updater) {
        updater.OnIdsAvalid(JLibrary.getOAID(context));
    }
}
