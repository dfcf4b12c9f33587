/*
 * Robolectric tests that reach each camera family's settings screen the way a person does and
 * check that changes land in the camera's settings map. settingsFrom starts a camera for the
 * family, joins its Wi-Fi, taps the home screen's device picture, follows it to the family's live
 * screen and presses the settings button. For families other than HI it first stops a running
 * recording. The helpers then tap rows by their text, toggle switches, pick list rows and confirm
 * dialogs, while cameraHas polls the camera's settings map. Which settings fragment appears
 * depends on the family, the Wi-Fi name and, for HI, the camera model.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import camera.CameraStandIn;
import camera.CameraStandIn.Family;
import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.AppDriver;
import cn.com.jalnenor.azdome.NoCrash;
import cn.com.jalnenor.azdome.ui.activity.cam.gs.GsSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.HiSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.MstarSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.NewHiSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.NovaSettingMultiSelectListActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.NovaSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.VoiceControlDescribeActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveGSActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveHiActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveMStarActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveNovaActivity;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.gs.GsSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.HiZxSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.NewZaldaTiaFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar.MStarNewSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar.MstarSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.nova.NovaSettingsFragment;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** From a family's live screen into its settings, changing them, formatting the card, and back. */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingsActivityTest {
    @Rule
    public final NoCrash noCrash = new NoCrash();
    /**
     * Replaced by every settingsFrom call and again in the MStar test; cameraHas always reads the
     * current one.
     */
    private CameraStandIn camera;

    /**
     * Connects from home on the Wi-Fi ssid to the camera (holding the given key, value settings), opens the live
     * screen and presses its settings button.
     */
    private Activity settingsFrom(Family family, String ssid, String hiModel, String... setting) throws Exception {
        camera = CameraStandIn.start(family);
        if (hiModel != null) {
            camera.model = hiModel;
        }
        // Settings arrive as flat key, value pairs, e.g. "GSR_SENSITIVITY", "HIGH" gives one
        // entry; an odd count runs past the array.
        for (int i = 0; i < setting.length; i += 2) {
            camera.settings.put(setting[i], setting[i + 1]);
        }
        // HI, NOVA and MSTAR each map to their own live screen; any other family, such as GS, gets
        // LiveGSActivity.
        Class<? extends Activity> live = family == Family.HI ? LiveHiActivity.class : family == Family.NOVA
                ? LiveNovaActivity.class : family == Family.MSTAR ? LiveMStarActivity.class : LiveGSActivity.class;
        // The name is wrapped in double quotes, the form in which Android reports a connected
        // Wi-Fi name.
        AppDriver.joinWifi("\"" + ssid + "\"", "192.168.1.100");
        Activity home = Robolectric.buildActivity(DomesticMainActivity.class).setup().get();
        home.findViewById(R.id.cv_domestic_device_pic).performClick();
        Activity liveScreen = AppDriver.follow(home, live, 15);
        assertNotNull("no live screen: " + camera.requests, liveScreen);
        // HI skips this step; the other families wait up to three seconds for recording, and a
        // camera that never starts recording is left alone.
        if (family != Family.HI && AppDriver.await(() -> camera.recording, 3)) {
            // settings open only while the camera is not recording: stop it first, as a person does
            liveScreen.findViewById(R.id.cv_live_record).performClick();
            assertTrue(AppDriver.await(() -> !camera.recording, 5));
            AppDriver.await(() -> false, 2); // the screen ignores a second tap within 1.5 s
        }
        liveScreen.findViewById(R.id.ijk_settings).performClick();
        Activity settings = AppDriver.follow(liveScreen, CameraSettingsActivity.class, 15);
        assertNotNull("settings did not open: " + camera.requests, settings);
        return settings;
    }

    private static Object fragment(Activity settings) {
        // The fragment placed in settings_container shows which family and generation of settings
        // screen was chosen.
        return ((FragmentActivity) settings).getSupportFragmentManager().findFragmentById(R.id.settings_container);
    }

    private static String shown(Activity on) {
        // All texts under the window as one string, checked with contains.
        return AppDriver.texts(on.getWindow().getDecorView());
    }

    private static void tap(Activity on, String text) throws InterruptedException {
        AppDriver.press(on.getWindow().getDecorView(), text);
        AppDriver.await(() -> false, 1);
    }

    /** Toggles the switch in the row showing text, as a finger does (pressed, then clicked). */
    private static void toggle(Activity on, String text) throws InterruptedException {
        // Climbs from the row with the text to the nearest ancestor holding a switch, so the text
        // must sit in a row that has one.
        View v = AppDriver.row(on.getWindow().getDecorView(), text);
        while (!(v instanceof ViewGroup) || find((ViewGroup) v, SwitchCompat.class) == null) {
            v = (View) v.getParent();
        }
        SwitchCompat s = find((ViewGroup) v, SwitchCompat.class);
        // The switch is pressed only for the duration of the click, as during a real touch.
        s.setPressed(true);
        s.performClick();
        s.setPressed(false);
    }

    /**
     * Depth-first search in child order that returns the first view of the type, or null when the
     * subtree holds none.
     */
    private static <T extends View> T find(ViewGroup g, Class<T> type) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            if (type.isInstance(c)) {
                return type.cast(c);
            }
            if (c instanceof ViewGroup && find((ViewGroup) c, type) != null) {
                return find((ViewGroup) c, type);
            }
        }
        return null;
    }

    /** Taps row index of a list screen's options. */
    private static void pick(Activity list, int index) throws InterruptedException {
        RecyclerView rv = list.findViewById(R.id.rv);
        // getChildAt counts attached child views, so index is a row among those laid out; the wait
        // lasts until that many rows exist.
        assertTrue(AppDriver.await(() -> rv.getChildCount() > index, 5));
        View v = rv.getChildAt(index);
        // Descends through first children until it reaches a view with a click listener or a leaf,
        // and clicks that view.
        while (!v.hasOnClickListeners() && v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0) {
            v = ((ViewGroup) v).getChildAt(0);
        }
        v.performClick();
        AppDriver.await(() -> false, 1);
    }

    private static void confirm() throws InterruptedException {
        // Waits up to five seconds for a dialog to be showing.
        assertTrue("no confirmation", AppDriver.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 5));
        Dialog d = ShadowDialog.getLatestDialog();
        // Uses the app's own confirm button when the dialog has one, otherwise the platform's
        // positive button.
        View ok = d.findViewById(R.id.btn_x_dialog_confirm);
        (ok != null ? ok : d.findViewById(android.R.id.button1)).performClick();
        AppDriver.await(() -> false, 1);
    }

    private boolean cameraHas(String key, String value) throws InterruptedException {
        // Polls up to ten seconds for the camera to hold exactly this value under the key; a
        // missing key never matches.
        return AppDriver.await(() -> value.equals(camera.settings.get(key)), 10);
    }

    @Test
    public void settingsOpenFromLiveWithTheFamilysScreenAndBackReturnsTheCameraToLive() throws Exception {
        Activity settings = settingsFrom(Family.HI, "GS63_5F21", null);
        assertTrue(fragment(settings) instanceof HiZxSettingsFragment);
        // The camera holds "1" under APP_SET_PAGE while settings are open and is not recording.
        assertTrue(cameraHas("APP_SET_PAGE", "1"));
        assertTrue(!camera.recording);

        // Leaving with the back key returns to live view, resets APP_SET_PAGE to "0" and restarts
        // recording.
        settings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNotNull(AppDriver.follow(settings, LiveHiActivity.class, 10));
        assertTrue(cameraHas("APP_SET_PAGE", "0"));
        assertTrue(camera.recording);
        assertTrue(settings.isFinishing());

        // A new camera and a new path from home, this time for GS, which closes with its own back
        // button.
        settings = settingsFrom(Family.GS, "GS63_5F21", null);
        assertTrue(fragment(settings) instanceof GsSettingsFragment);
        settings.findViewById(R.id.ijk_back).performClick();
        assertNotNull(AppDriver.follow(settings, LiveGSActivity.class, 10));
    }

    @Test
    public void novaSwitchListAdasAndVoiceRowsReachTheCamera() throws Exception {
        Activity settings = settingsFrom(Family.NOVA, "CARDV_5F21", null);
        assertTrue(fragment(settings) instanceof NovaSettingsFragment);

        // a switch row scrolled onto a setting in the other state sends nothing
        RecyclerView rows = settings.findViewById(R.id.rv_setting);
        RecyclerView.Adapter<RecyclerView.ViewHolder> list = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rows.getAdapter();
        List<Integer> switches = new ArrayList<>();
        for (int i = 0; i < list.getItemCount(); i++) {
            // In this adapter, view type 0 marks a switch row.
            if (list.getItemViewType(i) == 0) {
                switches.add(i);
            }
        }
        Map<String, String> before = new HashMap<>(camera.settings);
        // One view holder is bound to two switch rows whose settings differ, so binding flips the
        // switch; the camera's settings must still equal the copy taken before.
        RecyclerView.ViewHolder row = list.createViewHolder(rows, 0);
        list.bindViewHolder(row, switches.get(0));
        boolean first = ((SwitchCompat) row.itemView.findViewById(R.id.tv_nova_set)).isChecked();
        list.bindViewHolder(row, switches.get(1));
        // This needs at least two switch rows, and the first two must be in opposite states.
        assertTrue(first != ((SwitchCompat) row.itemView.findViewById(R.id.tv_nova_set)).isChecked());
        AppDriver.await(() -> false, 2);
        assertEquals(before, camera.settings);

        toggle(settings, "Record");
        // The toggled Record row must reach the camera as "1" under key "2007".
        assertTrue(cameraHas("2007", "1"));

        tap(settings, "Loop recording");
        Activity loop = AppDriver.follow(settings, NovaSettinglistActivity.class, 5);
        pick(loop, 1);
        assertTrue(cameraHas("2003", "1"));

        tap(settings, "ADAS driving mode");
        Activity adas = AppDriver.follow(settings, NovaSettinglistActivity.class, 5);
        pick(adas, 2); // Off, Inexperienced, then the custom row
        Activity custom = AppDriver.follow(adas, NovaSettingMultiSelectListActivity.class, 5);
        pick(custom, 0); // traffic sign (128)
        pick(custom, 2); // front collision (4)
        custom.findViewById(R.id.ijk_back).performClick();
        // The two flags add up: 128 + 4 = 132.
        assertTrue(cameraHas("6816", "132"));
        tap(settings, "ADAS driving mode");
        adas = AppDriver.follow(settings, NovaSettinglistActivity.class, 5);
        pick(adas, 2);
        custom = AppDriver.follow(adas, NovaSettingMultiSelectListActivity.class, 5);
        pick(custom, 0);
        pick(custom, 2); // both flags cleared
        custom.findViewById(R.id.ijk_back).performClick();
        // Picking the same two rows again clears both flags: 132 - 128 - 4 = 0.
        assertTrue(cameraHas("6816", "0"));

        tap(settings, "Voice commands");
        Activity voice = AppDriver.follow(settings, VoiceControlDescribeActivity.class, 5);
        RecyclerView phrases = voice.findViewById(R.id.rv);
        // The voice screen lists exactly two phrases.
        assertTrue(AppDriver.await(() -> phrases.getChildCount() == 2, 5));
    }

    @Test
    public void hiNewListRowGoesThroughTheDispatcherAndOldRowsSendTheirParameters() throws Exception {
        // On a CARDV network the HS880 model gets the newer HI screen, which shows its list rows
        // in NewHiSettinglistActivity.
        Activity settings = settingsFrom(Family.HI, "CARDV_5F21", "HS880");
        assertTrue(fragment(settings) instanceof NewZaldaTiaFragment);
        tap(settings, "Recording mode");
        Activity list = AppDriver.follow(settings, NewHiSettinglistActivity.class, 5);
        pick(list, 1);
        assertTrue(cameraHas("workmode", "LAPSE_REC"));
        toggle(settings, "Audio");
        assertTrue(cameraHas("AUDIO", "0"));

        // On a GS63 network with no model set, the older HI screen is shown instead.
        settings = settingsFrom(Family.HI, "GS63_5F21", null);
        assertTrue(fragment(settings) instanceof HiZxSettingsFragment);
        settings.findViewById(R.id.hi_ldc_set).performClick();
        // Only the key's presence is checked here, not its value.
        assertTrue(AppDriver.await(() -> camera.settings.containsKey("LDC"), 10));
        settings.findViewById(R.id.hi_sens_set).performClick();
        Activity old = AppDriver.follow(settings, HiSettinglistActivity.class, 5);
        pick(old, 2);
        assertTrue(AppDriver.await(() -> camera.settings.containsKey("GSR_SENSITIVITY"), 10));
    }

    @Test
    public void hiOldSensitivityListChecksTheCamerasGSensorLevel() throws Exception {
        // The camera starts with GSR_SENSITIVITY set to HIGH, so the list must mark the High row
        // as selected.
        Activity settings = settingsFrom(Family.HI, "GS63_5F21", null, "GSR_SENSITIVITY", "HIGH");
        tap(settings, "G-sensor sensitivity");
        Activity list = AppDriver.follow(settings, HiSettinglistActivity.class, 5);
        assertTrue(AppDriver.row(list.getWindow().getDecorView(), "High").findViewById(R.id.iv_Select).isSelected());
    }

    @Test
    public void hiOldSettingsShowTheCamerasSoundAndLoopLengthWithoutChangingThem() throws Exception {
        // The camera starts with AUDIO at "0"; after a two-second pause the record switch must
        // show it off and the value must be unchanged.
        Activity settings = settingsFrom(Family.HI, "GS63_5F21", null, "AUDIO", "0");
        AppDriver.await(() -> false, 2);
        assertEquals("1MIN", ((TextView) settings.findViewById(R.id.hi_duration_get)).getText().toString());
        assertTrue(((SwitchCompat) settings.findViewById(R.id.hi_osd_set)).isChecked());
        assertTrue(!((SwitchCompat) settings.findViewById(R.id.hi_record_set)).isChecked());
        assertEquals("0", camera.settings.get("AUDIO"));
    }

    @Test
    public void mstarNewAndOldSettingsSetTheCameraMenu() throws Exception {
        Activity settings = settingsFrom(Family.MSTAR, "ARPHA_Q01_5F21", null);
        assertTrue(fragment(settings) instanceof MStarNewSettingsFragment);
        settings.findViewById(R.id.cl_loop).performClick();
        Activity loop = AppDriver.follow(settings, MstarSettinglistActivity.class, 5);
        tap(loop, "3 minutes");
        assertTrue(cameraHas("LoopingVideo", "3MIN"));
        settings.findViewById(R.id.sc_time).performClick();
        assertTrue(cameraHas("addDatestamp", "OFF"));

        // a switch tapped on a screen whose menu query failed sets it on
        CameraStandIn.reset();
        Activity unanswered = Robolectric.buildActivity(CameraSettingsActivity.class, settings.getIntent()).setup().visible().get();
        AppDriver.await(() -> false, 2);
        camera = CameraStandIn.start(Family.MSTAR);
        unanswered.findViewById(R.id.sc_time).performClick();
        // With the state unknown, the tap turns the datestamp on, whereas on the answered screen
        // it turned it off.
        assertTrue(cameraHas("addDatestamp", "ON"));

        // On a CARDV network MStar gets its older settings screen, while ARPHA_Q01 gets the newer
        // one.
        settings = settingsFrom(Family.MSTAR, "CARDV_5F21", null);
        assertTrue(fragment(settings) instanceof MstarSettingsFragment);
        settings.findViewById(R.id.mstar_exposure_set).performClick();
        Activity exposure = AppDriver.follow(settings, MstarSettinglistActivity.class, 5);
        RecyclerView levels = exposure.findViewById(R.id.rv);
        assertTrue(AppDriver.await(() -> levels.getChildCount() > 0, 5));
    }

    @Test
    public void mstarResolutionRowsSetTheResolutionTheyShow() throws Exception {
        Activity settings = settingsFrom(Family.MSTAR, "ARPHA_Q01_5F21", null);
        tap(settings, "Resolution");
        Activity list = AppDriver.follow(settings, MstarSettinglistActivity.class, 5);
        // Two rows on the same list each set the resolution shown on them.
        tap(list, "720P30");
        assertTrue(cameraHas("Videores", "720P30"));
        tap(list, "1296P30");
        assertTrue(cameraHas("Videores", "1296P30"));

        settings = settingsFrom(Family.MSTAR, "CARDV_5F21", null);
        tap(settings, "Resolution");
        list = AppDriver.follow(settings, MstarSettinglistActivity.class, 5);
        tap(list, "720P30");
        assertTrue(cameraHas("Videores", "720P30"));
    }

    @Test
    public void gsListPickAndSwitchReachTheCameraAndTheRowShowsThePick() throws Exception {
        Activity settings = settingsFrom(Family.GS, "GS63_5F21", null);
        tap(settings, "VideoRes");
        Activity list = AppDriver.follow(settings, GsSettinglistActivity.class, 5);
        pick(list, 1);
        assertTrue(cameraHas("Videores", "720P30"));
        list.findViewById(R.id.ijk_back).performClick();
        // Robolectric does not pass a finished screen's result back on its own, so the list's
        // result code and intent are handed to the settings screen here.
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent,
                shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // Once the result arrives, the row shows the picked resolution.
        assertTrue(AppDriver.await(() -> shown(settings).contains("720"), 5));

        toggle(settings, "SoundRecord");
        assertTrue(cameraHas("SoundRecord", "OFF"));
    }

    @Test
    public void formatEmptiesTheCardOnEveryFamily() throws Exception {
        Activity settings = settingsFrom(Family.GS, "GS63_5F21", null);
        tap(settings, "Format SD card");
        confirm();
        // Every family gets a new camera, so formats counts from zero and exactly one format is
        // expected.
        assertTrue("GS", AppDriver.await(() -> camera.formats == 1 && camera.files.isEmpty(), 10));

        settings = settingsFrom(Family.HI, "CARDV_5F21", "HS880");
        tap(settings, "Format SD card");
        confirm();
        assertTrue("Hi", AppDriver.await(() -> camera.formats == 1 && camera.files.isEmpty(), 10));

        settings = settingsFrom(Family.NOVA, "CARDV_5F21", null);
        RecyclerView rows = settings.findViewById(R.id.rv_setting);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1); // the footer is the list's last row
        Activity nova = settings;
        // The footer's view exists only after the scroll has bound it, so the test waits for it
        // before clicking.
        assertTrue(AppDriver.await(() -> nova.findViewById(R.id.nova_delsd_all) != null, 5));
        settings.findViewById(R.id.nova_delsd_all).performClick();
        confirm();
        assertTrue("Nova", AppDriver.await(() -> camera.formats == 1 && camera.files.isEmpty(), 10));

        settings = settingsFrom(Family.MSTAR, "ARPHA_Q01_5F21", null);
        settings.findViewById(R.id.tiv_format_star).performClick();
        confirm();
        assertTrue("MStar", AppDriver.await(() -> camera.formats == 1 && camera.files.isEmpty(), 10));
    }
}
