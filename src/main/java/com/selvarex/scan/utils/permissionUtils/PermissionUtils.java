/*
 * A request is built as permission(...).callback(...).request(). If every permission is already
 * held, request() calls onGranted at once. Otherwise it stores the callback in the static pending
 * slot and asks through the activity last passed to setTopActivity. onRequestResult takes pending
 * and clears it, then calls onGranted only if every result is granted. Only one request can wait
 * at a time, so a newer request replaces the older callback.
 */
package com.selvarex.scan.utils.permissionUtils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.selvarex.scan.App;

import java.lang.ref.WeakReference;

/**
 * Asks for permissions from the screen in front; its answer comes back through
 * BaseActivity.onRequestPermissionsResult.
 */
public class PermissionUtils {
    /**
     * onRequestResult ignores results that carry any other code and leaves pending untouched.
     */
    private static final int REQUEST_CODE = 0x5e1;
    /**
     * Starts out empty, so a request() made before setTopActivity is never sent.
     */
    private static WeakReference<Activity> topActivity = new WeakReference<>(null);
    private static SimpleCallback pending;

    private final String[] permissions;
    private SimpleCallback callback;

    public interface SimpleCallback {
        void onGranted();

        void onDenied();
    }

    private PermissionUtils(String... permissions) {
        this.permissions = permissions;
    }

    public static boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            // Checks against the application context. An empty permissions array returns true.
            if (ContextCompat.checkSelfPermission(App.getInstance(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    public PermissionUtils callback(SimpleCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        Activity activity = topActivity.get();
        // If the permissions are not held and no activity is alive, nothing is requested and
        // neither callback runs.
        if (isGranted(permissions)) {
            if (callback != null) callback.onGranted();
        } else if (activity != null) {
            pending = callback;
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        }
    }

    public static void setTopActivity(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    public static void onRequestResult(int requestCode, int[] grantResults) {
        SimpleCallback callback = pending;
        if (requestCode != REQUEST_CODE || callback == null) return;
        // Cleared before the callback runs, so a callback that starts a new request can set its
        // own pending.
        pending = null;
        // An empty results array counts as denied. Each result is then ANDed in, so {DENIED, 0, 0}
        // is denied as a whole.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) callback.onGranted();
        else callback.onDenied();
    }
}
