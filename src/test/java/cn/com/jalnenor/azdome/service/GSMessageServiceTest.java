package cn.com.jalnenor.azdome.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import camera.CameraStandIn;
import cn.com.jalnenor.azdome.AppDriver;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import rxbus.RxBus;
import rxbus.RxSubscribe;

/**
 * The GS camera's heartbeat on TCP 9003 is answered and, like the event after it, posted on bus 9003;
 * once the camera hangs up, its next connection is served again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GSMessageServiceTest {
    private static final String HEARTBEAT = "Sigmastar Heart Beat Packet\0";

    public static class Subscriber {
        final List<String> received = new ArrayList<>();

        @RxSubscribe(code = 9003)
        public void onEvent(String message) {
            received.add(message);
        }
    }

    @Test
    public void heartbeatIsAnsweredAndEventsPostedOnBus9003() throws Exception {
        Subscriber subscriber = new Subscriber();
        RxBus.getDefault().register(subscriber);
        ServiceController<GSMessageService> service = Robolectric.buildService(GSMessageService.class).create().startCommand(0, 1);
        try {
            CameraStandIn camera = CameraStandIn.start(CameraStandIn.Family.GS);
            assertTrue("no heartbeat answer", answers(camera, HEARTBEAT, "SD_UNMOUNT"));
            AppDriver.await(() -> subscriber.received.size() >= 2, 5);
            assertEquals(List.of(HEARTBEAT, "SD_UNMOUNT"), subscriber.received);
            assertTrue("next connection not served", answers(camera, HEARTBEAT));
        } finally {
            RxBus.getDefault().unregister(subscriber);
            service.destroy();
        }
    }

    /** The camera connects (again, until the listener takes it) and pushes the texts; true once it hears heartBeatResponse. */
    private static boolean answers(CameraStandIn camera, String... texts) throws InterruptedException {
        return AppDriver.await(() -> {
            try {
                return "heartBeatResponse".equals(camera.pushGs(texts));
            } catch (IOException e) {
                return false;
            }
        }, 8);
    }
}
