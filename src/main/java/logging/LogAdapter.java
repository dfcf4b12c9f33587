package logging;

import android.util.Log;

/**
 * Where {@link Logger} writes: this one writes to the Android log.
 */
public class LogAdapter {

    public boolean isLoggable(int priority, String tag) {
        return true;
    }

    public void log(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }
}
