/*
 * Registered by FeedAdView.showAd for the activity the ad was shown in, and matched by that
 * activity's canonical class name, so any instance of the same class triggers it.
 */
package ad.feed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Follows the host activity: pauses and resumes the video of a video ad with it and releases the ad view
 * when the activity is destroyed.
 */
public class VideoActivityObserver implements Application.ActivityLifecycleCallbacks {
    public final FeedAdView adView;
    public final String activityName;

    public VideoActivityObserver(FeedAdView adView, String activityName) {
        this.adView = adView;
        this.activityName = activityName;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Needs adInfo, which showAd sets before registering this observer; non-video ads are left
        // alone.
        if (TextUtils.equals(this.activityName, activity.getClass().getCanonicalName()) && this.adView.videoView != null && this.adView.adInfo.isVideoAd()) {
            this.adView.videoView.resumeVideo();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Pausing mirrors resuming, so the video stops while the host activity is paused.
        if (TextUtils.equals(this.activityName, activity.getClass().getCanonicalName()) && this.adView.videoView != null && this.adView.adInfo.isVideoAd()) {
            this.adView.videoView.pauseVideo();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // release unregisters this observer, since the view holds it as lifecycleCallbacks, and
        // drops the activity reference.
        if (TextUtils.equals(this.activityName, activity.getClass().getCanonicalName())) {
            this.adView.release();
        }
    }
}
