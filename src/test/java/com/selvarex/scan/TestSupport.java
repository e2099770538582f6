package com.selvarex.scan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;

import butterknife.internal.DebouncingOnClickListener;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import backend.Backend;

/** What the tests share: the backend stand-in, the camera, photos made at run time, waiting. */
public class TestSupport {

    /**
     * The backend stand-in as the JVM's own class loader holds it: each Robolectric sandbox loads
     * its own copy of a class, and the running server and its paid set must be the same for all.
     */
    private static Class<?> backendClass() throws ReflectiveOperationException {
        return ClassLoader.getSystemClassLoader().loadClass(Backend.class.getName());
    }

    /** Starts the backend stand-in if needed and resets it to its own configuration. */
    public static void backend() throws Exception {
        backendClass().getMethod("ensureStarted").invoke(null);
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8765/admin/reset").openConnection();
        c.setRequestMethod("POST");
        if (c.getResponseCode() != 200) throw new IOException("reset");
    }

    /** The test's own payment: the device's membership turns paid on the running stand-in. */
    @SuppressWarnings("unchecked")
    public static void markPaid(String blueId) throws ReflectiveOperationException {
        ((Set<String>) backendClass().getField("paid").get(null)).add(blueId);
    }

    /** Runs the main looper until the condition holds, for answers that come from other threads. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(30);
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("timed out");
    }

    /**
     * A tap on a ButterKnife-bound view. Its debouncing re-enables clicks from a message on the main
     * looper, which Robolectric drops between tests, so each tap starts enabled.
     */
    public static void click(View view) {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    public static void waitForToast(String text) throws InterruptedException {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next screen started anywhere, waiting for it. */
    public static Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * The camera as a user works it: the screen that {@code from} opened for a result opens the
     * device camera, the photo lands in outputFilePath, and the answer goes back to {@code from}.
     */
    public static void capture(Activity from, BufferedImage photo, boolean take) throws IOException {
        Intent open = shadowOf(from).getNextStartedActivityForResult().intent;
        forgetFileProviderRoots();
        Activity camera = Robolectric.buildActivity(cameraClass(open), open).setup().get();
        Intent device = shadowOf(camera).getNextStartedActivityForResult().intent;
        if (take) ImageIO.write(photo, "png", new File(open.getStringExtra("outputFilePath")));
        shadowOf(camera).receiveResult(device, take ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        shadowOf(from).receiveResult(open, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    /** FileProvider keeps the first test's files folder; each Robolectric test has its own. */
    private static void forgetFileProviderRoots() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> cameraClass(Intent open) {
        try {
            return (Class<? extends Activity>) Class.forName(open.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Black text lines on white, in a CJK font. */
    public static BufferedImage text(String... lines) {
        BufferedImage image = new BufferedImage(1000, 90 * lines.length + 60, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.BLACK);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(new Font("WenQuanYi Zen Hei", Font.PLAIN, 44));
        for (int i = 0; i < lines.length; i++) g.drawString(lines[i], 40, 90 * (i + 1));
        g.dispose();
        return image;
    }

    public static BufferedImage qr(String content) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 400, 400);
        BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 400; y++) image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
        }
        return image;
    }
}
