/*
 * Logs with every tag given a fixed prefix, so tag("Ad") gives "MIUI-Ad". Debug output is dropped
 * unless debugEnabled is set, while errors are always logged.
 */
package app.miui.util;

import android.util.Log;

/**
 * The MIUI-side code's log: tags carry a common prefix, and debug lines show only when enabled.
 */
public final class MiuiLog {
    /**
     * Off by default; set it to true to see debug lines.
     */
    public static boolean debugEnabled = false;

    public static String tag(String tag) {
        return "MIUI-" + tag;
    }

    public static void debug(String tag, String message) {
        if (debugEnabled) {
            Log.d(tag(tag), message);
        }
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag(tag), message, throwable);
    }
}
