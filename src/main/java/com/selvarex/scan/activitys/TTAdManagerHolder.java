/*
 * Guards the ad SDK's start-up with a static flag, so init starts the SDK only on its first call.
 */
package com.selvarex.scan.activitys;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/** Starts the ad SDK once and hands out its manager. */
public class TTAdManagerHolder {
    private static boolean sInit;

    public static void init(Context context) {
        if (!sInit) {
            // The application context is passed so the SDK keeps no reference to an activity.
            TTAdSdk.init(context.getApplicationContext(), "YOUR_PANGLE_APP_ID");
            sInit = true;
        }
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
