package com.miui.zeus.mimo.sdk;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/**
 * Stand-in for the Mimo SDK's splash ad (an ad service, not rebuilt): every load answers "no ad"
 * through the listener, later on the main thread, as the service would.
 */
public class SplashAd {
    public static final int ERROR_NO_AD = 2001;

    public interface SplashAdListener {
        void onAdClick();

        void onAdDismissed();

        void onAdLoadFailed(int errorCode, String message);

        void onAdLoaded();

        void onAdRenderFailed();

        void onAdShow();
    }

    public void loadAndShow(ViewGroup container, String posId, final SplashAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoadFailed(ERROR_NO_AD, "no ad");
            }
        });
    }
}
