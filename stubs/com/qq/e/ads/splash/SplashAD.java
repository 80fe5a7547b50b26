package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import java.util.Map;

/**
 * Stand-in for the Tencent ad SDK's splash ad (an ad service, not rebuilt): a fetch answers "no ad"
 * through onNoAD, later on the main thread.
 */
public class SplashAD {
    public static final int ERROR_NO_AD = 5004;
    public final SplashADListener listener;

    public SplashAD(Activity activity, View skipView, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(new AdError(ERROR_NO_AD, "no ad"));
            }
        });
    }

    /** Extra data of a shown ad; none is ever shown. */
    public Map<String, String> getExt() {
        return null;
    }
}
