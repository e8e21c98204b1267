package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** Stand-in for the MSA device-id SDK: the OAID is a UUID made once and kept. */
public class JLibrary {
    public static void InitEntry(Context context) {
    }

    public static String getOAID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("msa", Context.MODE_PRIVATE);
        if (!prefs.contains("oaid")) {
            prefs.edit().putString("oaid", UUID.randomUUID().toString()).commit();
        }
        return prefs.getString("oaid", null);
    }
}
