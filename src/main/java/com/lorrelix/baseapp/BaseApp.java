/*
 * Keeps the running application in a static field for helpers that get no context passed in.
 */
package com.lorrelix.baseapp;

import android.app.Application;
import android.content.Context;

/**
 * The application: keeps its context for the helpers that have none passed in.
 */
public class BaseApp extends Application {

    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Until onCreate runs this field is null, so the static helpers that read it must not run
        // earlier.
        appContext = this;
    }
}
