package com.miui.zeus.mimo.sdk;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/**
 * Stand-in for the Mimo SDK's template ad (an ad service, not rebuilt): every load answers "no ad"
 * through the listener, later on the main thread; show adds nothing to the container.
 */
public class TemplateAd {
    public interface TemplateAdLoadListener {
        void onAdLoaded();

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface TemplateAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdDismissed();

        void onAdRenderFailed(int errorCode, String errorMsg);
    }

    public void load(String posId, final TemplateAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoadFailed(SplashAd.ERROR_NO_AD, "no ad");
            }
        });
    }

    public void show(ViewGroup container, TemplateAdInteractionListener listener) {
        listener.onAdRenderFailed(SplashAd.ERROR_NO_AD, "no ad");
    }
}
