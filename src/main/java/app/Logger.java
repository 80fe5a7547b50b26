/*
 * Forwards each message to android.util.Log at the debug, info or error level, under the caller's
 * tag.
 */
package app;

import android.util.Log;

/**
 * The SDK-side code's log: a tag and a message, with the throwable when there is one. Debug
 * messages may come in parts, which are joined.
 */
public final class Logger {
    public static void debug(String tag, Object... parts) {
        // Each part is appended in its string form, with null as "null", so the string is built
        // here rather than by the caller; a call with no parts logs an empty message.
        StringBuilder message = new StringBuilder();
        for (Object part : parts) {
            message.append(part);
        }
        Log.d(tag, message.toString());
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
