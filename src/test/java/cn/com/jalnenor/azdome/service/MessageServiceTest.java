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

/** An event the Hi camera pushes to TCP 9002 reaches bus 9002 once the camera closes the connection. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageServiceTest {

    public static class Subscriber {
        final List<String> received = new ArrayList<>();

        @RxSubscribe(code = 9002)
        public void onEvent(String message) {
            received.add(message);
        }
    }

    @Test
    public void eventTheCameraPushesIsPostedOnBus9002() throws Exception {
        Subscriber subscriber = new Subscriber();
        RxBus.getDefault().register(subscriber);
        // Robolectric's startCommand(0, 1) passes flags 0 and start id 1.
        ServiceController<MessageService> service = Robolectric.buildService(MessageService.class).create().startCommand(0, 1);
        try {
            CameraStandIn camera = CameraStandIn.start(CameraStandIn.Family.HI);
            String event = "{\"eventid\":\"STATEMNG_START\"}";
            // pushHi throws IOException while nothing listens, so the push is retried about every
            // 50 ms for up to five seconds.
            assertTrue("listener never bound 9002", AppDriver.await(() -> {
                try {
                    camera.pushHi(event);
                    return true;
                } catch (IOException e) {
                    return false;
                }
            }, 5));
            // The wait ends at the first post, and assertEquals then requires exactly one, with
            // the text unchanged.
            AppDriver.await(() -> !subscriber.received.isEmpty(), 5);
            assertEquals(List.of(event), subscriber.received);
        } finally {
            // The bus is shared and the service holds a listener, so both are released even when
            // the test fails.
            RxBus.getDefault().unregister(subscriber);
            service.destroy();
        }
    }
}
