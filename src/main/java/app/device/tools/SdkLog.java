/*
 * Thin wrappers that pass tag and message unchanged to android.util.Log at debug and error level.
 */
package app.device.tools;

import android.util.Log;

/**
 * The iFlytek-side code's log.
 */
public final class SdkLog {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
