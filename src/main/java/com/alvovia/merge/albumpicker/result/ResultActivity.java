/*
 * Shows the result screen for a saved image whose path arrives as the "imagePath" intent extra,
 * with a row of action buttons and two ad slots. onCreate reads the path, binds views, wires the
 * buttons through setupClickListeners, then starts two independent ad loads: a TemplateAd shown in
 * adContainer, and a NativeExpressAD request whose callbacks come back to this activity. The
 * native ad view is kept in adView so a later load can replace it and onDestroy can release it.
 * The button handlers share imagePath and either launch other activities or finish this one.
 */
package com.alvovia.merge.albumpicker.result;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import app.device.util.DeviceUtils;
import app.analytics.TrackedActivity;

import com.alvovia.merge.R;
import com.miui.zeus.mimo.sdk.TemplateAd;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class ResultActivity extends TrackedActivity implements NativeExpressAD.NativeExpressADListener {

    /**
     * Current native ad view; it is destroyed and replaced on each onADLoaded and destroyed again
     * in onDestroy.
     */
    public NativeExpressADView adView;
    public String logTag = "result view";
    public RelativeLayout adContainer;
    /**
     * Holds the NativeExpressAD view, while adContainer holds the TemplateAd.
     */
    public RelativeLayout gdtAdContainer;
    public ImageButton backButton;
    public ResultActionButton sendButton;
    public ResultActionButton albumButton;
    public ResultActionButton homeButton;

    public ResultActionButton previewButton;
    public ResultActionButton feedbackButton;
    /**
     * Stays null when the intent has no extras or no "imagePath" key, which makes the share button
     * do nothing and the preview open with a null path.
     */
    public String imagePath;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        DeviceUtils.logMessage("result_ui_new", "进入");
        // getExtras returns null when the intent carries no extras, hence the check before
        // reading.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            imagePath = bundle.getString("imagePath");
        }

        adContainer = findViewById(R.id.adContainer);
        gdtAdContainer = findViewById(R.id.gdtAdContainer);
        backButton = findViewById(R.id.btnBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceUtils.logMessage("result_ui_new", "返回");
                finish();
            }
        });

        sendButton = findViewById(R.id.actionBtnSend);
        albumButton = findViewById(R.id.actionBtnAlbum);
        homeButton = findViewById(R.id.actionBtnHome);
        previewButton = findViewById(R.id.actionBtnPreview);
        feedbackButton = findViewById(R.id.actionBtnFeedback);
        // The five button fields must be assigned first, because setupClickListeners reads them
        // and skips any that are null.
        setupClickListeners();
        loadTemplateAd();
        // This activity is the listener; the first loaded ad is shown in gdtAdContainer.
        new NativeExpressAD(this, "YOUR_GDT_APP_ID", "YOUR_GDT_NATIVE_POS_ID", this).loadAD(1);
    }

    /**
     * Makes adContainer visible before loading, then shows the ad into it from onAdLoaded, since
     * nothing can be shown until the load completes; load and render failures are only logged.
     */
    public void loadTemplateAd() {
        adContainer.setVisibility(View.VISIBLE);
        TemplateAd ad = new TemplateAd();

        ad.load("YOUR_MIMO_TEMPLATE_AD_ID", new TemplateAd.TemplateAdLoadListener() {
            @Override
            public void onAdLoaded() {
                // The listener calls show on the same TemplateAd instance that was loaded,
                // captured from the enclosing method.
                ad.show(adContainer, new TemplateAd.TemplateAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.e("mi ad", "ad show");
                    }

                    @Override
                    public void onAdClick() {
                        Log.e("mi ad", "ad click");
                    }

                    @Override
                    public void onAdDismissed() {
                        Log.e("mi ad", "ad dismiss");
                    }

                    @Override
                    public void onAdRenderFailed(int errorCode, String errorMsg) {
                        Log.e("mi ad", "render failed" + errorCode + errorMsg);
                    }
                });
                Log.e("mi ad", "loaded");
            }

            @Override
            public void onAdLoadFailed(int errorCode, String errorMsg) {
                Log.e("mi ad", "load failed" + errorCode + errorMsg);
            }
        });
    }

    /**
     * Attaches a handler to each action button; an id missing from the layout gives null from
     * findViewById, and that button is skipped instead of throwing.
     */
    public void setupClickListeners() {
        if (sendButton != null) {
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeviceUtils.logMessage("result_ui_new", "操作按钮-发送分享");
                    Log.e("sendimage", "send"+imagePath);
                    // Without a path the tap only logs and sends nothing.
                    if (imagePath != null) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.putExtra(Intent.EXTRA_STREAM, Uri.parse(imagePath));
                        share.setType("image/*");
                        // createChooser shows the share target picker on every tap, titled with
                        // the given text.
                        startActivity(Intent.createChooser(share, "Share image via..."));
                    }
                }
            });
        }

        if (albumButton != null) {
            albumButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeviceUtils.logMessage("result_ui_new", "操作按钮-跳转系统相册");
                    // Opens whichever app handles viewing the external images collection, not the
                    // specific result image.
                    Intent galleryIntent = new Intent(Intent.ACTION_VIEW,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivity(galleryIntent);
                }
            });
        }

        if (homeButton != null) {
            homeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeviceUtils.logMessage("result_ui_new", "操作按钮-回主界面");
                    finish();
                }
            });
        }

        // Captured so the anonymous listener can pass the activity as the Intent context; inside
        // onClick, this would refer to the listener.
        ResultActivity activity = this;
        if (previewButton != null) {
            previewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeviceUtils.logMessage("result_ui_new", "操作按钮-预览");

                    Intent intent = new Intent(activity, ResultPreviewActivity.class);
                    // Preview reads the same "imagePath" key, so a null path here reaches it as
                    // null.
                    intent.putExtra("imagePath", imagePath);
                    activity.startActivity(intent);
                }
            });
        }

        if (feedbackButton != null) {
            feedbackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeviceUtils.logMessage("result_ui_new", "操作按钮-评价反馈");

                    String appPackageName = getPackageName();
                    try {
                        // The market scheme opens a store app for this package; when no app
                        // handles it, ActivityNotFoundException sends the user to the web store
                        // page instead.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+ appPackageName)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+ appPackageName)));
                    }
                    // Runs after either branch, so the result screen closes once the store is
                    // opened.
                    finish();
                }
            });
        }
    }

    /**
     * 广告加载成功回调
     */
    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        Log.i("ad loaded", "onADLoaded: "
                + adList.size());
        // Destroying the previous ad view before replacing it keeps only one native ad alive at a
        // time.
        if (adView != null) {
            adView.destroy();
        }
        // Only the first ad is used, matching the request for a single ad in onCreate.
        adView = adList.get(0);
        // Video ads also report playback events
        if (adView.getBoundData().getAdPatternType() == 2) {
            adView.setMediaListener(mediaListener);
        }
        // Rendering is asynchronous; onRenderSuccess or onRenderFail reports the outcome.
        adView.render();
        // Clearing the container stops a replaced ad's view from staying alongside the new one.
        if(gdtAdContainer.getChildCount() > 0) {
            gdtAdContainer.removeAllViews();
        }
        gdtAdContainer.addView(adView);
    }

    /**
     * 渲染广告成功回调
     */
    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        Log.i(logTag, "onRenderSuccess");
    }

    /**
     * 广告加载失败回调
     */
    @Override
    public void onNoAD(AdError error) {
        // Failure is only logged; gdtAdContainer is left as it was.
        Log.i("AD_DEMO", String.format("onADError, error code: %d, error msg: %s",
                error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * 广告曝光回调
     */
    @Override
    public void onADExposure(NativeExpressADView adView) {
        Log.i(logTag, "onADExposure");
    }

    /**
     * 广告点击回调
     */
    @Override
    public void onADClicked(NativeExpressADView adView) {
        Log.i(logTag, "onADClicked");
    }

    /**
     * 广告关闭回调
     */
    @Override
    public void onADClosed(NativeExpressADView adView) {
        Log.i(logTag, "onADClosed");
    }

    /**
     * 当广告点击以后即将离开应用时调用
     */
    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
        Log.i(logTag, "onADLeftApplication");
    }

    /**
     * 广告展开回调
     */
    @Override
    public void onADOpenOverlay(NativeExpressADView adView) {
        Log.i(logTag, "onADOpenOverlay");
    }

    /**
     * 广告关闭浏览器回调
     */
    @Override
    public void onADCloseOverlay(NativeExpressADView adView) {
        Log.i(logTag, "onADCloseOverlay");
    }

    /**
     * 广告渲染失败回调
     */
    @Override
    public void onRenderFail(NativeExpressADView adView) {
        Log.i(logTag, "onRenderFail");
    }

    @Override
    public void onPause() {
        super.onPause();
        DeviceUtils.logMessage("result_ui_new", "切出APP");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the native ad view still held when the activity goes away.
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * Attached in onADLoaded only to ads of the video pattern type; its callbacks either do
     * nothing or only log.
     */
    public NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {

        /**
         * 视频初始化时触发
         */
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
        }

        /**
         * 视频要播放时触发
         */
        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            Log.i(logTag, "onVideoLoading");
        }

        /**
         * 视频加载成功可以播放时触发
         */
        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long duration) {
            Log.i(logTag, "onVideoReady");
        }


        /**
         * 视频开始播放时触发
         */
        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
        }

        /**
         * 视频暂停时触发
         */
        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
        }

        /**
         * 视频播放完成触发
         */
        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
        }

        /**
         * 视频播放错误触发
         */
        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
        }

        /**
         * 点击视频详情页关闭时触发
         */
        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
            Log.i(logTag, "onVideoPageClose");
        }

        /**
         * 点击视频详情页时触发
         */
        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
            Log.i(logTag, "onVideoPageOpen");
        }

        /**
         * 视频缓存成功时触发
         */
        @Override
        public void onVideoCached(NativeExpressADView nativeExpressADView) {
        }


    };
}
