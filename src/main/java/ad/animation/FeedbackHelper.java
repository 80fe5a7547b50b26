/*
 * Owns the banner in one container. show and updateAd each build a new BannerAdView, and the view
 * reports back through the BannerViewListener methods here. When a view succeeds, it replaces
 * whatever the container held, a report is written to adCache, and the caller's listener hears of
 * the render and the show. Clicks and close are reported the same way. show must have set
 * container before any view callback, because the callbacks use container without a null check.
 */
package ad.animation;

import android.content.Context;
import android.view.ViewGroup;

import ad.sdk.core.common.base.util.event.AdEvent;
import ad.server.model.AdData;
import ad.tracking.AdCache;
import ad.tracking.TouchInfo;
import ad.util.AsyncExecutor;
import app.error.ErrorCode;

import com.miui.zeus.mimo.sdk.BannerAd;

/**
 * Builds the banner views in the caller's container and reports what happens to them: to the
 * caller's listener and as events in the report cache. A refreshed ad's view replaces the shown one
 * with a fade-in.
 */
public class FeedbackHelper implements BannerAdView.BannerViewListener {
    public final Context context;
    public final AdCache<AdData> adCache;
    public ViewGroup container;
    public BannerAd.BannerInteractionListener listener;
    /** The view shown in the container. */
    public BannerAdView bannerView;
    /** The view the last fade-in finished with; destroyed when the next one finishes. */
    public BannerAdView pendingView;

    public FeedbackHelper(Context context, AdCache<AdData> adCache) {
        this.context = context;
        this.adCache = adCache;
    }

    public void show(AdData ad, ViewGroup container, BannerAd.BannerInteractionListener listener) {
        this.container = container;
        this.listener = listener;
        build(ad);
    }

    /** A refreshed ad, built on the main thread. */
    public void updateAd(final AdData ad) {
        // Posted to the main thread because build creates a view and the success callback changes
        // the container, which Android allows only on that thread.
        AsyncExecutor.post(new Runnable() {
            @Override
            public void run() {
                build(ad);
            }
        });
    }

    public void build(AdData ad) {
        BannerAdView view = new BannerAdView(context);
        // The listener is set before bindAd, so no result of the bind is missed.
        view.listener = this;
        view.setVisibility(ViewGroup.INVISIBLE);
        view.bindAd(ad);
    }

    public void onCreateViewSuccess(BannerAdView view) {
        // The previous view, taken before bannerView changes, decides between a first show and a
        // refresh.
        BannerAdView shown = bannerView;
        bannerView = view;
        container.removeAllViews();
        container.addView(view);
        // On a first show the view appears at once and is kept as pendingView. On a refresh, the
        // new view fades from alpha 0 to 1 over 300 ms.
        if (shown == null) {
            pendingView = view;
        } else {
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(300).setListener(new ResetAnimatorListener(this, view));
        }
        // Every refresh counts as a new VIEW event and calls onRenderSuccess and onAdShow again.
        adCache.trackEvent(AdEvent.VIEW, view.ad, null);
        if (listener != null) {
            listener.onRenderSuccess();
            listener.onAdShow();
        }
    }

    public void onCreateViewFailed() {
        if (listener != null) {
            listener.onRenderFail(ErrorCode.ERROR_3001.code, ErrorCode.ERROR_3001.message);
        }
    }

    public void onAdClick(TouchInfo touchInfo) {
        // Uses bannerView, so a click is reported for the ad shown most recently.
        adCache.trackEvent(AdEvent.CLICK, bannerView.ad, touchInfo);
        if (listener != null) {
            listener.onAdClick();
        }
    }

    public void onClose() {
        adCache.trackEvent(AdEvent.CLOSE, bannerView.ad, null);
        // The view is removed and released before the caller hears onAdDismiss.
        container.removeAllViews();
        destroy();
        if (listener != null) {
            listener.onAdDismiss();
        }
    }

    /**
     * Releases the shown view and pendingView, each only when it is set.
     */
    public void destroy() {
        if (bannerView != null) {
            bannerView.destroy();
        }
        if (pendingView != null) {
            pendingView.destroy();
        }
    }
}
