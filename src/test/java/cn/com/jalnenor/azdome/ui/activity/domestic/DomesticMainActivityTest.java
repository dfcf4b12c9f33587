/*
 * Drives DomesticMainActivity, the home screen, under Robolectric in two tests. The first clicks
 * the update card and compares the new toast with the installed versionName. The second runs
 * Bluetooth provisioning. It feeds scan results into the app's LE scan callbacks, lays out the
 * device list dialog, connects over a shadow GATT, waits for the wake write and sends the camera's
 * Wi-Fi name and key as a notification. It then waits for that network to appear among the phone's
 * configured networks. The run helper moves the main looper's clock forward in step with real
 * time, so delayed work and background replies can happen.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.sydalin.SydaLinManager;
import camera.CameraStandIn;
import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.AppDriver;
import cn.com.jalnenor.azdome.NoCrash;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** From the home screen: the update card, and Bluetooth provisioning of the camera's Wi-Fi. */
@RunWith(RobolectricTestRunner.class)
public class DomesticMainActivityTest {
    @Rule
    public final NoCrash noCrash = new NoCrash();

    @Test
    public void updateCardReportsTheInstalledVersionAsTheLatest() throws Exception {
        // Called before the home screen is built.
        AppDriver.joinWifi(null, null);
        Activity home = Robolectric.buildActivity(DomesticMainActivity.class).setup().get();
        // Waits for a toast from start-up first and ignores the result, so a start-up toast is not
        // taken for the update card's reply.
        AppDriver.await(() -> ShadowToast.shownToastCount() > 0, 5);
        // Toasts already shown are counted, so that only a newer toast passes the next check.
        int before = ShadowToast.shownToastCount();

        home.findViewById(R.id.cv_domestic_update).performClick();
        // String.valueOf keeps a null versionName from breaking the format, turning it into
        // "null".
        String version = home.getPackageManager().getPackageInfo(home.getPackageName(), 0).versionName;
        assertTrue(AppDriver.await(() -> ShadowToast.shownToastCount() > before, 5));
        assertEquals(home.getString(R.string.update_latest_version, String.valueOf(version)), ShadowToast.getTextOfLatestToast());
    }

    /** Runs the main looper with its clock, letting timers and background replies arrive, until done holds. */
    private static boolean run(BooleanSupplier done, int seconds) throws InterruptedException {
        // Checks the deadline before each pass and sleeps 50 ms after each one; it returns false
        // once the given seconds have passed.
        for (long end = System.currentTimeMillis() + seconds * 1000L; System.currentTimeMillis() < end; Thread.sleep(50)) {
            // The condition is tested only after idling, so it is always checked after at least
            // one 50 ms step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the looper clock keeps pace with real time
            if (done.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void bluetoothProvisioningOffersTheCameraReadsItsWifiAndJoinsIt() throws Exception {
        // The returned camera supplies wifiSsid and wifiKey for the final check.
        CameraStandIn camera = CameraStandIn.start(CameraStandIn.Family.GS);
        Field instance = SydaLinManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Cleared before the home screen is built, so that screen does not see the earlier value.
        instance.set(null, null); // a manager of an earlier test's application
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Bluetooth and location are both switched on before the activity is built.
        shadowOf(adapter).setEnabled(true);
        shadowOf((LocationManager) AppDriver.app().getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        AppDriver.joinWifi(null, null);
        Activity home = Robolectric.buildActivity(DomesticMainActivity.class).setup().get();

        // The scan: the camera and a headset are near; only the camera is offered.
        assertTrue("no scan", run(() -> !shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty(), 10));
        // Only the name differs in a way the list can filter on; both devices get the same scan
        // record below.
        BluetoothDevice cam = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(cam).setName("GS63_5F21");
        BluetoothDevice headset = adapter.getRemoteDevice("AA:BB:CC:DD:EE:FF");
        shadowOf(headset).setName("Headset");
        ScanRecord record = ScanRecord.parseFromBytes(new byte[] {2, 1, 6});
        // Every registered callback gets both results, the headset first and at a weaker signal
        // (-60 against -50).
        for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(headset, record, -60, 0));
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(cam, record, -50, 0));
        }
        assertTrue("no device list", run(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.ble_list_rv) != null, 5));
        Dialog list = ShadowDialog.getLatestDialog();
        RecyclerView devices = list.findViewById(R.id.ble_list_rv);
        // The dialog's RecyclerView is measured and laid out at 720 by 720, so it creates its rows
        // and getChildCount has something to count.
        devices.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        devices.layout(0, 0, 720, 720);
        // Exactly one row must exist, so the headset was filtered out, not just listed below the
        // camera.
        assertEquals(1, devices.getChildCount());
        String offered = AppDriver.texts(devices);
        assertTrue(offered, offered.contains("GS63_5F21"));
        assertFalse(offered, offered.contains("Headset"));

        // Picking it connects over GATT; the camera notifies its Wi-Fi name and key.
        devices.getChildAt(0).performClick();
        // Waits until the app has opened a GATT connection to the camera's address.
        assertTrue("no GATT connection", run(() -> !shadowOf(cam).getBluetoothGatts().isEmpty(), 10));
        BluetoothGatt gatt = shadowOf(cam).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("15f1e600-a277-43fc-a484-dd39ef8a9100"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(UUID.fromString("15f1e601-a277-43fc-a484-dd39ef8a9100"),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        // The 0x2902 client configuration descriptor lets the app turn on notifications for this
        // characteristic.
        notify.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        BluetoothGattCharacteristic wake = new BluetoothGattCharacteristic(UUID.fromString("15f1e602-a277-43fc-a484-dd39ef8a9100"),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(wake);
        // The service must be discoverable and notification allowed before the connection change,
        // which starts the app's discovery.
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(notify);
        shadowOf(cam).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        // The notification's descriptor ([1, 0]) is written too: the camera reads the wake byte on its own characteristic.
        assertTrue("no wake-up write", run(() -> Arrays.equals(new byte[] {1}, wake.getValue()), 10));
        // The payload is JSON with SSID and PSK keys, taken from the camera's own Wi-Fi settings.
        notify.setValue(("{\"SSID\":\"" + camera.wifiSsid + "\",\"PSK\":\"" + camera.wifiKey + "\"}").getBytes(StandardCharsets.UTF_8));
        // Delivers the change straight to the callback the app registered on this GATT.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify);

        // The phone joins that network (connecting from there is the connect card's job, StartTest's).
        WifiManager wifi = (WifiManager) AppDriver.app().getSystemService(Context.WIFI_SERVICE);
        // Android stores a named network's SSID, and a WPA key, inside double quotes, so both are
        // compared with quotes added.
        String quoted = "\"" + camera.wifiSsid + "\"";
        // Passes when any configured network has both the quoted name and the quoted key.
        assertTrue("network not added", run(() -> {
            for (WifiConfiguration network : wifi.getConfiguredNetworks()) {
                if (quoted.equals(network.SSID) && ("\"" + camera.wifiKey + "\"").equals(network.preSharedKey)) {
                    return true;
                }
            }
            return false;
        }, 10));
    }
}
