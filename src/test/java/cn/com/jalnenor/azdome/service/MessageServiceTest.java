package cn.com.jalnenor.azdome.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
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
 * S7: what a camera sends to TCP 9002 arrives on bus 9002 once it closes the connection.
 */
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
    public void eventSentTo9002IsPostedOnBus() throws Exception {
        Subscriber subscriber = new Subscriber();
        RxBus.getDefault().register(subscriber);
        ServiceController<MessageService> service = Robolectric.buildService(MessageService.class).create().startCommand(0, 1);
        try {
            String event = "{\"eventid\":\"STATEMNG_START\"}";
            try (Socket socket = TestSockets.connect(9002)) {
                OutputStream out = socket.getOutputStream();
                out.write(event.getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
            long deadline = System.currentTimeMillis() + 5000;
            while (subscriber.received.isEmpty() && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(List.of(event), subscriber.received);
        } finally {
            RxBus.getDefault().unregister(subscriber);
            service.destroy();
        }
    }
}
