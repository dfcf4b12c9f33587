package cn.com.jalnenor.azdome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;

/** Drives the app from its start the way a person would: permissions granted, the phone's Wi-Fi, screens followed. */
public final class AppDriver {
    private AppDriver() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Grants every permission the manifest asks for, as a person answering the prompts would. */
    public static void grantPermissions() throws Exception {
        PackageInfo info = app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app()).grantPermissions(info.requestedPermissions);
    }

    /** Puts the phone on the Wi-Fi network ssid with the address ip (null ssid: no network). */
    public static void joinWifi(String ssid, String ip) throws Exception {
        WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        if (ssid != null) {
            shadowOf(info).setSSID(ssid);
            shadowOf(info).setInetAddress(InetAddress.getByName(ip));
        }
        shadowOf(wifi).setConnectionInfo(info);
    }

    /** Runs the main looper, letting background replies arrive, until done holds or seconds pass. */
    public static boolean await(BooleanSupplier done, int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return done.getAsBoolean();
    }

    /** Waits for the screen to start another activity of the given class, and starts it. */
    public static <T extends Activity> T follow(Activity from, Class<T> to, int seconds) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            while (i != null && !to.getName().equals(i.getComponent().getClassName())) {
                i = shadowOf(from).getNextStartedActivity();
            }
            next[0] = i;
            return i != null;
        }, seconds);
        if (next[0] == null) {
            return null;
        }
        ActivityController<T> c = Robolectric.buildActivity(to, next[0]).setup().visible();
        await(() -> false, 1);
        return c.get();
    }

    /** Connects from the home screen's camera card to the camera stand-in (started by the caller), and opens the live screen. */
    public static <T extends Activity> T openLive(Class<T> live) throws Exception {
        joinWifi("\"GS63_5F21\"", "192.168.1.100");
        Activity home = Robolectric.buildActivity(DomesticMainActivity.class).setup().get();
        home.findViewById(R.id.cv_domestic_device_pic).performClick();
        return follow(home, live, 15);
    }

    /** Forgets the shared-file roots androidx's FileProvider keeps across tests (each test has its own app folders). */
    public static void forgetFileProviderRoots() throws Exception {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** The texts a screen shows, in order. */
    public static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            b.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }

    /** Presses what shows text (the list row or button around it that takes taps), waiting for it to be laid out. */
    public static void press(View root, String text) throws InterruptedException {
        row(root, text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list row or button that takes taps around what shows text, once it is laid out with a size a finger can hit. */
    public static View row(View root, String text) throws InterruptedException {
        View[] found = new View[1];
        if (!await(() -> (found[0] = tappable(viewWithText(root, text))) != null && found[0].getWidth() > 0 && found[0].getHeight() > 0, 5)) {
            throw new AssertionError("nothing shows \"" + text + "\" with a size in:\n" + texts(root));
        }
        return found[0];
    }

    private static View tappable(View v) {
        while (v != null && !v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static View viewWithText(View v, String text) {
        if (v.getVisibility() == View.VISIBLE && v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the screen to start an activity with the given action (a share chooser, say) and returns its intent. */
    public static Intent started(Activity from, String action, int seconds) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> {
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null && next[0] == null; i = shadowOf(from).getNextStartedActivity()) {
                next[0] = action.equals(i.getAction()) ? i : null;
            }
            return next[0] != null;
        }, seconds);
        return next[0];
    }

    /** Writes the screen as a PNG into target/. */
    public static File screenshot(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        File out = new File("target", name + ".png");
        try (FileOutputStream o = new FileOutputStream(out)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        return out;
    }
}
