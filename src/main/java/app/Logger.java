package app;

import android.util.Log;

/**
 * The SDK-side code's log: a tag and a message, with the throwable when there is one.
 */
public final class Logger {
    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
