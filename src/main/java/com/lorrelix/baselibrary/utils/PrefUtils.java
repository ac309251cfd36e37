/*
 * Reads the default SharedPreferences afresh on every call, so a value committed elsewhere is seen
 * by the next read.
 */
package com.lorrelix.baselibrary.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads the app's settings from its default SharedPreferences.
 */
public class PrefUtils {

    /**
     * Gives defValue when the key was never written.
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defValue);
    }
}
