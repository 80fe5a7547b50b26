package com.miui.zeus.mimo.sdk;

import android.content.Context;

/**
 * Stand-in for the Mimo ad SDK's entry point (not served by any registry): it only remembers that
 * it was started. No ad service is reached.
 */
public class MimoSdk {
    public static Context context;
    public static boolean debugOn;

    public static void init(Context context) {
        MimoSdk.context = context.getApplicationContext();
    }

    public static void setDebugOn(boolean debugOn) {
        MimoSdk.debugOn = debugOn;
    }
}
