package app.ui;

import android.content.res.Resources;

/**
 * Converts dp to pixels with the system display density.
 */
public class DimensionUtils {

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
