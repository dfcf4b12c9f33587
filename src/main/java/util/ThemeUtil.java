/*
 * Reads one color attribute from the context's current theme and falls back to defaultColor when
 * the attribute is unset. The TypedArray is recycled even if reading the color throws.
 */
package util;

import android.content.Context;
import android.content.res.TypedArray;

public class ThemeUtil {

    public static int getThemeColor(Context context, int attr, int defaultColor) {
        TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{attr});
        int color = defaultColor;
        try {
            color = ta.getColor(0, defaultColor);
        } finally {
            ta.recycle();
        }
        return color;
    }

}
