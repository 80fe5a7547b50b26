/*
 * Refreshes DeviceUtils.userAgent from DeviceUtils.getUserAgent and keeps the old value when the
 * new read is empty.
 */
package app.device.info;

import android.content.Context;
import android.text.TextUtils;

import app.device.util.DeviceUtils;

/**
 * Reads the WebView user agent again and keeps it, in memory and in the "IFLY_AD_SHARED"
 * preferences.
 */
public class UserAgentUpdateTask implements Runnable {
    public final Context context;

    public UserAgentUpdateTask(Context context) {
        // The context is stored as given, so an activity passed here stays held until the task is
        // dropped.
        this.context = context;
    }

    @Override
    public void run() {
        String userAgent = DeviceUtils.getUserAgent(context);
        // A null or empty result leaves the previous userAgent untouched.
        if (!TextUtils.isEmpty(userAgent)) {
            DeviceUtils.userAgent = userAgent;
        }
    }
}
