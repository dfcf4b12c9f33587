package cn.com.jalnenor.azdome.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.InputStream;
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
 * S8: a heartbeat on TCP 9003 is answered on the same connection and posted on bus 9003, like
 * the events that follow it; once the camera hangs up, the next connection is served again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GSMessageServiceTest {

    public static class Subscriber {
        final List<String> received = new ArrayList<>();

        @RxSubscribe(code = 9003)
        public void onEvent(String message) {
            received.add(message);
        }
    }

    @Test
    public void heartbeatIsAnsweredAndEventsPosted() throws Exception {
        Subscriber subscriber = new Subscriber();
        RxBus.getDefault().register(subscriber);
        ServiceController<GSMessageService> service = Robolectric.buildService(GSMessageService.class).create().startCommand(0, 1);
        try {
            try (Socket socket = TestSockets.connect(9003)) {
                socket.setSoTimeout(5000);
                OutputStream out = socket.getOutputStream();
                out.write("Sigmastar Heart Beat Packet\0".getBytes(StandardCharsets.UTF_8));
                out.flush();
                byte[] reply = new byte[64];
                InputStream in = socket.getInputStream();
                int length = in.read(reply);
                assertEquals("heartBeatResponse", new String(reply, 0, length, StandardCharsets.UTF_8));

                out.write("SD_UNMOUNT".getBytes(StandardCharsets.UTF_8));
                out.flush();
                long deadline = System.currentTimeMillis() + 5000;
                while (subscriber.received.size() < 2 && System.currentTimeMillis() < deadline) {
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                assertEquals(List.of("Sigmastar Heart Beat Packet\0", "SD_UNMOUNT"), subscriber.received);
            }
            assertEquals("heartBeatResponse", heartbeatOnNewConnection());
        } finally {
            RxBus.getDefault().unregister(subscriber);
            service.destroy();
        }
    }

    private static String heartbeatOnNewConnection() throws Exception {
        String reply = null;
        for (int attempt = 0; attempt < 40 && !"heartBeatResponse".equals(reply); attempt++) {
            try (Socket socket = TestSockets.connect(9003)) {
                socket.setSoTimeout(1000);
                socket.getOutputStream().write("Sigmastar Heart Beat Packet\0".getBytes(StandardCharsets.UTF_8));
                byte[] buffer = new byte[64];
                int length = socket.getInputStream().read(buffer);
                reply = length > 0 ? new String(buffer, 0, length, StandardCharsets.UTF_8) : null;
            } catch (java.io.IOException e) {
                Thread.sleep(100);
            }
        }
        return reply;
    }
}
