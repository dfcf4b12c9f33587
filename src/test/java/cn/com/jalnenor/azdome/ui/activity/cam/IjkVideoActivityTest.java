package cn.com.jalnenor.azdome.ui.activity.cam;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import app.config.AppConfig;
import camera.CameraStandIn;
import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.AppDriver;
import cn.com.jalnenor.azdome.NoCrash;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** IjkVideoActivity started by intent for a Hi camera; its record button drives the camera and the icons follow. */
@RunWith(RobolectricTestRunner.class)
public class IjkVideoActivityTest {
    @Rule
    public final NoCrash noCrash = new NoCrash();

    @Test
    public void recordButtonDrivesTheHiCameraAndTheIcons() throws Exception {
        CameraStandIn camera = CameraStandIn.start(CameraStandIn.Family.HI);
        AppConfig.retryCount = 1; // the Hi camera, as the connect step leaves it
        Intent intent = new Intent(AppDriver.app(), IjkVideoActivity.class)
                .putExtra("arg_key_file_browse_url", "rtsp://192.168.0.1:554/livestream/0");
        IjkVideoActivity live = Robolectric.buildActivity(IjkVideoActivity.class, intent).setup().visible().get();
        // Waiting for the getsdstatus request ties the press to a screen that is already talking
        // to the camera.
        assertTrue(AppDriver.await(() -> camera.requests.stream().anyMatch(r -> r.contains("getsdstatus")), 10));
        AppDriver.await(() -> false, 1);
        boolean before = camera.recording;
        live.findViewById(R.id.ijk_snap_shot).performClick();
        View stopIcon = live.findViewById(R.id.ijk_snap_img_stop);
        assertTrue(AppDriver.await(() -> camera.recording != before
                && stopIcon.getVisibility() == (camera.recording ? View.VISIBLE : View.GONE), 10));
    }
}
