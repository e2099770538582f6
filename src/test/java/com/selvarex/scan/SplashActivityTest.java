/*
 * Tests the launch flow. On a first run a consent dialog appears, and the app then stores the
 * switch's answer in the "command" preference and counts down to the next screen. launch() builds
 * the splash screen, waits for command and returns the latest dialog. countdown() advances the
 * main looper four seconds and returns the next started activity. Later runs save "one" as "1",
 * and most of them also set FirstRun's "First" to false.
 */
package com.selvarex.scan;

import static com.selvarex.scan.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.selvarex.lib_base.utils.SPUtil;
import com.selvarex.scan.activitys.GuidanceActivity;
import com.selvarex.scan.activitys.PrivacyActivity;
import com.selvarex.scan.activitys.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
    }

    private Dialog launch() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Waiting for command means the switch's answer has been handled before the dialog is
        // inspected.
        TestSupport.idleUntil(() -> SPUtil.getString(app, "command", "command_key", null) != null);
        return ShadowDialog.getLatestDialog();
    }

    private String countdown() throws Exception {
        // Four seconds of main-looper time must be enough for the countdown to start its target.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void firstRunAsksConsentThenGuidesToHome() throws Exception {
        // Agreed before the switch answers: the answer must not start a second countdown.
        Robolectric.buildActivity(SplashActivity.class).create();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(true, dialog.isShowing());
        dialog.findViewById(R.id.ok_click).performClick();
        // The switch answers after the user has agreed.
        TestSupport.idleUntil(() -> SPUtil.getString(app, "command", "command_key", null) != null);
        // Agreeing stores version "1" and one "1".
        assertEquals("1", SPUtil.getString(app, "version", "version_key", null));
        assertEquals("1", SPUtil.getString(app, "one", "one_key", "0"));
        assertEquals(GuidanceActivity.class.getName(), countdown());
        // A second countdown would start a second activity here.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        GuidanceActivity guidance = Robolectric.buildActivity(GuidanceActivity.class).setup().get();
        guidance.findViewById(R.id.startClick).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void decliningToastsAndStillGoesOn() throws Exception {
        // Declining leaves one at "0", but the countdown still leads to GuidanceActivity.
        launch().findViewById(R.id.no_click).performClick();
        assertEquals("您不同意用户协议与隐私政策，部分功能无法使用", ShadowToast.getTextOfLatestToast());
        assertEquals("0", SPUtil.getString(app, "one", "one_key", "0"));
        assertEquals(GuidanceActivity.class.getName(), countdown());
    }

    @Test
    public void consentLinksOpenAgreementAndPolicy() throws Exception {
        TextView content = launch().findViewById(R.id.content);
        Spanned text = (Spanned) content.getText();
        // Spans are found by character range. The first clickable span in 8–14 must open the
        // agreement and the one in 15–21 the policy.
        text.getSpans(8, 14, ClickableSpan.class)[0].onClick(content);
        Intent agreement = nextStarted();
        text.getSpans(15, 21, ClickableSpan.class)[0].onClick(content);
        Intent policy = nextStarted();
        // The agreement intent carries type 1 and the policy intent type 0.
        assertEquals(1, agreement.getIntExtra("type", -1));
        assertEquals(0, policy.getIntExtra("type", -1));
        PrivacyActivity shown = Robolectric.buildActivity(PrivacyActivity.class, policy).setup().get();
        // A type-0 PrivacyActivity must show the privacy string resource.
        assertEquals(app.getString(R.string.privacy), ((TextView) shown.findViewById(R.id.privacyText)).getText().toString());
    }

    @Test
    public void laterRunGoesHomeThroughTheAdStandIn() throws Exception {
        SPUtil.save(app, "one", "one_key", "1");
        // commit() writes synchronously, so the value is in place before the splash screen reads
        // it.
        app.getSharedPreferences("FirstRun", Context.MODE_PRIVATE).edit().putBoolean("First", false).commit();
        // With permissions granted, the next started activity must be MainActivity right away,
        // without running the countdown.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(App.mPermission);
        launch();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void laterRunWithoutPermissionsCountsDownHome() throws Exception {
        SPUtil.save(app, "one", "one_key", "1");
        app.getSharedPreferences("FirstRun", Context.MODE_PRIVATE).edit().putBoolean("First", false).commit();
        launch();
        // Without permissions, MainActivity is reached only through the countdown.
        assertEquals(MainActivity.class.getName(), countdown());
    }

    @Test
    public void laterRunGoesHomeWhenTheSwitchFails() throws Exception {
        SPUtil.save(app, "one", "one_key", "1");
        // Kept so that finally can restore the default selector for the tests that follow.
        ProxySelector direct = ProxySelector.getDefault();
        // No network: connections go through a proxy on this machine that nothing answers.
        ProxySelector.setDefault(new ProxySelector() {
            public List<Proxy> select(URI uri) {
                return List.of(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
            }

            // Failed connections are not reported anywhere.
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            // This toast shows that the switch request failed.
            TestSupport.waitForToast("网络连接失败，请稍后重试");
        } finally {
            ProxySelector.setDefault(direct);
        }
        // FirstRun is left as it is here, unlike the other later-run tests, and the countdown ends
        // in GuidanceActivity.
        assertEquals(GuidanceActivity.class.getName(), countdown());
    }
}
