/*
 * Every test first calls TestSupport.backend(), then walks real screens and uses nextStarted to
 * see which activity opens next. home() returns only after MainActivity has written pay_status.
 * The copy test runs with native graphics: it captures a page and saves it as a PNG in the public
 * Pictures/scan folder. It then replaces that folder with a plain file so the next save fails.
 */
package com.selvarex.scan;

import static com.selvarex.scan.TestSupport.capture;
import static com.selvarex.scan.TestSupport.idleUntil;
import static com.selvarex.scan.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.ImageView;

import com.selvarex.lib_base.utils.SPUtil;
import com.selvarex.scan.activitys.AllFunctionActivity;
import com.selvarex.scan.activitys.CameraActivity;
import com.selvarex.scan.activitys.CopiesActivity;
import com.selvarex.scan.activitys.EditMineDataActivity;
import com.selvarex.scan.activitys.FeedBackActivity;
import com.selvarex.scan.activitys.PayActivity;
import com.selvarex.scan.activitys.PayProtocolActivity;
import com.selvarex.scan.activitys.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

/** The home screen, the free try and paywall, the pay screen and the document copy. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
    }

    private MainActivity home() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A non-null pay_status shows that the home screen's status refresh has finished.
        idleUntil(() -> SPUtil.getString(app, "pay_status", "pay_status_key", null) != null);
        return home;
    }

    private String opened() throws Exception {
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void homeOpensItsScreensAndRefreshesPayStatus() throws Exception {
        MainActivity home = home();
        // With no login, the refreshed status is "0".
        assertEquals("0", SPUtil.getString(app, "pay_status", "pay_status_key", null));
        home.findViewById(R.id.scanClick).performClick();
        assertEquals(AllFunctionActivity.class.getName(), opened());
        home.findViewById(R.id.mineClick).performClick();
        assertEquals(EditMineDataActivity.class.getName(), opened());
        home.findViewById(R.id.feedbackClick).performClick();
        assertEquals(FeedBackActivity.class.getName(), opened());
    }

    @Test
    public void firstCaptureIsFreeThenThePaywall() throws Exception {
        SPUtil.save(app, "version", "version_key", "1");
        SPUtil.save(app, "command", "command_key", "1");
        home();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(App.mPermission);
        AllFunctionActivity scan = Robolectric.buildActivity(AllFunctionActivity.class).setup().get();
        // The first bill tap, with no login, opens the camera. The second tap opens the login
        // screen instead.
        scan.findViewById(R.id.billClick).performClick();
        assertEquals(CameraActivity.class.getName(), opened());
        scan.findViewById(R.id.billClick).performClick();
        assertEquals(LoginActivity.class.getName(), opened());
        // After the login, the copies button opens the pay screen.
        AccountTest.login("wu", "pw");
        scan.findViewById(R.id.copiesClick).performClick();
        assertEquals(PayActivity.class.getName(), opened());
    }

    @Test
    public void payAsksTheBackendForAnOrderAndLinksTheProtocol() throws Exception {
        AccountTest.login("qian", "pw");
        PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        // The expected toast asks for WeChat to be installed first.
        pay.findViewById(R.id.payClick).performClick();
        TestSupport.waitForToast("请先安装微信");
        pay.findViewById(R.id.protocolClick).performClick();
        // The protocol screen is built from the intent the pay screen started, so it gets the real
        // extras.
        PayProtocolActivity protocol = Robolectric.buildActivity(PayProtocolActivity.class, nextStarted()).setup().get();
        protocol.findViewById(R.id.backClick).performClick();
        assertTrue(protocol.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void copySavesThePageAsPng() throws Exception {
        // Marks external storage as mounted, so the save can reach the public Pictures directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CopiesActivity copies = Robolectric.buildActivity(CopiesActivity.class).setup().get();
        copies.findViewById(R.id.captureClick).performClick();
        capture(copies, TestSupport.text("第一页"), true);
        // Runs the work posted to the main thread before the shown page is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ImageView page = copies.findViewById(R.id.pageImg);
        assertEquals(1000, page.getDrawable().getIntrinsicWidth());
        copies.findViewById(R.id.saveClick).performClick();
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "scan");
        // Exactly one saved file is expected. listFiles returns null if the folder is missing, and
        // then the length check throws.
        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        byte[] png = Files.readAllBytes(saved[0].toPath());
        // The PNG's width must equal the view's laid-out width.
        assertEquals(page.getWidth(), BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());
        assertEquals("已保存到相册", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // A file where the folder should be: the folder can't be made, and the user is told.
        saved[0].delete();
        // The file was deleted first, because File.delete fails on a folder that is not empty.
        dir.delete();
        dir.createNewFile();
        copies.findViewById(R.id.saveClick).performClick();
        assertEquals("保存失败", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
