/*
 * Checks LiveGSActivity, opened through AppDriver.openLive, against a GS-family CameraStandIn. One
 * test waits for start-up recording, moving the main looper's clock in 100 ms steps, and then
 * stops it with the record button. The other posts a mic-off message on bus 9003. It checks the
 * mic icon and that no SoundRecord setting reached the camera, and then turns the mic on with its
 * button.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;
import camera.CameraStandIn;
import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.AppDriver;
import cn.com.jalnenor.azdome.NoCrash;
import java.time.Duration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import rxbus.RxBus;

/** The GS live screen reached from the home card records, and shows the camera's own events from bus 9003. */
@RunWith(RobolectricTestRunner.class)
public class LiveGSActivityTest {
    @Rule
    public final NoCrash noCrash = new NoCrash();

    @Test
    public void openingStartsRecordingAndRecordButtonStopsIt() throws Exception {
        CameraStandIn camera = CameraStandIn.start(CameraStandIn.Family.GS);
        LiveGSActivity live = AppDriver.openLive(LiveGSActivity.class);
        TextView record = live.findViewById(R.id.tv_live_record);
        // the screen starts recording 100 ms after the status reply: let the main looper's clock move on
        assertTrue("not recording after start-up: " + camera.requests, AppDriver.await(() -> {
            // Each poll of await moves the main looper's clock by another 100 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Both the camera state and the button text must agree before the test goes on.
            return camera.recording && live.getString(R.string.live_video_stop).contentEquals(record.getText());
        }, 10));
        live.findViewById(R.id.cv_live_record).performClick();
        // After the click, the camera must stop and the label must switch to the start text.
        assertTrue(AppDriver.await(() -> !camera.recording && live.getString(R.string.live_video_start).contentEquals(record.getText()), 10));
    }

    @Test
    public void cameraMicChangeIsShownNotSentBackAndMicButtonSwitchesIt() throws Exception {
        CameraStandIn camera = CameraStandIn.start(CameraStandIn.Family.GS);
        LiveGSActivity live = AppDriver.openLive(LiveGSActivity.class);
        // Waits for a MiddleCamExisted request, so the screen is set up before the bus message;
        // the result is ignored.
        AppDriver.await(() -> camera.requests.stream().anyMatch(r -> r.contains("MiddleCamExisted")), 10);
        RxBus.getDefault().post(9003, "SOUNDRECORD_OFF");
        // A condition that is always false makes this a fixed pause of the full 2 units.
        AppDriver.await(() -> false, 2);
        ImageView mic = live.findViewById(R.id.iv_live_mic);
        // The icon is checked by the drawable resource it was created from.
        assertEquals(R.mipmap.domestic_live_mic_off_w, shadowOf(mic.getDrawable()).getCreatedFromResId());
        // Nothing keyed SoundRecord may reach the camera's settings from the bus message alone.
        assertFalse("mic change echoed: " + camera.requests, camera.settings.containsKey("SoundRecord"));
        live.findViewById(R.id.cv_live_mic_v).performClick();
        // The mic button must then store "ON" on the camera.
        assertTrue(AppDriver.await(() -> "ON".equals(camera.settings.get("SoundRecord")), 10));
    }
}
