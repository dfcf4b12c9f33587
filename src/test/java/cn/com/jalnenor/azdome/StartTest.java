package cn.com.jalnenor.azdome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import app.util.PrefsHelper;
import camera.CameraStandIn;
import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.service.MessageService;
import cn.com.jalnenor.azdome.ui.activity.FlashActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveGSActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveHiActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveMStarActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveNovaActivity;
import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The program's start, the connect card and the camera's live screen, with the camera stand-in answering. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public final NoCrash noCrash = new NoCrash();

    @Test
    public void launchDeletesHalfDownloadStartsListenerAndOpensHome() throws Exception {
        // A temp file recorded under the half-download preferences key; launching must delete it.
        File half = File.createTempFile("half", ".MP4");
        new PrefsHelper(AppDriver.app(), true).putString2("arg_key_calverel_setting_video_down", half.getPath());
        // No network, so the launch runs without a camera answering.
        AppDriver.joinWifi(null, null);
        Activity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();

        assertFalse(half.exists());
        // Only the first started service is checked, and it must be MessageService.
        assertEquals(MessageService.class.getName(), shadowOf(AppDriver.app()).getNextStartedService().getComponent().getClassName());
        assertNotNull(AppDriver.follow(flash, DomesticMainActivity.class, 5));
        // follow consumes started intents up to the home screen's, so any intent still queued
        // would be a second start.
        assertNull("home opened twice", shadowOf(flash).getNextStartedActivity());
    }

    @Test
    public void homeShowsTheCameraCardOnlyOnACameraNetwork() throws Exception {
        // The SSID is quoted, the way Android reports it; the card shows the "GS63" part.
        AppDriver.joinWifi("\"GS63_5F21\"", "192.168.1.100");
        Activity home = Robolectric.buildActivity(DomesticMainActivity.class).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.onConnection).getVisibility());
        assertTrue(AppDriver.texts(home.getWindow().getDecorView()).contains("GS63"));

        AppDriver.joinWifi("\"HomeNet\"", "10.0.0.7");
        // The home screen is rebuilt after switching to a non-camera network, and then the
        // unConnection view is the one shown.
        home = Robolectric.buildActivity(DomesticMainActivity.class).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.unConnection).getVisibility());
    }

    private CameraStandIn connect(CameraStandIn.Family family, Class<? extends Activity> live) throws Exception {
        CameraStandIn camera = CameraStandIn.start(family);
        AppDriver.joinWifi("\"GS63_5F21\"", "192.168.1.100");
        Activity home = Robolectric.buildActivity(DomesticMainActivity.class).setup().get();
        home.findViewById(R.id.cv_domestic_device_pic).performClick();
        Activity screen = live == null ? null : AppDriver.follow(home, live, 15);
        if (live != null) {
            assertNotNull("no live screen for " + family + ": " + camera.requests, screen);
        }
        return camera;
    }

    @Test
    public void connectOpensTheHiLiveScreen() throws Exception {
        assertEquals("192.168.1.100", connect(CameraStandIn.Family.HI, LiveHiActivity.class).registeredClient);
    }

    @Test
    public void connectOpensTheNovaLiveScreen() throws Exception {
        connect(CameraStandIn.Family.NOVA, LiveNovaActivity.class);
    }

    @Test
    public void connectOpensTheMStarLiveScreen() throws Exception {
        connect(CameraStandIn.Family.MSTAR, LiveMStarActivity.class);
    }

    @Test
    public void connectOpensTheGsLiveScreen() throws Exception {
        connect(CameraStandIn.Family.GS, LiveGSActivity.class);
    }

    @Test
    public void connectWithNoCameraAnsweringOffersTheWifiPicker() throws Exception {
        connect(null, null);
        assertTrue(AppDriver.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 15));
    }
}
