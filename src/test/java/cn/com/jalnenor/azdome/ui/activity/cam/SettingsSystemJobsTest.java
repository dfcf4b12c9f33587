package cn.com.jalnenor.azdome.ui.activity.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import app.config.AppConfig;
import app.dialog.XAlertDialog;
import app.net.ApiClient;
import app.net.BaseObserver;
import camera.CameraStandIn;
import camera.CameraStandIn.Family;
import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.AppDriver;
import cn.com.jalnenor.azdome.NoCrash;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.azdome.model.bean.gs.GsGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.gs.GsSettingListBean;
import cn.com.jalnenor.azdome.service.GSMessageService;
import cn.com.jalnenor.azdome.service.MessageService;
import cn.com.jalnenor.azdome.ui.activity.cam.gs.GsLicensePlateActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.gs.GsPersonalAboutActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.gs.GsSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.gs.NewGsSGActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.HiLicensePlateActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiLicensePlateActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiSGActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiWifiActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.mstar.NewMstarSGActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.nova.NovaSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.nova.NovaWifiActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.MstarSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticHiSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.HiPersonalAboutActivity;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import util.DisplayFormatUtil;
import zaldatia.ZaldaTiaPresenter;

/** Reset, Wi-Fi, time, version, plate, GPS/storage and events from the camera settings screen of each family, with the camera stand-in answering. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class SettingsSystemJobsTest {
    @Rule
    public final NoCrash noCrash = new NoCrash();
    private CameraStandIn camera;
    /**
     * Only the event tests set this field, so it stays null elsewhere and stopListener checks it
     * before destroying anything.
     */
    private ServiceController<?> listener;

    @Before
    public void setUp() throws Exception {
        // The name is wrapped in quotes, the form in which Android reports a network name, while
        // the Wi-Fi screens show it as CARDV_5F21.
        AppDriver.joinWifi("\"CARDV_5F21\"", "192.168.1.100");
    }

    @After
    public void stopListener() {
        if (listener != null) {
            listener.destroy();
        }
    }

    /**
     * Runs an ApiClient call with an observer that stores the value it delivers, waits up to 10
     * for a value to arrive, and returns it. The result is null if the call reports an error or
     * nothing arrives in time.
     */
    private static <T> T fetch(Consumer<BaseObserver<T>> call) throws InterruptedException {
        // An AtomicReference makes a value set from the observer's thread visible to the test
        // thread that polls it.
        AtomicReference<T> got = new AtomicReference<>();
        call.accept(new BaseObserver<T>() {
            @Override
            protected void handleValue(T value) {
                got.set(value);
            }

            // Errors are dropped here, so a failed call looks to the caller the same as a call
            // that timed out.
            @Override
            protected void handleError(Throwable e) {
            }
        });
        AppDriver.await(() -> got.get() != null, 10);
        return got.get();
    }

    /** Opens the settings screen as the family's live screen leaves the app when its settings button is pressed. */
    private Activity openSettings(Family family) throws Exception {
        camera = CameraStandIn.start(family);
        ApiClient api = new ApiClient();
        // Each family gets its own retryCount value, and any family other than Hi, Nova and Mstar
        // (here Gs) gets 5; Hi's 1 matches the live-screen test.
        AppConfig.retryCount = family == Family.HI ? 1 : family == Family.NOVA ? 2 : family == Family.MSTAR ? 3 : 5;
        if (family == Family.HI) {
            AppConfig.deviceName = "CARDV";
            AppConfig.deviceAddress = "CARDV";
            // setHiPlate overwrites this value after openSettings to steer which licence plate
            // screen opens.
            AppConfig.firmwareVersion = "CARDV-HI3556";
            AppConfig.defaultResolution = "1";
            ZaldaTiaPresenter.wifiInfo.setWifissid(camera.wifiSsid);
            ZaldaTiaPresenter.wifiInfo.setWifiPassword(camera.wifiKey);
            ZaldaTiaPresenter.wifiInfo.setWifichannel("6");
            CalveRelApplication.hiSettingTopics = SettingsSystemJobsTest.<HiSettingListBean>fetch(api::getHiSettingList).getMainTopic();
            CalveRelApplication.hiCurrentValues = SettingsSystemJobsTest.<HiGetSettingBean>fetch(api::getHiSetting).getCurrentValues();
        } else if (family == Family.GS) {
            // Gs settings use the same get requests, naming CameraCapability for the topics and
            // getcameravalues for the current values.
            CalveRelApplication.gsSettingTopics = SettingsSystemJobsTest.<GsSettingListBean>fetch(
                    o -> api.getGsSettingList("get", "CameraCapability", o)).getMainTopic();
            CalveRelApplication.gsCurrentValues = SettingsSystemJobsTest.<GsGetSettingBean>fetch(
                    o -> api.getGsSetting("get", "getcameravalues", o)).getCurrentValues();
        } else if (family == Family.MSTAR) {
            AppConfig.deviceAddress = "ARPHA_W02";
        } else {
            // Nova starts from an empty settings cache rather than one fetched from the camera,
            // with motion detection flagged on.
            CalveRelApplication.novaCamSettings = new ArrayList<>();
            AppConfig.motionDetected = true;
        }
        // The screen is built last, once the global state above has been set for this family.
        Activity settings = Robolectric.buildActivity(CameraSettingsActivity.class).setup().visible().get();
        // Awaiting a condition that never holds only lets its full timeout pass, which gives the
        // screen's first requests time to run before the test acts.
        AppDriver.await(() -> false, 1);
        return settings;
    }

    /** Waits until the camera was sent a request containing part. */
    private boolean sent(String part) throws InterruptedException {
        // A matching request sent at any earlier point in the test also counts, so this cannot
        // tell two identical requests apart.
        return AppDriver.await(() -> camera.requests.stream().anyMatch(r -> r.contains(part)), 10);
    }

    private static void confirm(Activity on) throws InterruptedException {
        // This waits up to 5 for the newest dialog to be showing.
        AppDriver.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Two kinds of dialog are handled. One that has its own confirm button id is clicked
        // directly; any other is confirmed by pressing the view whose text is the
        // cam_album_confirm string.
        if (dialog.findViewById(R.id.btn_x_dialog_confirm) != null) {
            dialog.findViewById(R.id.btn_x_dialog_confirm).performClick();
        } else {
            AppDriver.press(dialog.getWindow().getDecorView(), on.getString(R.string.cam_album_confirm));
        }
        // This lets the confirmed action start its work before the caller's checks run.
        AppDriver.await(() -> false, 1);
    }

    private static boolean opens(Activity from, Class<? extends Activity> screen) throws InterruptedException {
        return AppDriver.await(() -> {
            Intent next = shadowOf(from).getNextStartedActivity();
            // Robolectric hands out started intents one at a time and removes each one, so intents
            // for other screens are skipped and are gone for any later check. The loop stops at
            // the first intent for the wanted class.
            while (next != null && !screen.getName().equals(next.getComponent().getClassName())) {
                next = shadowOf(from).getNextStartedActivity();
            }
            // Returning false makes await call this again, which picks up intents started since
            // the last pass.
            return next != null;
        }, 10);
    }

    /** Taps the view with the id once the list has laid it out. */
    private static void click(Activity on, int id) throws InterruptedException {
        // The test fails if the view does not appear within 5, rather than clicking on null.
        assertTrue(AppDriver.await(() -> on.findViewById(id) != null, 5));
        on.findViewById(id).performClick();
    }

    private static void type(Activity on, int field, String text) {
        ((EditText) on.findViewById(field)).setText(text);
    }

    private static String shown(Activity on) {
        // Collects all the text in the window, so a check can look for a value anywhere on the
        // screen.
        return AppDriver.texts(on.getWindow().getDecorView());
    }

    private void listen(Class<? extends android.app.Service> service) throws Exception {
        // The service is created and sent a start command with startId 1, and it is kept in the
        // field so stopListener can destroy it after the test.
        listener = Robolectric.buildService(service).create().startCommand(0, 1);
    }

    /** The camera pushes an event, retrying until the phone's listener is up. */
    private void push(boolean gs, String event) throws InterruptedException {
        assertTrue("listener never bound", AppDriver.await(() -> {
            try {
                if (gs) {
                    camera.pushGs(event);
                } else {
                    camera.pushHi(event);
                }
                return true;
            } catch (IOException e) {
                return false;
            }
        }, 5));
    }

    private static String today() {
        String t = DisplayFormatUtil.currentTimestamp();
        return t.substring(0, 4) + "-" + t.substring(4, 6) + "-" + t.substring(6, 8);
    }

    // ---------------------------------------------------------------- factory reset

    @Test
    public void hiResetGoesToTheCameraOverTheRawSocketAndReturnsHome() throws Exception {
        // Hi and Gs rows are found by their visible text, while Nova and Mstar rows are found by
        // view id.
        Activity settings = openSettings(Family.HI);
        AppDriver.press(settings.getWindow().getDecorView(), "Factory reset");
        confirm(settings);
        // The Hi reset is recognised by its cgi path in the request log.
        assertTrue(sent("/cgi-bin/hisnet/reset.cgi"));
        assertTrue(opens(settings, DomesticMainActivity.class));
    }

    @Test
    public void novaResetRestoresThenReconnectsAndReturnsHome() throws Exception {
        Activity settings = openSettings(Family.NOVA);
        // The Nova rows sit in a list, so click waits for the row to be laid out, whereas Mstar
        // below calls findViewById directly.
        click(settings, R.id.tiv_reset_star);
        confirm(settings);
        // Both the restore request and the follow-up cmd=3018 must reach the camera; sent checks
        // only that each one appeared, not the order they came in.
        assertTrue(sent("cmd=3011&par=1"));
        assertTrue(sent("cmd=3018"));
        assertTrue(opens(settings, DomesticMainActivity.class));
    }

    @Test
    public void mstarResetSendsRestsetAndReturnsHome() throws Exception {
        Activity settings = openSettings(Family.MSTAR);
        settings.findViewById(R.id.tiv_reset_star).performClick();
        confirm(settings);
        assertTrue(sent("property=addRestset&value=reset"));
        assertTrue(opens(settings, DomesticMainActivity.class));
    }

    @Test
    public void gsResetRestoresThenRebootsAndLeaves() throws Exception {
        Activity settings = openSettings(Family.GS);
        AppDriver.press(settings.getWindow().getDecorView(), "Factory reset");
        confirm(settings);
        // Gs sends the reset and then a reboot, and the screen finishes instead of opening the
        // home screen.
        assertTrue(sent("property=FactoryReset"));
        assertTrue(sent("property=RebootSystem"));
        assertTrue(AppDriver.await(settings::isFinishing, 5));
    }

    // ---------------------------------------------------------------- the camera's Wi-Fi name and key

    @Test
    public void hiWifiKeyChangeKeepsTheNameAndGoesOverTheRawSocket() throws Exception {
        Activity settings = openSettings(Family.HI);
        AppDriver.press(settings.getWindow().getDecorView(), "Camera Wi-Fi");
        // follow picks up the screen that the press started, waiting up to 5.
        Activity wifi = AppDriver.follow(settings, NewHiWifiActivity.class, 5);
        // The name shown is the network joined in setUp, without its quotes.
        assertTrue(shown(wifi).contains("CARDV_5F21"));
        wifi.findViewById(R.id.hi_password_set).performClick();
        Activity edit = AppDriver.follow(wifi, DomesticHiSSIDActivity.class, 5);
        // The new key is typed twice, into the key field and into its repeat field.
        type(edit, R.id.ssid_edit_pass, "newkey789");
        type(edit, R.id.ssid_edit_renew, "newkey789");
        edit.findViewById(R.id.ssid_settings).performClick();
        assertTrue(AppDriver.await(() -> "newkey789".equals(camera.wifiKey), 10));
        assertEquals("CARDV_5F21", camera.wifiSsid);
        assertTrue(opens(edit, DomesticMainActivity.class));
    }

    @Test
    public void novaWifiNameKeepsItsPrefixAndReconnects() throws Exception {
        Activity settings = openSettings(Family.NOVA);
        click(settings, R.id.nova_setting_wifi);
        Activity wifi = AppDriver.follow(settings, NovaWifiActivity.class, 5);
        // The screen is waited on until 12345678 is shown, before the name is edited.
        assertTrue(AppDriver.await(() -> shown(wifi).contains("12345678"), 5));
        wifi.findViewById(R.id.hi_ssid_set).performClick();
        Activity edit = AppDriver.follow(wifi, NovaSSIDActivity.class, 5);
        // Only the part after the prefix is typed: ROAD becomes CARDV_ROAD on the camera, which
        // keeps the CARDV_ prefix of the joined network.
        type(edit, R.id.ssid_edit, "ROAD");
        edit.findViewById(R.id.ssid_settings).performClick();
        assertTrue(AppDriver.await(() -> "CARDV_ROAD".equals(camera.wifiSsid), 10));
        // cmd=3018 follows the rename just as it follows the Nova reset.
        assertTrue(sent("cmd=3018"));
        assertTrue(opens(edit, DomesticMainActivity.class));

        // a camera network named without a separator opens for editing too
        AppDriver.joinWifi("\"NOVACAM\"", "192.168.1.100");
        // The screen is built straight from its class after the network switch, so it reads the
        // new NOVACAM name without going through the settings screen.
        Activity renamed = Robolectric.buildActivity(NovaWifiActivity.class).setup().get();
        assertTrue(AppDriver.await(() -> shown(renamed).contains("NOVACAM"), 5));
        renamed.findViewById(R.id.hi_ssid_set).performClick();
        assertNotNull(AppDriver.follow(renamed, NovaSSIDActivity.class, 5));
    }

    @Test
    public void mstarWifiKeyChangeResetsTheNetwork() throws Exception {
        Activity settings = openSettings(Family.MSTAR);
        settings.findViewById(R.id.tiv_wifi_star).performClick();
        Activity edit = AppDriver.follow(settings, MstarSSIDActivity.class, 5);
        type(edit, R.id.ssid_edit_pass, "newkey789");
        type(edit, R.id.ssid_edit_renew, "newkey789");
        edit.findViewById(R.id.ssid_settings).performClick();
        // Mstar asks for confirmation after the save press.
        confirm(edit);
        assertTrue(AppDriver.await(() -> "newkey789".equals(camera.wifiKey), 10));
        // The type and reset properties travel in one request, and this whole string must appear
        // as sent.
        assertTrue(sent("property=Net.Dev.1.Type&value=AP&property=Net&value=reset"));
        assertTrue(opens(edit, DomesticMainActivity.class));
    }

    @Test
    public void gsWifiKeyChangeRestartsTheCameraWifi() throws Exception {
        Activity settings = openSettings(Family.GS);
        AppDriver.press(settings.getWindow().getDecorView(), "Camera Wi-Fi");
        Activity edit = AppDriver.follow(settings, GsSSIDActivity.class, 5);
        // For Gs, only the repeat field is typed.
        type(edit, R.id.ssid_edit_renew, "newkey789");
        edit.findViewById(R.id.ssid_settings).performClick();
        confirm(edit);
        assertTrue(AppDriver.await(() -> "newkey789".equals(camera.wifiKey), 10));
        assertTrue(sent("property=RestartWifi"));
        assertTrue(AppDriver.await(edit::isFinishing, 5));
    }

    // ---------------------------------------------------------------- time sync

    @Test
    public void novaTimeSyncSetsTheCameraDateAndTime() throws Exception {
        Activity settings = openSettings(Family.NOVA);
        click(settings, R.id.nova_setting_time);
        // Nova compares against currentDate, while Hi and Gs compare against the reformatted
        // timestamp from today().
        assertTrue(AppDriver.await(() -> DisplayFormatUtil.currentDate().equals(camera.date), 10));
        assertTrue(sent("cmd=3006"));
    }

    @Test
    public void hiTimeSyncSetsTheCameraClock() throws Exception {
        Activity settings = openSettings(Family.HI);
        AppDriver.press(settings.getWindow().getDecorView(), "Time sync");
        // Hi time sync asks for confirmation, whereas Gs below does not.
        confirm(settings);
        assertTrue(AppDriver.await(() -> today().equals(camera.date), 10));
    }

    @Test
    public void gsTimeSyncSetsTheCameraClock() throws Exception {
        Activity settings = openSettings(Family.GS);
        AppDriver.press(settings.getWindow().getDecorView(), "Time sync");
        assertTrue(AppDriver.await(() -> today().equals(camera.date), 10));
    }

    // ---------------------------------------------------------------- firmware version and about

    @Test
    public void hiAboutShowsTheCameraModelAndSoftware() throws Exception {
        Activity settings = openSettings(Family.HI);
        AppDriver.press(settings.getWindow().getDecorView(), "About camera");
        Activity about = AppDriver.follow(settings, HiPersonalAboutActivity.class, 5);
        // The version text is polled for here, while the Gs about screen below is checked at once.
        assertTrue(AppDriver.await(() -> shown(about).contains("V1.0.3"), 10));
    }

    @Test
    public void gsAboutShowsTheCameraVersions() throws Exception {
        Activity settings = openSettings(Family.GS);
        AppDriver.press(settings.getWindow().getDecorView(), "About camera");
        Activity about = AppDriver.follow(settings, GsPersonalAboutActivity.class, 5);
        assertTrue(shown(about).contains("GS_V1.0.3"));
        assertTrue(shown(about).contains("GS63"));
    }

    @Test
    public void mstarSettingsShowTheFirmwareVersion() throws Exception {
        Activity settings = openSettings(Family.MSTAR);
        // The version row is on the Mstar settings screen itself, and it is polled until its text
        // contains MS_V1.0.3.
        assertTrue(AppDriver.await(() -> ((TextView) settings.findViewById(R.id.tv_version_star)).getText().toString().contains("MS_V1.0.3"), 10));
    }

    // ---------------------------------------------------------------- licence plate

    @Test
    public void hiPlateIsSetOnTheCameraAndReturned() throws Exception {
        // Which screen the plate row opens depends on AppConfig.firmwareVersion; this test and the
        // next cover the two firmware values.
        setHiPlate("CARDV-HI3556", NewHiLicensePlateActivity.class);
    }

    @Test
    public void hiZ320FirmwareSetsThePlateOnTheOlderScreen() throws Exception {
        setHiPlate("CARDV-Z320", HiLicensePlateActivity.class);
    }

    private void setHiPlate(String firmware, Class<? extends Activity> screen) throws Exception {
        Activity settings = openSettings(Family.HI);
        // This is set after openSettings, which writes its own Hi firmware value, and before the
        // plate row is pressed.
        AppConfig.firmwareVersion = firmware;
        AppDriver.press(settings.getWindow().getDecorView(), "Licence plate");
        Activity plate = AppDriver.follow(settings, screen, 5);
        type(plate, R.id.input_edit, "CD456");
        plate.findViewById(R.id.ijk_settings).performClick();
        assertTrue(AppDriver.await(() -> "CD456".equals(camera.settings.get("CAR_NUM")), 10));
        assertTrue(AppDriver.await(plate::isFinishing, 5));
        // The plate is also handed back to the settings screen in the result intent.
        assertEquals("CD456", shadowOf(plate).getResultIntent().getStringExtra("arg_key_hi_setting_result"));
    }

    @Test
    public void gsPlateIsSetOnTheCameraAndReturned() throws Exception {
        Activity settings = openSettings(Family.GS);
        AppDriver.press(settings.getWindow().getDecorView(), "Licence plate");
        Activity plate = AppDriver.follow(settings, GsLicensePlateActivity.class, 5);
        // The Gs screen opens already filled with AB123 before the value is changed.
        assertEquals("AB123", ((TextView) plate.findViewById(R.id.input_edit)).getText().toString());
        type(plate, R.id.input_edit, "CD456");
        plate.findViewById(R.id.ijk_settings).performClick();
        assertTrue(AppDriver.await(() -> "CD456".equals(camera.settings.get("CAR_NUM")), 10));
        assertTrue(AppDriver.await(plate::isFinishing, 5));
    }

    // ---------------------------------------------------------------- GPS and storage

    @Test
    public void hiGpsShowsTheFixAndFollowsCameraPushes() throws Exception {
        // The listener is started before the screen, so the push below has a receiver.
        listen(MessageService.class);
        Activity settings = openSettings(Family.HI);
        AppDriver.press(settings.getWindow().getDecorView(), "GPS info");
        Activity gps = AppDriver.follow(settings, NewHiSGActivity.class, 5);
        // 113.56 is the position shown on opening, and the push below must replace it with 114.07.
        assertTrue(shown(gps).contains("113.56"));
        push(false, "{\"eventid\":\"GPS_DATA_PACK\",\"payload\":{\"longitude\":\"114.07\",\"latitude\":\"22.54\","
                + "\"satelliteNum\":\"9\",\"speed\":\"42\",\"starId\":[\"G01\",\"G02\"],\"strength\":[\"30\",\"25\"]}}");
        assertTrue(AppDriver.await(() -> shown(gps).contains("114.07"), 10));
    }

    @Test
    public void hiStorageShowsTheCardSizes() throws Exception {
        Activity settings = openSettings(Family.HI);
        AppDriver.press(settings.getWindow().getDecorView(), "Storage");
        Activity storage = AppDriver.follow(settings, NewHiSGActivity.class, 5);
        // The expected text is the app's own formatting of 21012, so the check does not depend on
        // how that size is rounded or labelled.
        assertTrue(shown(storage).contains(DisplayFormatUtil.formatGigabytes(21012L)));
    }

    @Test
    public void gsStorageRowShowsTheCardSizes() throws Exception {
        Activity settings = openSettings(Family.GS);
        // Gs shows the card sizes on the settings row itself, so no further screen is opened.
        assertTrue(AppDriver.await(() -> shown(settings).contains("20.52G/29.72G"), 5));
    }

    @Test
    public void gsGpsTurnsTheCameraGpsDisplayOnAndOff() throws Exception {
        listen(GSMessageService.class);
        Activity settings = openSettings(Family.GS);
        AppDriver.press(settings.getWindow().getDecorView(), "GPS info");
        Activity gps = AppDriver.follow(settings, NewGsSGActivity.class, 5);
        // Opening the Gs GPS screen must turn the camera's GPSDisplay ON, and going back must turn
        // it OFF.
        assertTrue(AppDriver.await(() -> "ON".equals(camera.settings.get("GPSDisplay")), 10));
        push(true, "{\"eventid\":\"GPS_DATA_PACK\",\"payload\":{\"longitude\":\"114.07\",\"latitude\":\"22.54\","
                + "\"satelliteNum\":\"9\",\"speed\":\"42\",\"starId\":[\"G01\"],\"strength\":[\"30\"]}}");
        assertTrue(AppDriver.await(() -> shown(gps).contains("114.07"), 10));
        gps.findViewById(R.id.ijk_back).performClick();
        assertTrue(AppDriver.await(() -> "OFF".equals(camera.settings.get("GPSDisplay")), 10));
        assertTrue(AppDriver.await(gps::isFinishing, 5)); // it closes once the camera has answered
    }

    @Test
    public void mstarGpsShowsTheCameraEdogInfo() throws Exception {
        Activity settings = openSettings(Family.MSTAR);
        settings.findViewById(R.id.cl_gps_information_status).performClick();
        Activity gps = AppDriver.follow(settings, NewMstarSGActivity.class, 5);
        // This passes once 60KM/H appears on the Mstar GPS screen.
        assertTrue(AppDriver.await(() -> shown(gps).contains("60KM/H"), 10));
    }

    // ---------------------------------------------------------------- camera events in settings

    @Test
    public void novaStartupEventRestartsRecording() throws Exception {
        listen(MessageService.class);
        openSettings(Family.NOVA);
        // After the pushed Nova event, the app must start recording on the camera again.
        push(false, "{\"Cmd\":\"3020\",\"Status\":1}");
        assertTrue(AppDriver.await(() -> camera.recording, 10));
        // the fragment's own thread shows the startup dialog after the restart; the screen stays up until it shows
        assertTrue(AppDriver.await(() -> ShadowDialog.getLatestDialog() instanceof XAlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), 10));
    }

    @Test
    public void gsSoundRecordEventIsEchoedToTheCamera() throws Exception {
        listen(GSMessageService.class);
        openSettings(Family.GS);
        push(true, "SOUNDRECORD_OFF");
        // The Gs event is checked through the SoundRecord value the app sends back to the camera.
        assertTrue(AppDriver.await(() -> "OFF".equals(camera.settings.get("SoundRecord")), 10));
    }
}
