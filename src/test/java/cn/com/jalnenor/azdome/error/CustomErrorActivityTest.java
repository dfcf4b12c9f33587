/*
 * Builds the crash screen with the intent extras the crash library passes, and checks that it
 * stays open, offers to close the app and shows no details. A second test installs a recording
 * default handler before creating CrashHandler. It then hands CrashHandler a null throwable and
 * checks that the call reaches that handler with the same thread.
 */
package cn.com.jalnenor.azdome.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;
import app.dialog.CrashHandler;
import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.AppDriver;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The crash screen as the app configures it, and CrashHandler passing on a null throwable. */
@RunWith(RobolectricTestRunner.class)
public class CustomErrorActivityTest {

    @Test
    public void crashScreenOffersToCloseTheAppWithoutDetails() {
        // The extras use the library's own key names, with the config taken from
        // CustomActivityOnCrash as the app set it up.
        Intent intent = new Intent(AppDriver.app(), CustomErrorActivity.class)
                .putExtra("cat.ereza.customactivityoncrash.EXTRA_CONFIG", CustomActivityOnCrash.getConfig())
                .putExtra("cat.ereza.customactivityoncrash.EXTRA_STACK_TRACE", "java.lang.IllegalStateException: boom");
        CustomErrorActivity screen = Robolectric.buildActivity(CustomErrorActivity.class, intent).setup().get();

        assertFalse(screen.isFinishing());
        assertEquals(screen.getString(R.string.error_close_app), ((Button) screen.findViewById(R.id.btn_error_restart)).getText().toString());
        // The details view stays empty even though a stack trace was passed in.
        assertEquals("", ((TextView) screen.findViewById(R.id.tv_error_details)).getText().toString());
    }

    @Test
    public void crashHandlerHandsANullThrowableToThePreviousHandler() {
        AtomicReference<Thread> handed = new AtomicReference<>();
        // The handler records the thread only when the throwable is null, so assertSame proves
        // both the null and the thread were passed on. It must be installed before CrashHandler is
        // created.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handed.set(e == null ? t : null));
        CrashHandler handler = new CrashHandler((CalveRelApplication) AppDriver.app());

        handler.uncaughtException(Thread.currentThread(), null);
        assertSame(Thread.currentThread(), handed.get());
    }
}
