/*
 * Checks LiveHiActivity, opened through AppDriver.openLive, against HI-family CameraStandIn
 * cameras. The tests cover the record button in both directions and a motion event posted on bus
 * 9002. They also cover the portrait controls after full screen, start-up recording and a
 * snapshot, the camera switch request, and that opening does not format the card. Most tests wait
 * for a getsdstatus request before tapping, so the screen's start-up exchange has begun.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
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
import rxbus.RxBus;

/** The Hi live screen reached from the home card; its record button and the camera's events drive the record state. */
@RunWith(RobolectricTestRunner.class)
public class LiveHiActivityTest {
    @Rule
    public final NoCrash noCrash = new NoCrash();

    @Test
    public void recordButtonStopsAndStartsTheCameraAndShowsItsState() throws Exception {
        CameraStandIn camera = CameraStandIn.start(CameraStandIn.Family.HI);
        LiveHiActivity live = AppDriver.openLive(LiveHiActivity.class);
        TextView record = live.findViewById(R.id.tv_live_record);
        // The result is ignored; this is followed by a fixed one-unit pause.
        AppDriver.await(() -> camera.requests.stream().anyMatch(r -> r.contains("getsdstatus")), 10);
        AppDriver.await(() -> false, 1);

        // The first tap stops recording, so the camera must be recording once start-up is done.
        live.findViewById(R.id.cv_live_record).performClick();
        assertTrue(AppDriver.await(() -> !camera.recording && live.getString(R.string.live_video_start).contentEquals(record.getText()), 10));
        Thread.sleep(1600); // the button ignores a second tap within 1.5 s
        live.findViewById(R.id.cv_live_record).performClick();
        assertTrue(AppDriver.await(() -> camera.recording && live.getString(R.string.live_video_stop).contentEquals(record.getText()), 10));

        // A motion-state event with arg1 "0" must turn the label back to the start text; only the
        // label is checked, not camera.recording.
        RxBus.getDefault().post(9002, "{\"eventid\":\"MD_MOTIONSTATE_CHANGE\",\"arg1\":\"0\"}");
        assertTrue(AppDriver.await(() -> live.getString(R.string.live_video_start).contentEquals(record.getText()), 5));
    }

    @Test
    public void portraitControlsComeBackAfterFullScreen() throws Exception {
        CameraStandIn.start(CameraStandIn.Family.HI);
        LiveHiActivity live = AppDriver.openLive(LiveHiActivity.class);
        View screen = live.getWindow().getDecorView();
        // The full-screen and back controls are found by their visible text, not by id.
        AppDriver.press(screen, live.getString(R.string.live_full_screen));
        AppDriver.press(screen, live.getString(R.string.live_back));
        // Each of the four portrait controls must be shown again; a failure message gives the
        // control's resource entry name.
        for (int id : new int[] {R.id.cv_live_mic_v, R.id.cv_live_s_camera, R.id.cv_live_resolution, R.id.cv_live_s_mode}) {
            assertTrue(live.getResources().getResourceEntryName(id), live.findViewById(id).isShown());
        }
    }

    @Test
    public void idleCameraIsStartedShowingStopAndTakesASnapshot() throws Exception {
        CameraStandIn camera = CameraStandIn.start(CameraStandIn.Family.HI);
        LiveHiActivity live = AppDriver.openLive(LiveHiActivity.class);
        TextView record = live.findViewById(R.id.tv_live_record);
        // Start-up alone must leave the camera recording and the button showing the stop text.
        assertTrue(AppDriver.await(() -> camera.recording && live.getString(R.string.live_video_stop).contentEquals(record.getText()), 10));

        live.findViewById(R.id.tv_live_snap).performClick();
        // Passes once the latest dialog's text includes the captured message.
        assertTrue(AppDriver.await(() -> ShadowDialog.getLatestDialog() != null && AppDriver.texts(ShadowDialog.getLatestDialog()
                .getWindow().getDecorView()).contains(live.getString(R.string.live_captured)), 10));
    }

    @Test
    public void cameraSwitchTurnsThePreviewToTheOtherCamera() throws Exception {
        CameraStandIn camera = CameraStandIn.start(CameraStandIn.Family.HI);
        LiveHiActivity live = AppDriver.openLive(LiveHiActivity.class);
        AppDriver.await(() -> camera.requests.stream().anyMatch(r -> r.contains("getsdstatus")), 10);

        // The switch tap is expected to send a getcamchnl request for camera id 1.
        live.findViewById(R.id.cv_live_s_camera).performClick();
        // getLatestDialog must already return a dialog here; the wait also needs that dialog to no
        // longer be showing.
        assertTrue(AppDriver.await(() -> camera.requests.stream().anyMatch(r -> r.contains("getcamchnl.cgi?&-camid=1"))
                && !ShadowDialog.getLatestDialog().isShowing(), 10));
    }

    @Test
    public void openingTheLiveScreenLeavesTheCardUnformatted() throws Exception {
        CameraStandIn camera = CameraStandIn.start(CameraStandIn.Family.HI);
        AppDriver.openLive(LiveHiActivity.class);
        // The assertion on the getsdstatus wait makes sure start-up actually reached the camera
        // before formats is read.
        assertTrue(AppDriver.await(() -> camera.requests.stream().anyMatch(r -> r.contains("getsdstatus")), 10));
        // formats must stay 0, so opening the screen sent no format to the camera.
        assertEquals(0, camera.formats);
    }
}
