package startup;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * Start-up work that CalveRelApplication.onCreate runs before the rest of its set-up: it hands the
 * application to the utility library, whose helpers (network, screen, toasts) read it from there.
 */
public class AppInitializer {

    public static void init(Application application) {
        Utils.init(application);
    }
}
