/*
 * Ties a BannerAdManager to one activity, matched by canonical class name, through the
 * application-wide lifecycle callbacks. Pausing that activity clears the manager's resumed flag
 * and drops its queued refresh, resuming sets the flag and queues a refresh again, and destroying
 * it tears the manager down. Callbacks for any other activity change nothing.
 */
package ad.animation;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import app.Logger;

public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    public final BannerAdManager manager;
    public final String activityName;

    public ActivityLifecycleListener(BannerAdManager manager, String activityName) {
        this.manager = manager;
        this.activityName = activityName;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Every activity in the application reports here, so this name check keeps other screens
        // from pausing or resuming this banner's refresh.
        if (TextUtils.equals(this.activityName, activity.getClass().getCanonicalName())) {
            Logger.debug(BannerAdManager.getTag(), this.activityName + "onActivityPaused");
            this.manager.activityResumed = false;
            this.manager.handler.removeCallbacks(this.manager.updateTask);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (TextUtils.equals(this.activityName, activity.getClass().getCanonicalName())) {
            Logger.debug(BannerAdManager.getTag(), this.activityName + "onActivityResumed");
            this.manager.activityResumed = true;
            BannerAdManager.scheduleUpdate(this.manager);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (TextUtils.equals(this.activityName, activity.getClass().getCanonicalName())) {
            // destroy unregisters the manager's lifecycle callbacks, which showAd sets to this
            // listener, so no further events arrive here.
            this.manager.destroy();
        }
    }
}
