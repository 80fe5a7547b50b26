package app.common;

import android.content.Context;

/**
 * The application's context, set once by the app's start.
 */
public final class AppContextHolder {
    public static volatile Context context;

    public static void init(Context context) {
        AppContextHolder.context = context.getApplicationContext();
    }

    public static void checkInitialized() {
        if (context == null) {
            throw new IllegalStateException("AppContextHolder is not initialized");
        }
    }
}
