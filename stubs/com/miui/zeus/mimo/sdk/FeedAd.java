package com.miui.zeus.mimo.sdk;

/**
 * Stand-in for the Mimo SDK's feed ad (not served): the listeners its feed code reports to.
 */
public class FeedAd {
    public interface FeedLoadListener {
        void onAdRequestSuccess();

        void onAdResourceCached();

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface FeedInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClosed();

        void onRenderFail(int errorCode, String errorMsg);
    }
}
