/*
 * Small string helpers. logThrowable appends the throwable's text to the caller's own builder and
 * logs the result at error level.
 */
package app.text;

import android.util.Log;

/**
 * String helpers of the SDK-side code.
 */
public final class StringUtils {
    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concatNumber(String text, int number) {
        return text + number;
    }

    /** Logs the message begun in the builder, followed by the throwable. */
    public static void logThrowable(Throwable throwable, StringBuilder message, String tag) {
        // append changes the builder that was passed in, so it still holds the throwable text
        // afterwards. For example, builder("load failed: ") with an IOException logs "load failed:
        // java.io.IOException: " followed by the exception's message.
        Log.e(tag, message.append(throwable).toString());
    }
}
