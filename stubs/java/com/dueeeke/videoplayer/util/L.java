// Stand-in for DKVideoPlayer (com.dueeeke.videoplayer) util.L: not served by any registry.
package com.dueeeke.videoplayer.util;

import android.util.Log;

/** The player's debug log, off unless setDebug(true). */
public class L {
    private static boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(String msg) {
        if (debug) {
            Log.d("DKPlayer", msg);
        }
    }
}
