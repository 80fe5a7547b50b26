package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the Tencent ad SDK's splash listener (not served): the callbacks its caller
 * implements.
 */
public interface SplashADListener {
    void onADExposure();

    void onADClicked();

    void onADLoaded(long expireTimestamp);

    void onADPresent();

    void onADTick(long millisUntilFinished);

    void onADDismissed();

    void onNoAD(AdError adError);
}
