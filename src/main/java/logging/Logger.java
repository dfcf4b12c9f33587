/*
 * Static logging facade that builds the message and hands it to the current LogAdapter, whose
 * isLoggable decides whether it is written. Every call goes through write, which drops the message
 * while no adapter is set.
 */
package logging;

import android.util.Log;

/**
 * App logger: writes through the adapter set with {@link #setAdapter}; nothing is written before.
 */
public final class Logger {

    private static final String DEFAULT_TAG = "Logger";

    /**
     * The field is volatile, so an adapter set on one thread is seen by logging calls on other
     * threads.
     */
    private static volatile LogAdapter adapter;

    private Logger() {
    }

    public static void setAdapter(LogAdapter logAdapter) {
        adapter = logAdapter;
    }

    /**
     * One argument is the message; with more, the first is the tag and the rest the message.
     */
    public static void log(String... messages) {
        if (messages == null || messages.length == 0) {
            return;
        }
        if (messages.length == 1) {
            write(Log.DEBUG, DEFAULT_TAG, messages[0]);
            return;
        }
        // The arguments after the tag are joined with single spaces. For example, log("Net",
        // "code", "200") writes tag Net with the message "code 200".
        StringBuilder message = new StringBuilder();
        for (int i = 1; i < messages.length; i++) {
            if (i > 1) {
                message.append(' ');
            }
            message.append(messages[i]);
        }
        write(Log.DEBUG, messages[0], message.toString());
    }

    public static void debug(String message) {
        write(Log.DEBUG, DEFAULT_TAG, message);
    }

    public static void info(String message) {
        write(Log.INFO, DEFAULT_TAG, message);
    }

    public static void error(String format, Object... args) {
        // Without arguments the format is used as it is, so a lone % in it is never parsed.
        write(Log.ERROR, DEFAULT_TAG, args == null || args.length == 0 ? format : String.format(format, args));
    }

    private static void write(int priority, String tag, String message) {
        // The adapter is read once into a local, so a concurrent setAdapter cannot swap it between
        // the check and the call.
        LogAdapter logAdapter = adapter;
        if (logAdapter != null && logAdapter.isLoggable(priority, tag)) {
            // valueOf turns a null message into the text "null".
            logAdapter.log(priority, tag, String.valueOf(message));
        }
    }
}
