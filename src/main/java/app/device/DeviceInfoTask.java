/*
 * Puts the application context into DeviceUtils and then stores the device info JSON built from
 * it; it is written as a Runnable to run on another thread.
 */
package app.device;

import android.content.Context;

import app.device.util.DeviceUtils;

/**
 * Started by DeviceUtils.initAsync: keeps the application context and the device info JSON.
 */
public class DeviceInfoTask implements Runnable {
    public final Context context;

    public DeviceInfoTask(Context context) {
        // Only the application context is kept, so an activity passed in is not held after it is
        // destroyed.
        this.context = context.getApplicationContext();
    }

    @Override
    public void run() {
        DeviceUtils.appContext = context;
        DeviceUtils.cachedInfoJson = DeviceUtils.buildDeviceInfo(context);
    }
}
