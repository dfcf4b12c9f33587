package cn.com.jalnenor.azdome;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import camera.CameraStandIn;
import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.ui.activity.FlashActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveGSActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveHiActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveMStarActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveNovaActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start (README): the launcher in its application under Robolectric, with the camera stand-in
 * answering, followed to the home screen; with -Dfamily=HI|NOVA|MSTAR|GS the connect card is tapped and the
 * family's live screen followed. Prints each screen's class and texts and writes target/screen-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartProgram {
    @Test
    public void start() throws Exception {
        String family = System.getProperty("family", "");
        // An empty property passes null. Any other value goes through Enum.valueOf in upper case,
        // so a name that isn't a family throws IllegalArgumentException.
        CameraStandIn.start(family.isEmpty() ? null : CameraStandIn.Family.valueOf(family.toUpperCase()));
        AppDriver.grantPermissions();
        AppDriver.joinWifi("\"GS63_5F21\"", "192.168.1.100");
        Activity flash = Robolectric.buildActivity(FlashActivity.class).setup().visible().get();
        Activity home = AppDriver.follow(flash, DomesticMainActivity.class, 5);
        assertNotNull(home);
        show(home, "home");
        if (family.isEmpty()) {
            return;
        }
        // HI, NOVA and MSTAR are matched case-insensitively, and any other accepted name falls
        // through to the GS live screen.
        Class<? extends Activity> live = family.equalsIgnoreCase("HI") ? LiveHiActivity.class
                : family.equalsIgnoreCase("NOVA") ? LiveNovaActivity.class
                : family.equalsIgnoreCase("MSTAR") ? LiveMStarActivity.class : LiveGSActivity.class;
        home.findViewById(R.id.cv_domestic_device_pic).performClick();
        Activity screen = AppDriver.follow(home, live, 15);
        assertNotNull(screen);
        show(screen, "live-" + family.toLowerCase());
    }

    /**
     * For example, family NOVA gives the names "home" and "live-nova", written as
     * target/screen-home.png and target/screen-live-nova.png.
     */
    private static void show(Activity a, String name) throws Exception {
        System.out.println("SCREEN " + a.getClass().getName() + "\n" + AppDriver.texts(a.getWindow().getDecorView())
                + "SCREENSHOT " + AppDriver.screenshot(a, "screen-" + name).getPath());
    }
}
