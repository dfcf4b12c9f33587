/*
 * Tests the Me tab of MainActivity. setUp opens MainActivity and presses Me. open presses a
 * labelled control and follows it to the next screen, so each test chains screens from there. The
 * settings and about tests check saved preferences, locale, cache files and the loaded page. The
 * account tests start a CameraStandIn with no family, whose request log and static accounts map
 * stand for the account server. closeScreens tears MainActivity down after each test.
 */
package personalpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import app.util.PrefsHelper;
import camera.CameraStandIn;
import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.AppDriver;
import cn.com.jalnenor.azdome.NoCrash;
import cn.com.jalnenor.azdome.test.LoginActivity;
import cn.com.jalnenor.azdome.test.PasswordResetActivity;
import cn.com.jalnenor.azdome.test.RegisterActivity;
import cn.com.jalnenor.azdome.ui.activity.FlashActivity;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.AboutProtocolActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.PersonalAboutActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.PersonalLogActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.PersonalSettingActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.tabs.PersonalAboutDeviceActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.tabs.PersonalSettingLanguageActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The personal tab (settings, language, about) and the account, from the main screen's personal tab. */
@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {
    @Rule
    public final NoCrash noCrash = new NoCrash();
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppDriver.joinWifi(null, null);
        controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        main = controller.get();
        // Every test starts on the Me tab, where open finds Settings, About and Account by their
        // text.
        AppDriver.press(main.getWindow().getDecorView(), "Me");
    }

    @After
    public void closeScreens() {
        // controller is still null if setUp failed before building the activity; the check avoids
        // a second error on top of that failure.
        if (controller != null) {
            // the bus outlives a test: the screen leaves it as it does when closed
            controller.pause().stop().destroy();
        }
    }

    /** Presses what shows text on the screen from, and follows it to the screen it opens. */
    private <T extends Activity> T open(Activity from, String text, Class<T> screen) throws Exception {
        // Fails with the screen's class name if the press does not lead to it within a follow
        // limit of 3.
        AppDriver.press(from.getWindow().getDecorView(), text);
        T next = AppDriver.follow(from, screen, 3);
        assertNotNull("not opened: " + screen.getSimpleName(), next);
        return next;
    }

    @Test
    public void languagePickedInSettingsIsSavedAppliedAndRelaunches() throws Exception {
        PersonalSettingActivity settings = open(main, "Settings", PersonalSettingActivity.class);
        PersonalSettingLanguageActivity language = open(settings, "Language", PersonalSettingLanguageActivity.class);
        AppDriver.press(language.getWindow().getDecorView(), "English");

        // Language is saved as an int with English as 0; the default of 1 passed here makes a
        // missing key fail the check.
        assertEquals(0, new PrefsHelper(language, true).getInt("Language", 1));
        assertEquals(Locale.ENGLISH, language.getResources().getConfiguration().locale);
        // Choosing a language relaunches FlashActivity, with FLAG_ACTIVITY_CLEAR_TASK found set by
        // masking the flags.
        Intent relaunch = shadowOf(language).getNextStartedActivity();
        assertEquals(FlashActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void aboutShowsVersionClearsCacheAndOpensThePrivacyPolicy() throws Exception {
        // A 4096-byte file in the cache dir gives Clear cache something to remove; afterwards the
        // size label must read 0.0B.
        File cached = new File(main.getCacheDir(), "thumb.jpg");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        // Sets versionName on the package manager shadow before About opens, so the screen reads
        // this value.
        shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).versionName = "2.3.1";
        PersonalAboutActivity about = open(main, "About", PersonalAboutActivity.class);
        assertEquals("2.3.1", ((TextView) about.findViewById(R.id.progress_version)).getText().toString());

        AppDriver.press(about.getWindow().getDecorView(), "Clear cache");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_x_dialog_confirm).performClick();
        assertFalse(cached.exists());
        assertEquals("0.0B", ((TextView) about.findViewById(R.id.about_clear_size)).getText().toString());

        AboutProtocolActivity policy = open(about, "Privacy policy", AboutProtocolActivity.class);
        assertEquals(about.getString(R.string.main_privacy_policy), ((TextView) policy.findViewById(R.id.tv_title_protocol)).getText().toString());
        assertEquals("file:///android_asset/privacy_policy_google.html", shadowOf((WebView) policy.findViewById(R.id.webview)).getLastLoadedUrl());
        // Opening and closing the asset proves the page the WebView loads exists; open throws if
        // it does not.
        policy.getAssets().open("privacy_policy_google.html").close();

        // PersonalAboutDeviceActivity is built directly rather than reached by taps; its back
        // control must finish it.
        Activity device = Robolectric.buildActivity(PersonalAboutDeviceActivity.class).setup().visible().get();
        device.findViewById(R.id.ijk_back).performClick();
        assertTrue(AppDriver.await(device::isFinishing, 1));
    }

    @Test
    public void registerByPhoneThenSetThePasswordOnTheAccountServer() throws Exception {
        // start(null) brings up the server with no camera family; its requests are logged as
        // method, path and query strings.
        CameraStandIn server = CameraStandIn.start(null);
        PersonalLogActivity log = open(main, "Account", PersonalLogActivity.class);
        AppDriver.press(log.getWindow().getDecorView(), "Register");
        RegisterActivity register = open(log, "Register with phone number", RegisterActivity.class);

        ((EditText) register.findViewById(R.id.et_register_phone)).setText("13800138000");
        AppDriver.press(register.getWindow().getDecorView(), "Send code");
        // Send code must produce the SMS captcha GET for the typed number before the code is
        // entered.
        assertTrue(AppDriver.await(() -> server.requests.contains("GET api-server.example/api/captcha/sms-captcha?&phoneNumber=13800138000"), 5));
        ((EditText) register.findViewById(R.id.et_register_code)).setText("4321");
        ((EditText) register.findViewById(R.id.et_register_password1)).setText("secret12");
        ((EditText) register.findViewById(R.id.et_register_password2)).setText("secret12");
        PasswordResetActivity reset = open(register, "Register", PasswordResetActivity.class);
        // The register POST carries phone, password and captcha as query parameters, in that
        // order.
        assertTrue(server.requests.contains("POST api-server.example/api/user/register-by-phone?&phoneNumber=13800138000&password=secret12&smsCaptcha=4321"));

        ((EditText) reset.findViewById(R.id.et_password_reset_password1)).setText("newpass34");
        ((EditText) reset.findViewById(R.id.et_password_reset_password2)).setText("newpass34");
        LoginActivity login = open(reset, "Set password", LoginActivity.class);
        assertEquals("13800138000", ((EditText) login.findViewById(R.id.et_login_phone)).getText().toString());
        // Only the start and end of the password PUT are matched, so any parameters between source
        // and password may vary.
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("PUT api-server.example/api/user/forget-password?&source=13800138000&")
                && r.endsWith("&password=newpass34&surePassword=newpass34")));
        assertTrue(reset.isFinishing());
    }

    @Test
    public void signInWithTheRegisteredPasswordSaysSoAndAWrongOneIsRefused() throws Exception {
        CameraStandIn.start(null);
        // accounts is a static map on CameraStandIn, filled here to register the phone and
        // password the sign-in is checked against.
        CameraStandIn.accounts.put("13900139000", "secret12");
        PersonalLogActivity log = open(main, "Account", PersonalLogActivity.class);
        View page = log.findViewById(R.id.personal_viewpager);
        ((EditText) page.findViewById(R.id.et_login_phone)).setText("13900139000");
        ((EditText) page.findViewById(R.id.et_login_password)).setText("secret13");
        AppDriver.press(page, "Sign in with phone number");
        assertTrue(AppDriver.await(() -> "wrong phone number or password".equals(ShadowToast.getTextOfLatestToast()), 5));

        ((EditText) page.findViewById(R.id.et_login_password)).setText("secret12");
        AppDriver.press(page, "Sign in with phone number");
        assertTrue(AppDriver.await(() -> "signed in".equals(ShadowToast.getTextOfLatestToast()), 5));
    }
}
