/*
 * Robolectric tests for the scan-function screen. A button is tapped, TestSupport.capture supplies
 * a photo drawn from text lines or a QR image, and the type and data extras of the DataActivity
 * intent that follows are checked. setUp stores version, command and pay_status as "1" before each
 * test, and one test overrides command with "0" to hide the ID entries. Other tests cover a
 * cancelled capture, a denied permission and a failed recognition.
 */
package com.selvarex.scan;

import static com.selvarex.scan.TestSupport.capture;
import static com.selvarex.scan.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.selvarex.lib_base.utils.SPUtil;
import com.selvarex.scan.activitys.AllFunctionActivity;
import com.selvarex.scan.activitys.DataActivity;
import com.selvarex.scan.utils.RecognizeService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;

@RunWith(RobolectricTestRunner.class)
public class AllFunctionActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Saved before any screen is built, so each screen from open() sees these values.
        SPUtil.save(app, "version", "version_key", "1");
        SPUtil.save(app, "command", "command_key", "1");
        SPUtil.save(app, "pay_status", "pay_status_key", "1");
    }

    /**
     * Builds and starts a fresh AllFunctionActivity, so each scan gets a new screen.
     */
    private AllFunctionActivity open() {
        return Robolectric.buildActivity(AllFunctionActivity.class).setup().get();
    }

    /** Taps the button, takes the photo and returns the result screen's intent. */
    private Intent scan(int button, BufferedImage photo) throws Exception {
        AllFunctionActivity screen = open();
        screen.findViewById(button).performClick();
        // true means the photo was taken. cancelledCaptureReadsNothing covers false.
        capture(screen, photo, true);
        // A finished recognition must open DataActivity next.
        Intent result = TestSupport.nextStarted();
        assertEquals(DataActivity.class.getName(), result.getComponent().getClassName());
        return result;
    }

    private void assertScan(int button, String type, BufferedImage photo, String expected) throws Exception {
        Intent result = scan(button, photo);
        assertEquals(type, result.getStringExtra("type"));
        assertEquals(expected, result.getStringExtra("data"));
    }

    /**
     * Compares only as many leading characters as expected has, so whatever comes after the
     * checked part is ignored. Example: expected "ab" and actual "abc" give substring(0, 2) =
     * "ab", which passes. If actual is shorter, all of actual is compared and the check fails.
     */
    private static void assertStarts(String expected, String actual) {
        assertEquals(expected, actual.substring(0, Math.min(expected.length(), actual.length())));
    }

    /**
     * Expected ID-card data: name, 男, 汉, number and address, each followed by a newline. For
     * example, idCard("张三", n) starts "张三\n男\n汉\n".
     */
    private static String idCard(String name, String number) {
        return name + "\n男\n汉\n" + number + "\n北京市东城区\n";
    }

    @Test
    public void everyButtonReadsItsDocument() throws Exception {
        // Grants every permission in App.mPermission, so each tap goes straight to capture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(App.mPermission);
        String[] idFront = {"姓名 张三", "性别 男", "民族 汉", "公民身份号码 110101199003071234", "住址 北京市东城区"};
        assertScan(R.id.identitycardClick, "1", text(idFront), idCard("张三", "110101199003071234"));
        // The back-of-card button gets the same lines with a different name. If it returned the
        // previous scan's result, the check would fail.
        idFront[0] = "姓名 李四";
        assertScan(R.id.identityCardBackClick, "1", text(idFront), idCard("李四", "110101199003071234"));
        // Card type 1 must come out as 借记卡 (debit) and type 2 as 信用卡 (credit).
        assertScan(R.id.bankCardClick, "2", text("bank_card_number 6222020200112233", "bank_card_type 1", "bank_name 工商银行"),
                "卡号：6222020200112233\n类型：借记卡\n发卡行：工商银行");
        assertScan(R.id.bankCardClick, "2", text("bank_card_number 4367420011112222", "bank_card_type 2", "bank_name 建设银行"),
                "卡号：4367420011112222\n类型：信用卡\n发卡行：建设银行");
        // Licence data is checked only up to the prefix. Anything after that is not asserted.
        assertStarts("\"姓名\":{\"王五\"},\"证号\":{\"110101199003071234\"}},2,",
                scan(R.id.drivingLicenceClick, text("姓名 王五", "证号 110101199003071234")).getStringExtra("data"));
        // The vehicle permit's type extra is checked separately, because its data is checked only
        // by prefix.
        Intent vehicle = scan(R.id.drivingPermitClick, text("号牌号码 京A12345", "所有人 赵六"));
        assertEquals("4", vehicle.getStringExtra("type"));
        assertStarts("\"号牌号码\":{\"京A12345\"},\"所有人\":{\"赵六\"}},2,", vehicle.getStringExtra("data"));
        // Fields missing from the photo still appear, with empty values, in a fixed order.
        assertScan(R.id.passportClick, "5", text("姓名 张三", "护照号码 E12345678"), "姓名：张三,出生地点：,国家码：,"
                + "姓名拼音：,性别：,护照号码：E12345678,护照签发地点：,有效期至：,生日：,签发日期：,签发机关：");
        assertScan(R.id.businessCardClick, "6", text("NAME 张三", "MOBILE 13800138000", "COMPANY 示例科技"),
                "姓名：张三,传真：,联系方式：,职位：,手机：13800138000,公司：示例科技,邮箱：,地址：");
        // A comma follows every line, including the last one.
        assertScan(R.id.writingSystemClick, "7", text("今天天气很好", "明天见"), "今天天气很好,明天见,");
        assertScan(R.id.writingSystemClick, "7", text("山高水长"), "山高水长,");
        assertScan(R.id.plateNumberClick, "8", text("京A12345"), "京A12345");
        assertScan(R.id.plateNumberClick, "8", text("沪B67890"), "沪B67890");
        assertScan(R.id.billClick, "9", text("超市购物小票", "合计 35.50"), "超市购物小票,合计 35.50,");
        // The data is a fixed label followed by the content encoded in the QR image.
        assertScan(R.id.qrCodeClick, "10", TestSupport.qr("https://example.com/a"), "二维码内容：https://example.com/a");
        assertScan(R.id.qrCodeClick, "10", TestSupport.qr("tel:13800138000"), "二维码内容：tel:13800138000");
    }

    @Test
    public void commandZeroHidesTheIdEntries() {
        // Saved before open(), so the built screen reads "0".
        SPUtil.save(app, "command", "command_key", "0");
        AllFunctionActivity screen = open();
        for (int id : new int[]{R.id.identitycardClick, R.id.drivingLicenceClick, R.id.drivingPermitClick,
                R.id.passportClick, R.id.identityCardBackLayout}) {
            assertEquals(View.GONE, screen.findViewById(id).getVisibility());
        }
        // The bank card entry stays visible when command is "0".
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bankCardClick).getVisibility());
    }

    @Test
    public void cancelledCaptureReadsNothing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(App.mPermission);
        AllFunctionActivity screen = open();
        screen.findViewById(R.id.billClick).performClick();
        // A cancelled capture has no photo, and no screen may start afterwards.
        capture(screen, null, false);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void missingPermissionsAreRequestedAndDenialToasts() {
        // No permissions are granted here, so the tap must trigger a request.
        AllFunctionActivity screen = open();
        screen.findViewById(R.id.bankCardClick).performClick();
        int code = shadowOf(screen).getLastRequestedPermission().requestCode;
        // Only the first of the three results is denied, which is enough to produce the denial
        // toast.
        screen.onRequestPermissionsResult(code, App.mPermission, new int[]{PackageManager.PERMISSION_DENIED, 0, 0});
        assertEquals("您没有给予必要权限,部分功能无法使用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedRecognitionToasts() throws Exception {
        // The path does not exist, and the listener throws if a result arrives, so only the error
        // toast can pass.
        RecognizeService.recReceipt(app, "/no/such/photo.jpg", result -> {
            throw new AssertionError(result);
        });
        // String.valueOf turns a missing toast into "null", so startsWith can run before any toast
        // appears.
        TestSupport.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("识别失败"));
    }
}
