/*
 * Drives the Nova connect path and reads Robolectric's queues of started and stopped service
 * intents. One NovaMessageService is built from the intent the screen sent. A camera event pushed
 * to it must show the rear-camera note in a dialog. Pressing back must then stop both the Wi-Fi
 * monitor and the message service. A separate test starts DownloadService by intent and checks its
 * binder, unbinding and destroying it.
 */
package cn.com.jalnenor.azdome.service;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.KeyEvent;
import camera.CameraStandIn;
import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.AppDriver;
import cn.com.jalnenor.azdome.NoCrash;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveNovaActivity;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/** The services the live screens start and read, and DownloadService started by intent. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {
    @Rule
    public final NoCrash noCrash = new NoCrash();

    /**
     * Drains one queue until it is empty. Each call therefore sees only intents recorded since the
     * previous call.
     */
    private static List<Intent> services(boolean started) {
        List<Intent> out = new ArrayList<>();
        Intent i;
        while ((i = started ? shadowOf(AppDriver.app()).getNextStartedService() : shadowOf(AppDriver.app()).getNextStoppedService()) != null) {
            out.add(i);
        }
        return out;
    }

    /**
     * Returns the first intent whose component class matches, or null when none does.
     */
    private static Intent find(List<Intent> intents, Class<?> service) {
        for (Intent i : intents) {
            if (service.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void novaLiveScreenStartsItsServicesAndShowsTheCamerasRearCameraEvent() throws Exception {
        CameraStandIn camera = CameraStandIn.start(CameraStandIn.Family.NOVA);
        AppDriver.joinWifi("\"GS63_5F21\"", "192.168.1.100");
        Activity home = Robolectric.buildActivity(DomesticMainActivity.class).setup().get();
        home.findViewById(R.id.cv_domestic_device_pic).performClick();
        Activity live = AppDriver.follow(home, LiveNovaActivity.class, 15);
        assertNotNull("no Nova live screen: " + camera.requests, live);

        List<Intent> started = services(true);
        assertNotNull(find(started, WiFiMonitorService.class));
        Intent nova = find(started, NovaMessageService.class);
        assertNotNull("NovaMessageService not started: " + started, nova);
        // Robolectric records started services without running them, so the service is built here
        // from the very intent the screen sent.
        ServiceController<NovaMessageService> service = Robolectric.buildService(NovaMessageService.class, nova).create().startCommand(0, 1);
        try {
            assertTrue("listener never bound 9002", AppDriver.await(() -> {
                try {
                    // A Nova event with Cmd 3020 and Status 8 goes to port 9002, retried until the
                    // listener is bound.
                    camera.pushHi("{\"Cmd\":3020,\"Status\":8}");
                    return true;
                } catch (IOException e) {
                    return false;
                }
            }, 5));
            // The expected text comes from resources, so the check works in any locale Robolectric
            // uses.
            String note = live.getString(R.string.note_rear_camera);
            assertTrue("no rear-camera note", AppDriver.await(() -> {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && AppDriver.texts(d.getWindow().getDecorView()).contains(note);
            }, 5));

            // Drains older stops first, so stopped below holds only what the back press caused.
            services(false);
            live.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            List<Intent> stopped = services(false);
            assertNotNull(find(stopped, WiFiMonitorService.class));
            assertNotNull(find(stopped, NovaMessageService.class));
        } finally {
            service.destroy();
        }
    }

    @Test
    public void downloadServiceStartedByIntentBindsAndUnbindsCleanly() {
        Intent intent = new Intent(AppDriver.app(), DownloadService.class);
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
        // Binding by the same intent must return the service's DownloadBinder.
        assertTrue(service.get().onBind(intent) instanceof DownloadService.DownloadBinder);
        // The test passes as long as neither this unbind nor destroy throws.
        service.get().unbindService(new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        });
        service.destroy();
    }
}
