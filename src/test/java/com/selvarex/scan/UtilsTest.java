/*
 * Checks the app's small helpers under Robolectric: speech through AudioUtils, placement of scaled
 * buttons, the pay switch read from saved preferences, the number and device-id helpers, and the
 * RecyclerView layout managers. Each test calls a helper's static entry point and reads the
 * outcome back through Android views, saved settings or Robolectric shadows such as the latest
 * toast, the last TextToSpeech and the log.
 */
package com.selvarex.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvarex.lib_base.utils.SPUtil;
import com.selvarex.scan.utils.AudioUtils;
import com.selvarex.scan.utils.ButtonUtils;
import com.selvarex.scan.utils.ControlUtils;
import com.selvarex.scan.utils.MathUtils;
import com.selvarex.scan.utils.RecyUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    /**
     * Robolectric gives each test a fresh application, so preferences and settings written in one
     * test do not carry into the next.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void speechNeedsSetParamThenSpeaksThroughTextToSpeech() {
        AudioUtils.getInstance().speakText("你好");
        // Called before setParam, speakText shows this toast instead of speaking.
        assertEquals("语音初始化失败...", ShadowToast.getTextOfLatestToast());
        AudioUtils.getInstance().setParam(app);
        AudioUtils.getInstance().speakText("你好");
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Robolectric's TextToSpeech never reports readiness on its own, so the test calls the
        // listener given to the last engine created; the idle then runs any work the helper posted
        // to the main looper.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS); // the engine is ready
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("你好", tts.getLastSpokenText());
        String log = ShadowLog.getLogsForTag("LogUtils").toString();
        assertTrue(log, log.contains("开始播放") && log.contains("结束播放"));
    }

    @Test
    public void buttonsArePlacedAtTheScaledSpot() {
        RelativeLayout layout = new RelativeLayout(app);
        // The expected values fit a scale of 720/1080 = 2/3: 200 and 100 become 133 and 67, while
        // 540 and 960 become 360 and 640, less half the button's size, giving 293 and 606.
        Button sized = ButtonUtils.createButton(null, layout, app, 7, 1080, 1920, 540, 960, 200, 100, 720, 1280);
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) sized.getLayoutParams();
        assertEquals(133, p.width);
        assertEquals(67, p.height);
        assertEquals(293, p.leftMargin);
        assertEquals(606, p.topMargin);
        // With the same numbers, createnButton keeps the width as WRAP_CONTENT yet lands at the
        // same left margin, with white text on a state-list background; each call adds its button
        // to the layout.
        Button wrapped = ButtonUtils.createnButton(null, layout, app, 8, 1080, 1920, 540, 960, 200, 100, 720, 1280);
        p = (RelativeLayout.LayoutParams) wrapped.getLayoutParams();
        assertEquals(RelativeLayout.LayoutParams.WRAP_CONTENT, p.width);
        assertEquals(293, p.leftMargin);
        assertEquals(0xFFFFFFFF, wrapped.getCurrentTextColor());
        assertTrue(wrapped.getBackground() instanceof StateListDrawable);
        assertEquals(2, layout.getChildCount());
    }

    @Test
    public void paySwitchIsOffOnlyForCommandOneUnpaid() {
        // With nothing saved judge gives true; command 1 with pay_status 0 gives false, and
        // pay_status 1 gives true again.
        assertTrue(ControlUtils.judge(app));
        SPUtil.save(app, "command", "command_key", "1");
        SPUtil.save(app, "pay_status", "pay_status_key", "0");
        assertFalse(ControlUtils.judge(app));
        SPUtil.save(app, "pay_status", "pay_status_key", "1");
        assertTrue(ControlUtils.judge(app));
    }

    @Test
    public void mathRandomRoundingAndDeviceId() {
        for (int i = 0; i < 50; i++) {
            // Fifty draws check that 3 can come out and 7 cannot, so results fall in 3 to 6.
            int n = MathUtils.getRandomNumInTwoIntNum(3, 7);
            assertTrue(n >= 3 && n < 7);
        }
        // 2.5 gives 2 while 3.5 gives 4, so halves go to the even neighbour rather than always up.
        assertEquals(2, MathUtils.doubletoint(2.5));
        assertEquals(4, MathUtils.doubletoint(3.5));
        // A null context gives an empty id; with a context the id is the ANDROID_ID from secure
        // settings, set here to a1b2.
        assertEquals("", MathUtils.getBlueId(null));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        assertEquals("a1b2", MathUtils.getBlueId(app));
    }

    @Test
    public void listLayouts() {
        RecyclerView list = new RecyclerView(app);
        RecyUtils.setRyLayoutManagerVer(list, app);
        assertEquals(RecyclerView.VERTICAL, ((LinearLayoutManager) list.getLayoutManager()).getOrientation());
        RecyUtils.setRyLayoutManagerHor(list, app);
        assertEquals(RecyclerView.HORIZONTAL, ((LinearLayoutManager) list.getLayoutManager()).getOrientation());
        // setSlideKartun leaves a layout manager that refuses vertical scrolling.
        RecyUtils.setSlideKartun(list, app);
        assertFalse(list.getLayoutManager().canScrollVertically());
        RecyUtils.setRyLaSpanCount(list, app, 3);
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
    }
}
