/*
 * Checks LiveNovaActivity against NOVA-family CameraStandIn cameras through AppDriver.openLive.
 * One test waits for start-up recording, stops it with the record button and then checks that the
 * mic button stores "1" under setting 2007. The other makes command 3030 fail before opening.
 * After stopping recording, it checks that the resolution button still opens a dialog.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import camera.CameraStandIn;
import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.AppDriver;
import cn.com.jalnenor.azdome.NoCrash;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The Nova live screen reached from the home card starts recording, and its record and mic buttons drive the camera. */
@RunWith(RobolectricTestRunner.class)
public class LiveNovaActivityTest {
    @Rule
    public final NoCrash noCrash = new NoCrash();

    @Test
    public void recordButtonStopsTheCameraAndMicButtonSwitchesItsMicrophone() throws Exception {
        CameraStandIn camera = CameraStandIn.start(CameraStandIn.Family.NOVA);
        LiveNovaActivity live = AppDriver.openLive(LiveNovaActivity.class);
        TextView record = live.findViewById(R.id.tv_live_record);
        // The stop text is read once and reused inside the polled condition.
        String stop = live.getString(R.string.live_video_stop);
        assertTrue("start-up did not start recording", AppDriver.await(() -> camera.recording && stop.contentEquals(record.getText()), 10));
        live.findViewById(R.id.cv_live_record).performClick();
        assertTrue(AppDriver.await(() -> !camera.recording && live.getString(R.string.live_video_start).contentEquals(record.getText()), 10));
        // The mic tap comes after recording has stopped.
        live.findViewById(R.id.cv_live_mic_v).performClick();
        // The camera must hold "1" under key "2007".
        assertTrue(AppDriver.await(() -> "1".equals(camera.settings.get("2007")), 10));
    }

    @Test
    public void resolutionButtonOpensThePickerWhenTheCameraGaveNoResolutionList() throws Exception {
        CameraStandIn camera = CameraStandIn.start(CameraStandIn.Family.NOVA);
        // Added before the screen opens, so every 3030 request from start-up onward fails.
        camera.failingCommands.add("3030");
        LiveNovaActivity live = AppDriver.openLive(LiveNovaActivity.class);
        assertTrue(AppDriver.await(() -> camera.recording, 10));
        live.findViewById(R.id.cv_live_record).performClick();
        // Recording is stopped before the resolution button is tapped.
        assertTrue(AppDriver.await(() -> !camera.recording, 10));
        // A fixed 2-unit pause, since the condition never holds.
        AppDriver.await(() -> false, 2);
        live.findViewById(R.id.cv_live_resolution).performClick();
        // The latest dialog must be showing right after the tap; no wait is used.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
