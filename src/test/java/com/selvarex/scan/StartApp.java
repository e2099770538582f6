package com.selvarex.scan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.selvarex.scan.activitys.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command (not part of the test run): starts the backend stand-in, then
 * SplashActivity, the launcher, in Robolectric, and reports what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.backend();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("Started " + splash.getLocalClassName() + ", showing the consent dialog: " + dialog.isShowing());
        for (int id : new int[]{R.id.content, R.id.no_click, R.id.ok_click}) {
            System.out.println("  " + ((TextView) dialog.findViewById(id)).getText());
        }
    }
}
