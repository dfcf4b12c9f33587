package app.ui;

import android.content.res.Resources;

/**
 * Screen sizes from the system display metrics.
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
