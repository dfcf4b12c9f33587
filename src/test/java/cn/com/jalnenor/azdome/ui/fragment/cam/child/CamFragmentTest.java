/*
 * Tests MainActivity's camera tab against a CameraStandIn, after a Wi-Fi join and a connected
 * Wi-Fi network set on ConnectivityManager's shadow. setUp starts a HI-family camera and opens
 * MainActivity. connect taps the online control and follows it to HiVideoActivity. connectNova
 * first starts a NOVA camera, so the same tap leads to NovaVideoActivity. Tests then press
 * live-screen controls and check the camera's recording state, its Wi-Fi fields or the screen
 * opened.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import camera.CameraStandIn;
import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.AppDriver;
import cn.com.jalnenor.azdome.NoCrash;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.ApActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraLinkActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.HiVideoActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.NovaVideoActivity;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/** MainActivity's camera tab connects to the camera, whose live screen records and leads to its Wi-Fi screen. */
@RunWith(RobolectricTestRunner.class)
public class CamFragmentTest {
    @Rule
    public final NoCrash noCrash = new NoCrash();
    private CameraStandIn camera;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        camera = CameraStandIn.start(CameraStandIn.Family.HI);
        AppDriver.joinWifi("\"GS63_5F21\"", "192.168.1.100");
        ConnectivityManager connectivity = (ConnectivityManager) AppDriver.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks the active network as a connected Wi-Fi link, so connectivity checks in the app
        // see one.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        AppDriver.await(() -> false, 1);
    }

    private HiVideoActivity connect() throws Exception {
        main.findViewById(R.id.isonline).performClick();
        HiVideoActivity live = AppDriver.follow(main, HiVideoActivity.class, 15);
        assertNotNull("no Hi live screen: " + camera.requests, live);
        // The camera must have registered the client address given to joinWifi in setUp.
        assertEquals("192.168.1.100", camera.registeredClient);
        // Returns only after the live screen has sent a getsdstatus request.
        assertTrue(AppDriver.await(() -> camera.requests.stream().anyMatch(r -> r.contains("getsdstatus")), 10));
        return live;
    }

    @Test
    public void cameraTabOpensTheHiLiveScreenWhoseRecordButtonDrivesTheCamera() throws Exception {
        HiVideoActivity live = connect();
        // Saves the state before the tap and waits for it to flip. The stop icon must then be
        // visible while recording and gone otherwise, so the test passes whichever state the
        // camera started in.
        boolean before = camera.recording;
        live.findViewById(R.id.ijk_snap_shot).performClick();
        View stopIcon = live.findViewById(R.id.ijk_snap_img_stop);
        assertTrue(AppDriver.await(() -> camera.recording != before
                && stopIcon.getVisibility() == (camera.recording ? View.VISIBLE : View.GONE), 10));
    }

    /** The camera tab connects to an idle Nova camera; its live screen reads the camera's state. */
    private NovaVideoActivity connectNova() throws Exception {
        // Reassigns camera, so later assertions in the Nova tests read the NOVA instance rather
        // than the one from setUp.
        camera = CameraStandIn.start(CameraStandIn.Family.NOVA);
        main.findViewById(R.id.isonline).performClick();
        NovaVideoActivity live = AppDriver.follow(main, NovaVideoActivity.class, 15);
        assertNotNull("no Nova live screen: " + camera.requests, live);
        AppDriver.await(() -> false, 2);
        return live;
    }

    @Test
    public void firstNovaRecordTapStartsTheIdleCamera() throws Exception {
        NovaVideoActivity live = connectNova();
        live.findViewById(R.id.ijk_snap_shot).performClick();
        View stopIcon = live.findViewById(R.id.ijk_snap_img_stop);
        // The Nova camera starts idle, so a single tap must both start recording and show the stop
        // icon.
        assertTrue(AppDriver.await(() -> camera.recording && stopIcon.getVisibility() == View.VISIBLE, 10));
    }

    @Test
    public void novaGalleryOpensTheCameraAlbum() throws Exception {
        NovaVideoActivity live = connectNova();
        live.findViewById(R.id.ijk_gallery).performClick();
        assertNotNull(AppDriver.follow(live, CameraPhotosActivity.class, 10));
    }

    @Test
    public void apScreenSetsTheCameraWifiNameAndKey() throws Exception {
        HiVideoActivity live = connect();
        live.findViewById(R.id.ijk_switch).performClick();
        ApActivity ap = AppDriver.follow(live, ApActivity.class, 5);
        ((EditText) ap.findViewById(R.id.et_login_wifi)).setText("Road_Cam");
        ((EditText) ap.findViewById(R.id.et_login_password)).setText("secret99");
        ap.findViewById(R.id.btn_login_commit).performClick();
        // The typed name and key are checked on the camera only after the commit has led back to
        // MainActivity.
        assertNotNull(AppDriver.follow(ap, MainActivity.class, 10));
        assertEquals("Road_Cam", camera.wifiSsid);
        assertEquals("secret99", camera.wifiKey);
    }

    @Test
    public void camLinkOpensTheLinkScreenAndBackLeavesIt() throws Exception {
        main.findViewById(R.id.cam_link).performClick();
        Activity link = AppDriver.follow(main, CameraLinkActivity.class, 5);
        link.findViewById(R.id.ijk_back).performClick();
        assertTrue(AppDriver.await(link::isFinishing, 2)); // idling also lets the tap's debounce end
    }
}
