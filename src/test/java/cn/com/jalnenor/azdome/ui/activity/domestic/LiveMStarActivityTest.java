package cn.com.jalnenor.azdome.ui.activity.domestic;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import camera.CameraStandIn;
import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.AppDriver;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** L3: the MStar live screen reached from the home card starts an idle camera recording; its record button stops it. */
@RunWith(RobolectricTestRunner.class)
public class LiveMStarActivityTest {
    private final List<Throwable> crashes = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        AppDriver.grantPermissions();
    }

    @After
    public void noCrash() {
        assertTrue("crashed: " + crashes, crashes.isEmpty());
        CameraStandIn.start(null);
    }

    @Test
    public void openingStartsRecordingAndRecordButtonStopsIt() throws Exception {
        CameraStandIn camera = CameraStandIn.start(CameraStandIn.Family.MSTAR);
        LiveMStarActivity live = AppDriver.openLive(LiveMStarActivity.class);
        TextView record = live.findViewById(R.id.tv_live_record_v);
        assertTrue("not recording after start-up", AppDriver.await(() -> camera.recording
                && live.getString(R.string.live_video_stop).contentEquals(record.getText()), 10));
        live.findViewById(R.id.cv_live_record).performClick();
        assertTrue(AppDriver.await(() -> !camera.recording && live.getString(R.string.live_video_start).contentEquals(record.getText()), 10));
    }
}
