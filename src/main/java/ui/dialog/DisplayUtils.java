/*
 * Converts density-independent pixels to screen pixels.
 */
package ui.dialog;

import android.content.Context;
import android.graphics.Point;

public class DisplayUtils {

    private static Point scratchPoint = new Point();

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 10dp at density 2.625 gives
        // 26.25 + 0.5, which truncates to 26.
        return (int) ((dpValue * scale) + 0.5f);
    }

}
