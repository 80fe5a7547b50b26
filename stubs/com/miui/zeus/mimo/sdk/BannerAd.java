package com.miui.zeus.mimo.sdk;

/**
 * Stand-in for the Mimo SDK's banner ad (not served): the listeners its banner code reports to.
 */
public class BannerAd {
    public interface BannerLoadListener {
        void onBannerAdLoadSuccess();

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface BannerInteractionListener {
        void onAdShow();

        void onRenderSuccess();

        void onAdClick();

        void onAdDismiss();

        void onRenderFail(int errorCode, String errorMsg);
    }
}
