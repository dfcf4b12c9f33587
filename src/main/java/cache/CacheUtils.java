/*
 * Measures and empties the app's internal and external cache folders by walking each tree
 * recursively. The size adds up file lengths only and is turned into short text with a step of
 * 1024 per unit.
 */
package cache;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's caches: the internal cache folder and the external one.
 */
public class CacheUtils {

    /**
     * The size of both cache folders as text, e.g. "0.0B", "12.5KB", "3.2MB".
     */
    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir can return null when shared storage is not available; folderSize
        // counts a null folder as 0.
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for a folder it cannot read, and such a folder adds nothing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    /**
     * Deletes what is inside the folder but keeps the folder itself.
     */
    private static void deleteContents(File folder) {
        File[] children = folder == null ? null : folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            // Children are emptied first because File.delete fails on a folder that is not empty;
            // a failed delete is ignored.
            child.delete();
        }
    }

    private static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + ".0B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = -1;
        // Divides until the value is below 1024 or the unit is TB. For example, 1536 takes one
        // step to 1.5 with unit 0, which gives "1.5KB"; values past TB stay in TB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps the decimal point a dot in any device language.
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }
}
