/*
 * Tracks the two resources of one loaded feed ad, the main asset and, for video ads, the video,
 * and reports to the FeedLoadListener when both are cached or when one fails. FeedLoadCallback
 * fills adInfo, sets the ready flags for what is already cached and calls startDownload for the
 * rest. ResourceDownloadCallback marks each finished URL and calls finishIfReady, which hands
 * ResourceCachedNotifier to AsyncExecutor once both flags are set.
 */
package ad.feed;

import android.text.TextUtils;

import ad.server.model.AdData;
import ad.server.resource.ResourceManager;
import ad.server.resource.DefaultResourceManager;
import ad.util.AsyncExecutor;
import app.Logger;
import app.error.ErrorCode;
import app.error.ErrorInfo;

import com.miui.zeus.mimo.sdk.FeedAd;

public class FeedAdLoader {
    public AdData adInfo;
    public ResourceDownloadCallback cacheCallback;
    public boolean extraReady = false;
    public FeedAd.FeedLoadListener loadListener;
    public boolean mainReady = false;
    public ResourceManager resourceStore = DefaultResourceManager.instance;
    public FeedAdView view = new FeedAdView();

    /**
     * One instance is shared by every download this loader starts; it matches each finished URL
     * against adInfo, so a success for any other URL only rechecks readiness and a failure for one
     * only logs.
     */
    public class ResourceDownloadCallback implements ResourceManager.ResourceListener {
        public ResourceDownloadCallback() {
        }

        @Override
        public void onDownloadSuccess(String url) {
            Logger.debug(FeedAdLoader.logTag(), "Resource download successful: ", url);
            if (FeedAdLoader.this.adInfo != null) {
                // The asset check comes first, so if the asset and video URLs are equal only
                // mainReady is set by this call.
                if (TextUtils.equals(url, FeedAdLoader.this.adInfo.getAssetUrl())) {
                    FeedAdLoader.this.mainReady = true;
                    FeedAdLoader.this.adInfo.setAssetLocalPath(FeedAdLoader.this.resourceStore.getCachedPath(url));
                } else if (TextUtils.equals(url, FeedAdLoader.this.adInfo.getVideoUrl())) {
                    FeedAdLoader.this.extraReady = true;
                    FeedAdLoader.this.adInfo.setVideoLocalPath(FeedAdLoader.this.resourceStore.getCachedPath(url));
                }
            }
            FeedAdLoader.this.finishIfReady();
        }

        @Override
        public void onDownloadFailed(String url) {
            Logger.error(FeedAdLoader.logTag(), "Resource download failed: " + url);
            // Either resource failing fails the whole load with ERROR_3000; clearing cacheCallback
            // lets a later startDownload register a fresh listener.
            if (FeedAdLoader.this.adInfo != null && (TextUtils.equals(url, FeedAdLoader.this.adInfo.getAssetUrl()) || TextUtils.equals(url, FeedAdLoader.this.adInfo.getVideoUrl()))) {
                FeedAdLoader.this.notifyFailure(new ErrorInfo(ErrorCode.ERROR_3000));
                FeedAdLoader.this.resourceStore.removeListener(this);
                FeedAdLoader.this.cacheCallback = null;
            }
        }
    }

    public static String logTag() {
        return "FeedAdLoader";
    }

    // Notifies the listener once both resources are available and stops listening for downloads.
    public final void finishIfReady() {
        if (this.mainReady && this.extraReady) {
            // For an image ad FeedLoadCallback sets extraReady itself, so only the asset download
            // decides when this fires.
            AsyncExecutor.execute(new ResourceCachedNotifier(this));
            this.resourceStore.removeListener(this.cacheCallback);
            this.cacheCallback = null;
        }
    }

    public static void notifyLoadFailed(FeedAdLoader feedAdLoader, ErrorInfo errorInfo) {
        if (feedAdLoader.loadListener != null) {
            feedAdLoader.loadListener.onAdLoadFailed(errorInfo.code, errorInfo.message);
        }
    }

    public final void notifyFailure(final ErrorInfo errorInfo) {
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                FeedAdLoader.notifyLoadFailed(FeedAdLoader.this, errorInfo);
            }
        });
    }

    public final void startDownload(String url) {
        // The listener is registered once, so the asset and video downloads share the same
        // callback.
        if (this.cacheCallback == null) {
            this.cacheCallback = new ResourceDownloadCallback();
            this.resourceStore.addListener(this.cacheCallback);
        }
        this.resourceStore.download(url);
    }
}
