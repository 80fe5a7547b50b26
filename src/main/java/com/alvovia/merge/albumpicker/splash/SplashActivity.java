/*
 * Shows a splash ad before opening the main screen. On create it loads a Mimo splash ad into the
 * ad container. A second ad path through the GDT SplashAD is started only once the permission
 * request with code 1024 comes back fully granted. That ad's listener callbacks show and count
 * down the skip view. Leaving for MainActivity happens through jumpToMain, either when the ad is
 * dismissed or, if no ad loads, after padding the wait up to minDisplayMs measured from
 * loadStartTime.
 */
package com.alvovia.merge.albumpicker.splash;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.merge.albumpicker.splash.ads.SplashAdCallback;

import com.alvovia.merge.MainActivity;
import com.alvovia.merge.R;
import com.miui.zeus.mimo.sdk.SplashAd;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class SplashActivity extends AppCompatActivity implements SplashADListener {
    public ViewGroup adContainer;
    public SplashAD splashAD;
    public TextView skipView;
    public String appId = "YOUR_GDT_APP_ID";
    public String posId = "YOUR_GDT_SPLASH_POS_ID";
    /**
     * Shortest time in milliseconds the splash stays up when the GDT ad fails to load.
     */
    public int minDisplayMs = 2000;
    /**
     * Bound to the main looper, so the delayed jump in onNoAD runs on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by fetchAd. It stays 0 if fetchAd never ran, which makes the elapsed time in onNoAD huge
     * and the delay 0.
     */
    public long loadStartTime = 0L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        adContainer = this.findViewById(R.id.adContainer);
        skipView = this.findViewById(R.id.skipView);
        // Both views must be bound before this line, since the Mimo ad renders into adContainer.
        new SplashAd().loadAndShow(adContainer, "YOUR_MIMO_SPLASH_POS_ID", new SplashAdCallback(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = false;
        // Only request code 1024 can count as granted. With that code and an empty grantResults
        // the loop never runs, so granted stays true.
        if(requestCode == 1024) {
            granted = true;
            // A single denied permission is enough to fail the whole request.
            for(int res : grantResults) {
                if(res == PackageManager.PERMISSION_DENIED) {
                    granted = false;
                    break;
                }
            }
        }

        if (granted) {
            fetchAd();
        } else {
            // 弹框提示用户手动打开
            String msg = "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。";
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
            // 跳转到系统设置权限页面
            Intent mIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package: URI opens this app's own details page rather than the general settings
            // list.
            mIntent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(mIntent);
            // 结束
            finish();
        }
    }

    private void fetchAd() {
        long time = System.currentTimeMillis();
        loadStartTime = time;
        // 初始化开屏广告
        splashAD = new SplashAD(this, skipView, appId, posId, this, 0);
        // 只传入开屏广告容器，视图交给SDK来渲染
        splashAD.fetchAndShowIn(adContainer);
    }

    /**
     * 响应物理按键事件，返回键、HOME键点击无效。
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes back and home, so the user cannot leave the splash with those keys.
        if (KeyEvent.KEYCODE_BACK == keyCode || KeyEvent.KEYCODE_HOME == keyCode) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 广告曝光
     */
    @Override
    public void onADExposure() {
        Log.i("AD_DEMO", "SplashADExposure");
        // 曝光之后显示跳过按钮
        skipView.setVisibility(View.VISIBLE);
    }

    /**
     * 广告点击
     */
    @Override
    public void onADClicked() {
        // getExt() may be null, in which case an empty string is logged in place of the click URL.
        Log.i("AD_DEMO", "SplashADClicked clickUrl: " + (splashAD.getExt() != null ? splashAD.getExt().get("clickUrl") : ""));
    }

    /**
     * 广告加载成功
     */
    @Override
    public void onADLoaded(long expireTimestamp) {

    }

    /**
     * 广告展示成功
     */
    @Override
    public void onADPresent() {
        Log.i("AD_DEMO", "SplashADPresent");
        skipView.setVisibility(View.VISIBLE);
    }

    /**
     * 广告倒计时回调
     * @param millisUntilFinished 剩余毫秒数
     */
    @Override
    public void onADTick(long millisUntilFinished) {
        Log.i("AD_DEMO", "SplashADTick " + millisUntilFinished + "ms");
        // Rounds to the nearest second, e.g. 2400 ms shows 2 and 2600 ms shows 3.
        skipView.setText(String.format("点击跳过 %d", Math.round(millisUntilFinished / 1000f)));
    }

    /**
     * 广告消失
     */
    @Override
    public void onADDismissed() {
        Log.i("AD_DEMO", "SplashADDismissed");
        jumpToMain();
    }

    /**
     * 广告加载失败
     * @param adError 加载失败的具体错误信息
     */
    @Override
    public void onNoAD(AdError adError) {
        Log.i("AD_DEMO", String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", adError.getErrorCode(), adError.getErrorMsg()));
        long alreadyDelayMills = System.currentTimeMillis() - loadStartTime;//广告加载耗时
        // Pads the wait up to minDisplayMs. If loading took 500 ms the delay is 1500 ms, and if it
        // took 2500 ms the delay is 0.
        long shouldDelayMills = alreadyDelayMills > minDisplayMs ? 0 : minDisplayMs - alreadyDelayMills;//由于广告加载耗时, 最少2s的广告展示还需要延时的时间
        handler.postDelayed(new Runnable() {
            public void run() {
                jumpToMain();
            }
        }, shouldDelayMills);
    }

    public final void jumpToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // finish() right after the start drops the splash from the back stack, so back from main
        // does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();
    }
}
