/*
 * Robolectric tests that drive the login, profile, cancellation and pay-result screens through
 * their views. They then check what ended up in SPUtil preferences or what the backend serves
 * back. Every test first calls TestSupport.backend(). Replies arrive asynchronously, so the tests
 * wait with idleUntil or waitForToast instead of asserting right after a click. login() is static
 * and is also used by ScreensTest to get a logged-in state.
 */
package com.selvarex.scan;

import static com.selvarex.scan.TestSupport.idleUntil;
import static com.selvarex.scan.TestSupport.nextStarted;
import static com.selvarex.scan.TestSupport.waitForToast;
import static com.selvarex.scan.TestSupport.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.luck.picture.lib.PictureSelectorWeChatStyleActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.selvarex.lib_base.funinterfaces.IBaseRequestImp;
import com.selvarex.lib_base.utils.SPUtil;
import com.selvarex.scan.activitys.EditMineDataActivity;
import com.selvarex.scan.activitys.login.LoginActivity;
import com.selvarex.scan.beans.MineDataBean;
import com.selvarex.scan.net.Api;
import com.selvarex.scan.utils.MathUtils;
import com.selvarex.scan.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;

/** Login, profile, account cancellation and the pay result, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The Robolectric application, used as the context for preferences, resources and the cache
     * directory.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Uses a null default, so "no token saved" is different from an empty token.
     */
    private String token() {
        return SPUtil.getString(app, "apptoken", "apptoken_key", null);
    }

    /**
     * Logs in through a real LoginActivity built just for this call.
     */
    static void login(String user, String password) throws Exception {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(screen, R.id.accountEdit, user);
        type(screen, R.id.passwordEdit, password);
        screen.findViewById(R.id.loginClick).performClick();
        // The only sign of a successful login here is that the screen finishes.
        idleUntil(screen::isFinishing);
    }

    @Test
    public void loginChecksCredentialsAndStoresToken() throws Exception {
        // A separate login screen that stays open, so the failure cases can be checked on it.
        // login() builds its own screen.
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Both fields are empty here, so the click must be rejected with the prompt to enter
        // account and password.
        screen.findViewById(R.id.loginClick).performClick();
        waitForToast("请输入账号密码");
        login("lin", "secret");
        // Saved so the test can show that the wrong-password attempt below does not replace it.
        String first = token();
        type(screen, R.id.accountEdit, "lin");
        type(screen, R.id.passwordEdit, "wrong");
        screen.findViewById(R.id.loginClick).performClick();
        waitForToast("账号或密码错误");
        // A wrong password keeps the screen open and leaves the earlier token in place.
        assertFalse(screen.isFinishing());
        assertEquals(first, token());
    }

    private EditMineDataActivity profile() throws Exception {
        EditMineDataActivity screen = Robolectric.buildActivity(EditMineDataActivity.class).setup().get();
        EditText nickname = screen.findViewById(R.id.username_edit);
        // A filled nickname field is taken as the sign that the profile data has loaded.
        idleUntil(() -> nickname.length() > 0);
        return screen;
    }

    @Test
    public void profileWithoutLoginOpensLogin() throws Exception {
        // No login in this test, so the next started activity must be the login screen.
        Robolectric.buildActivity(EditMineDataActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void profileSavesNicknameAndAvatar() throws Exception {
        login("mei", "pw");
        EditMineDataActivity screen = profile();
        assertEquals("mei", ((EditText) screen.findViewById(R.id.username_edit)).getText().toString());
        // The nickname is changed before an avatar is picked, so one save covers both.
        type(screen, R.id.username_edit, "小美");
        // As on an install, only declared screens open; storage is granted, as the gallery asks.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(App.mPermission);
        click(screen.findViewById(R.id.head_click));
        Intent gallery = nextStarted();
        assertEquals(PictureSelectorWeChatStyleActivity.class.getName(), gallery.getComponent().getClassName());
        // The gallery screen is started before a result is fed to it through
        // PictureSelectionConfig.listener below.
        Robolectric.buildActivity(PictureSelectorWeChatStyleActivity.class, gallery).setup();
        File picked = new File(app.getCacheDir(), "cut.jpg");
        // A few arbitrary bytes are enough, because the test only compares them byte for byte with
        // what the server serves later.
        Files.write(picked.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        LocalMedia media = new LocalMedia();
        // Only the cut path is set on the media item.
        media.setCutPath(picked.getPath());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        click(screen.findViewById(R.id.save_click));
        waitForToast("修改成功");
        assertTrue(screen.isFinishing());

        // A new profile screen must show the saved nickname, so the change outlived the first
        // screen.
        EditMineDataActivity again = profile();
        assertEquals("小美", ((EditText) again.findViewById(R.id.username_edit)).getText().toString());
        // A one-element array lets the anonymous callback write its result back.
        String[] avatar = new String[1];
        // Only success is handled, so if the call fails avatar[0] stays null and the wait below is
        // never met.
        new Api(app).mineData(new IBaseRequestImp<MineDataBean>() {
            @Override
            public void onRequestSuccess(MineDataBean back) {
                avatar[0] = back.getUser_info().getAvatar();
            }
        });
        idleUntil(() -> avatar[0] != null);
        // The avatar path is relative to the media_url string resource. The downloaded bytes must
        // equal the picked file.
        try (InputStream in = new URL(app.getString(R.string.media_url) + avatar[0]).openStream()) {
            assertArrayEquals(Files.readAllBytes(picked.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void cancellationChecksCredentialsThenSignsOut() throws Exception {
        login("zhou", "right");
        EditMineDataActivity screen = profile();
        // The cancellation dialog first rejects empty fields, then a wrong password while staying
        // open. Only the right password closes it.
        click(screen.findViewById(R.id.logout_click));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.affClick).performClick();
        waitForToast("请输入账号密码");
        ((EditText) dialog.findViewById(R.id.userNameEdit)).setText("zhou");
        ((EditText) dialog.findViewById(R.id.passwordEdit)).setText("wrong");
        dialog.findViewById(R.id.affClick).performClick();
        waitForToast("账号或密码错误");
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.passwordEdit)).setText("right");
        dialog.findViewById(R.id.affClick).performClick();
        idleUntil(() -> !dialog.isShowing());
        // A completed cancellation clears the token, sets pay_status to "0" and starts
        // MainActivity.
        assertNull(token());
        assertEquals("0", SPUtil.getString(app, "pay_status", "pay_status_key", null));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Delivers a PayResp with the given errCode to WXPayEntryActivity. It then checks the toast,
     * that the screen finishes, and that pay_status reaches the expected value.
     */
    private void payResult(int errCode, String toast, String payStatus) throws Exception {
        // Cleared first, so an old value cannot satisfy the wait at the end.
        SPUtil.save(app, "pay_status", "pay_status_key", null);
        WXPayEntryActivity screen = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        screen.onResp(resp);
        waitForToast(toast);
        assertTrue(screen.isFinishing());
        // The status may be written after the toast and the finish, hence the wait.
        idleUntil(() -> payStatus.equals(SPUtil.getString(app, "pay_status", "pay_status_key", null)));
    }

    @Test
    public void payResultRefreshesMembership() throws Exception {
        // errCode -2 must give the failure toast and pay_status "0". errCode 0 gives the success
        // toast, and after markPaid on the MathUtils.getBlueId id the status must become "1".
        payResult(-2, "支付失败", "0");
        TestSupport.markPaid(MathUtils.getBlueId(app));
        payResult(0, "支付成功", "1");
    }
}
