package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Text and date helpers.
 */
public class DateFormatter {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * A modification time as "yyyy/MM/dd HH:mm:ss"; the album groups by its date part.
     */
    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    public static String format(long millis) {
        return formatDate(millis);
    }
}
