/*
 * init stores the application context, never the context passed in, so holding it in a static
 * field keeps no activity alive. checkInitialized guards the code that needs it.
 */
package app.common;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The application's context, set once by the app's start, and a handler on the main thread.
 */
public final class AppContextHolder {
    public static volatile Context context;
    /**
     * Created on the main looper when the class loads, so anything posted to it runs on the main
     * thread whichever thread posts it.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
        AppContextHolder.context = context.getApplicationContext();
    }

    public static void checkInitialized() {
        if (context == null) {
            throw new IllegalStateException("AppContextHolder is not initialized");
        }
    }

    public static Handler getHandler() {
        return handler;
    }

    /** The application, or null before the app's start. */
    public static Application getApplication() {
        return context instanceof Application ? (Application) context : null;
    }
}
