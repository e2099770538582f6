/*
 * Keeps the running Application in a static field, so code without a Context, such as
 * ObserverResult's error toast, can still reach one.
 */
package com.selvarex.scan;

import android.Manifest;
import android.app.Application;

public class App extends Application {
    /** What the capture and save jobs need. */
    public static String[] mPermission = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
    }
}
