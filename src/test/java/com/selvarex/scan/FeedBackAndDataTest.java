/*
 * Tests the feedback form's field checks and its back arrow. Also tests the result screen's
 * display, its copy to the clipboard, the no-text case and the history it saves in preferences.
 * Toasts and state are asserted right after each click, with no waiting.
 */
package com.selvarex.scan;

import static com.selvarex.scan.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.selvarex.lib_base.utils.SPUtil;
import com.selvarex.scan.activitys.DataActivity;
import com.selvarex.scan.activitys.FeedBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedBackAndDataTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void feedbackNeedsPhoneAndContent() {
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        assertEquals("意见反馈", ((TextView) screen.findViewById(R.id.tv_nav_title)).getText().toString());
        // Fields are checked in order, phone first and then content. Each click shows the toast
        // for the first field that is still empty.
        click(screen.findViewById(R.id.submit_btn));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.phone_et)).setText("13800138000");
        click(screen.findViewById(R.id.submit_btn));
        assertEquals("请输入您宝贵的意见", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.content_et)).setText("很好用");
        click(screen.findViewById(R.id.submit_btn));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void feedbackBackArrowCloses() {
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        screen.findViewById(R.id.iv_nav_back).performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * Opens DataActivity with type "7" and the given data, the same type the handwriting scan
     * produces.
     */
    private DataActivity result(String data) {
        Intent intent = new Intent(app, DataActivity.class).putExtra("type", "7").putExtra("data", data);
        return Robolectric.buildActivity(DataActivity.class, intent).setup().get();
    }

    @Test
    public void resultIsShownCopiedAndKept() {
        DataActivity screen = result("山高水长,");
        assertEquals("山高水长,", ((TextView) screen.findViewById(R.id.data_tv)).getText().toString());
        click(screen.findViewById(R.id.copy_click));
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("山高水长,", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // A second result screen is opened, so the saved history holds two entries.
        result("second");
        String history = SPUtil.getString(app, "location_data", "location_data_key", "");
        // The history is JSON whose stringArrayList entries are themselves JSON strings. The regex
        // requires the 山高水长 entry before the "second" entry. history is passed as the message, so
        // a failure shows the stored text.
        assertTrue(history, history.matches("\\{\"stringArrayList\":\\[\"\\{.*山高水长.*\",\"\\{.*second.*\"]}"));
    }

    @Test
    public void emptyResultHasNothingToCopy() {
        // An empty result gives the nothing-to-copy toast instead of touching the clipboard.
        click(result("").findViewById(R.id.copy_click));
        assertEquals("没有可复制的文字", ShadowToast.getTextOfLatestToast());
    }
}
