/*
 * Polls on the given Handler's thread. Each run checks DeviceUtils.isViewVisible with a 0.5
 * threshold. It either calls onViewShown and stops, or posts itself again 200 ms later. While the
 * view stays hidden it keeps reposting.
 */
package app.sdk.ads.core.internal.task;

import android.os.Handler;
import android.view.View;

import app.device.util.DeviceUtils;

/**
 * Looks every 200 ms whether at least half of the view is on screen, and tells the callback once
 * it is.
 */
public class VisibilityCheckTask implements Runnable {
    public interface Callback {
        void onViewShown();
    }

    public final View view;
    public final Handler handler;
    public final Callback callback;

    public VisibilityCheckTask(View view, Handler handler, Callback callback) {
        this.view = view;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (DeviceUtils.isViewVisible(view, 0.5)) {
            callback.onViewShown();
        } else {
            // The task posts itself, so calling handler.removeCallbacks with this task cancels
            // further polling.
            handler.postDelayed(this, 200);
        }
    }
}
