/*
 * Resource lookups through BaseApp.appContext, so they only work after the application's onCreate
 * has set it.
 */
package com.lorrelix.baselibrary.utils;

import com.lorrelix.baseapp.BaseApp;

/**
 * Reads resources of the application.
 */
public class ResourceUtils {

    public static float getDimension(int id) {
        // An unknown id throws Resources.NotFoundException.
        return BaseApp.appContext.getResources().getDimension(id);
    }

    public static String getString(int id) {
        return BaseApp.appContext.getResources().getString(id);
    }
}
