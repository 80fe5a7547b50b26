/*
 * Builds and runs the on-screen view of a feed video ad. showAd stores the ad data, inflates the
 * layout through createView, reports a VIEW event, posts a VisibilityCheckTask whose
 * FeedViewCallback leads to handleShown, and registers a VideoActivityObserver when an activity is
 * set. Clicks on the root view reach handleClick; handleDismiss closes the ad and calls release,
 * which destroys the click handler, removes the pending visibility task and unregisters the
 * lifecycle observer. The interaction listener is told of show, click, close and render failures.
 */
package ad.feed;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.device.util.DeviceUtils;
import ad.clickhandler.ClickHandler;
import ad.server.model.AdData;
import ad.tracking.AdCache;
import app.sdk.ads.core.internal.task.VisibilityCheckTask;
import app.common.AppContextHolder;
import app.Logger;
import ad.sdk.core.common.base.util.event.AdEvent;
import app.sdk.ads.core.internal.util.analytics.EventTracker;
import app.error.ErrorCode;

import com.miui.zeus.mimo.sdk.FeedAd;
import com.miui.zeus.mimo.sdk.R;
import com.miui.zeus.mimo.sdk.video.feed.FeedVideoView;
import com.miui.zeus.mimo.sdk.view.EventRecordFrameLayout;

public class FeedAdView {
    public Activity activity;
    public AdData adInfo;
    public ClickHandler<AdData> clickHandler;
    public View adView;
    public ViewGroup container;
    public AdCache<AdData> eventReporter;
    public FeedVideoView videoView;
    public EventRecordFrameLayout eventLayout;
    public FeedAd.FeedInteractionListener interactionListener;
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    public boolean released = false;
    public VisibilityCheckTask task;
    public Handler handler;

    class ViewClickListener implements View.OnClickListener {
        ViewClickListener() {
        }

        @Override
        public void onClick(View view) {
            FeedAdView.clickCallback(FeedAdView.this);
        }
    }

    class VideoInteractionListener implements FeedVideoView.InteractionListener {
        VideoInteractionListener() {
        }
    }

    /**
     * Needs the app context to be initialized; the handler is bound to the main looper, so the
     * visibility task runs on the UI thread.
     */
    public FeedAdView() {
        AppContextHolder.checkInitialized();
        this.eventReporter = new AdCache<>(AppContextHolder.context, "mimosdk_adfeedback");
        this.clickHandler = new ClickHandler<>(AppContextHolder.context, this.eventReporter);
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * The layout is inflated with no parent, and showAd hands the resulting view to its caller.
     */
    public final void createView() {
        AppContextHolder.checkInitialized();
        this.adView = LayoutInflater.from(AppContextHolder.context).inflate(R.layout.mimo_feed_video, null);
        this.videoView = this.adView.findViewById(DeviceUtils.getIdentifierId("mimo_feed_video"));
        this.videoView.setAdInfo(this.adInfo);
        this.eventLayout = this.adView.findViewById(DeviceUtils.getIdentifierId("mimo_feed_erlayout"));
        this.adView.setOnClickListener(new ViewClickListener());
        this.videoView.setInteractionListener(new VideoInteractionListener());
    }

    public static void shownCallback(FeedAdView feedAdView) {
        feedAdView.handleShown();
    }

    public static void clickCallback(FeedAdView feedAdView) {
        feedAdView.handleClick();
    }

    public static void dismissCallback(FeedAdView feedAdView) {
        feedAdView.handleDismiss();
    }

    /**
     * Only CLICK carries the view event info from eventLayout, so createView must have run before
     * a click is reported; other events send null.
     */
    public final void reportEvent(AdEvent event) {
        if (event == AdEvent.CLICK) {
            this.eventReporter.trackEvent(event, this.adInfo, this.eventLayout.getViewEventInfo());
        } else {
            this.eventReporter.trackEvent(event, this.adInfo, null);
        }
    }

    /**
     * Can run twice, from handleDismiss and from the observer when the activity is destroyed;
     * clearing lifecycleCallbacks keeps the second call from unregistering again. When no
     * Application is available, the observer stays registered and only an error is logged.
     */
    public void release() {
        if (this.clickHandler != null) {
            this.clickHandler.destroy();
        }
        if (this.task != null) {
            this.handler.removeCallbacks(this.task);
        }
        Application application = AppContextHolder.getApplication();
        if (application == null) {
            Logger.error("FeedAdView", "unRegisterActivityLifecycleCallbacks application == null");
        } else if (this.lifecycleCallbacks != null) {
            application.unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
            this.lifecycleCallbacks = null;
        }
        this.activity = null;
    }

    /**
     * Returns null for null data; if building throws, the listener gets ERROR_3001, but whatever
     * adView was built, possibly null, is still returned.
     */
    public View showAd(AdData adData) {
        if (adData == null) {
            Logger.error("FeedAdView", "adinfo is null");
            if (this.interactionListener != null) {
                this.interactionListener.onRenderFail(ErrorCode.ERROR_3001.code, ErrorCode.ERROR_3001.message);
            }
            return null;
        }
        try {
            // Set before createView, which hands adInfo to the video view.
            this.adInfo = adData;
            createView();
            reportEvent(AdEvent.VIEW);
            // Tells onAdShow once the view is on screen; release drops it if it never is.
            this.task = new VisibilityCheckTask(this.adView, this.handler, new FeedViewCallback(this));
            this.handler.post(this.task);
            // The video pauses, resumes and is released with the host activity, when there is one.
            Application application = AppContextHolder.getApplication();
            // The observer matches the activity by class name, so activity must be set before
            // showAd for pause, resume and release to follow it.
            if (this.activity != null && application != null) {
                this.lifecycleCallbacks = new VideoActivityObserver(this, this.activity.getClass().getCanonicalName());
                application.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
            }
        } catch (Exception exception) {
            Logger.error("FeedAdView", "show() exception:", exception);
            if (this.interactionListener != null) {
                this.interactionListener.onRenderFail(ErrorCode.ERROR_3001.code, ErrorCode.ERROR_3001.message);
            }
        }
        return this.adView;
    }

    public final void handleShown() {
        Logger.debug("FeedAdView", "notifyViewShown");
        if (this.interactionListener != null) {
            this.interactionListener.onAdShow();
        }
        // Records a LOAD success event stamped with the current time when the view is reported
        // shown.
        EventTracker.track(this.adInfo.getTrackingKey(), this.adInfo, "LOAD", "load_success", System.currentTimeMillis(), "");
    }

    public final void handleClick() {
        Logger.debug("FeedAdView", "onAdClicked");
        // The click handler acts on the ad first; the click is then reported and the listener
        // told.
        this.clickHandler.handleClick(this.adInfo, null);
        reportEvent(AdEvent.CLICK);
        if (this.interactionListener != null) {
            this.interactionListener.onAdClick();
        }
    }

    public final void handleDismiss() {
        Logger.debug("FeedAdView", "onAdDismiss");
        if (this.interactionListener != null) {
            this.interactionListener.onAdClosed();
        }
        // container is cleared only if a caller set it, and this happens before the CLOSE event
        // and release.
        if (this.container != null) {
            this.container.removeAllViews();
        }
        reportEvent(AdEvent.CLOSE);
        release();
    }
}
