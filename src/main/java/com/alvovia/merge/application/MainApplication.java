/*
 * Sets up the process-wide services once at application start. The context holder is set first,
 * before anything else runs. Then come analytics providers, crash reporting, asynchronous device
 * setup, the Mimo ad SDK with debug logging and the OAID library, and finally the heap limits are
 * logged.
 */
package com.alvovia.merge.application;

import android.app.Application;
import android.util.Log;

import app.analytics.AnalyticsHub;
import app.common.AppContextHolder;
import app.device.util.DeviceUtils;

import com.bun.miitmdid.core.JLibrary;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.tencent.bugly.crashreport.CrashReport;

public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before the SDK setup below so that code relying on the holder finds a context.
        AppContextHolder.init(this);

        AnalyticsHub.getInstance().addUmengProvider(this, "YOUR_UMENG_APP_KEY", "tencent");
        AnalyticsHub.getInstance().addFlurryProvider(this, "YOUR_FLURRY_API_KEY");

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        // init iflytek
        Log.e("xunfei", "init");
        // The iFlytek id is placed in a static field before initAsync, which runs with it.
        DeviceUtils.packageName = "YOUR_IFLYTEK_APP_ID";
        DeviceUtils.initAsync(getApplicationContext());

        MimoSdk.init(this);//SDK 初始化方法
        MimoSdk.setDebugOn(true);//开启sdk debug模式，打开开关查看sdk日志

        // Any exception from the OAID init is swallowed, so startup continues without it.
        try {
            // 初始化移动安全联盟 oaid sdk
            JLibrary.InitEntry(this);
        } catch (Exception e) {
        }

        // The cast binds before the divisions, so integer bytes become whole megabytes, e.g.
        // 268435456 becomes 256.
        int maxMemory = (int) Runtime.getRuntime().maxMemory() / 1024 / 1024;
        int freeMemory = (int) Runtime.getRuntime().freeMemory() / 1024 / 1024;
        Log.e("max mem", maxMemory + " mb");
        Log.e("free mem", freeMemory + " mb");
    }
}
