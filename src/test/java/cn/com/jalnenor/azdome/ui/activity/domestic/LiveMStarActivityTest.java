/*
 * Opens LiveMStarActivity against an MSTAR-family CameraStandIn through AppDriver.openLive. It
 * waits until the camera records and the label shows stop, taps record, and waits for the reverse.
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

/** The MStar live screen reached from the home card starts an idle camera recording; its record button stops it. */
@RunWith(RobolectricTestRunner.class)
public class LiveMStarActivityTest {
    @Rule
    public final NoCrash noCrash = new NoCrash();

    @Test
    public void openingStartsRecordingAndRecordButtonStopsIt() throws Exception {
        CameraStandIn camera = CameraStandIn.start(CameraStandIn.Family.MSTAR);
        LiveMStarActivity live = AppDriver.openLive(LiveMStarActivity.class);
        // This screen's record label has the id tv_live_record_v, unlike the other live screens'
        // tv_live_record.
        TextView record = live.findViewById(R.id.tv_live_record_v);
        assertTrue("not recording after start-up", AppDriver.await(() -> camera.recording
                && live.getString(R.string.live_video_stop).contentEquals(record.getText()), 10));
        // The tap on cv_live_record must flip both camera.recording and the label back.
        live.findViewById(R.id.cv_live_record).performClick();
        assertTrue(AppDriver.await(() -> !camera.recording && live.getString(R.string.live_video_start).contentEquals(record.getText()), 10));
    }
}
