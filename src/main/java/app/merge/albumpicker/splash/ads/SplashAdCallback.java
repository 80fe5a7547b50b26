/*
 * Listens to a splash ad and leaves the splash screen once the ad is over. A dismissal, a load
 * failure and a render failure each call SplashActivity.jumpToMain. A click, a load and a show
 * only log the event.
 */
package app.merge.albumpicker.splash.ads;

import android.util.Log;

import com.alvovia.merge.albumpicker.splash.SplashActivity;
import com.miui.zeus.mimo.sdk.SplashAd;

public class SplashAdCallback implements SplashAd.SplashAdListener {
    public final SplashActivity activity;

    public SplashAdCallback(SplashActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAdClick() {
        Log.e("xiaomi ad", "click");
    }

    @Override
    public void onAdDismissed() {
        Log.e("xiaomi ad", "dismiss");
        activity.jumpToMain();
    }

    @Override
    public void onAdLoadFailed(int errorCode, String message) {
        Log.e("xiaomi ad", "failed: " + errorCode);
        activity.jumpToMain();
    }

    @Override
    public void onAdLoaded() {
        Log.e("xiaomi ad", "loaded");
    }

    @Override
    public void onAdRenderFailed() {
        Log.e("xiaomi ad", "render failed");
        activity.jumpToMain();
    }

    @Override
    public void onAdShow() {
        Log.e("xiaomi ad", "show");
    }
}
