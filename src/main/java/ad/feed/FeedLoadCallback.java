/*
 * Handles the server answer to a feed ad request on behalf of a FeedAdLoader, taking the first ad
 * of a successful list and deciding which of its resources still need downloading. A resource
 * already in the resource store, or one the ad does not have, sets the loader's ready flag at
 * once; the others go to startDownload. finishIfReady is called at the end, so a fully cached ad
 * is reported without any download.
 */
package ad.feed;

import android.text.TextUtils;

import ad.server.AdRequestCallback;
import ad.server.model.AdData;
import app.Logger;
import app.error.ErrorCode;
import app.error.ErrorInfo;


import java.util.List;

public class FeedLoadCallback implements AdRequestCallback {
    public final FeedAdLoader loader;

    public FeedLoadCallback(FeedAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onFailure(ErrorInfo errorInfo) {
        Logger.error(FeedAdLoader.logTag(), "loadAndShow onFailure errorCode=" + errorInfo.code);
        // Unlike download failures, this reaches the listener on the calling thread, not through
        // AsyncExecutor.
        FeedAdLoader.notifyLoadFailed(this.loader, errorInfo);
    }

    @Override
    public void onSuccess(List<AdData> list) {
        // An empty or null list is treated as a failed load with ERROR_2001.
        if (list == null || list.size() == 0) {
            ErrorCode errorCode = ErrorCode.ERROR_2001;
            if (this.loader.loadListener != null) {
                this.loader.loadListener.onAdLoadFailed(errorCode.code, errorCode.message);
            }
        } else {
            Logger.debug(FeedAdLoader.logTag(), "onLoad() onSuccess()");
            AdData adData = list.get(0);
            this.loader.adInfo = adData;
            if (this.loader.loadListener != null) {
                this.loader.loadListener.onAdRequestSuccess();
            }
            String assetUrl = adData.getAssetUrl();
            if (!TextUtils.isEmpty(assetUrl)) {
                String cachedAsset = this.loader.resourceStore.getCachedPath(assetUrl);
                if (TextUtils.isEmpty(cachedAsset)) {
                    Logger.debug(FeedAdLoader.logTag(), "Start download resource: ", assetUrl);
                    this.loader.startDownload(assetUrl);
                } else {
                    Logger.debug(FeedAdLoader.logTag(), "Resource is cached: ", assetUrl);
                    adData.setAssetLocalPath(cachedAsset);
                    this.loader.mainReady = true;
                }
            } else {
                this.loader.mainReady = true;
            }
            if (adData.isVideoAd()) {
                String videoUrl = adData.getVideoUrl();
                String cachedVideo = this.loader.resourceStore.getCachedPath(videoUrl);
                if (TextUtils.isEmpty(cachedVideo)) {
                    Logger.debug(FeedAdLoader.logTag(), "Start download resource: ", videoUrl);
                    this.loader.startDownload(videoUrl);
                } else {
                    Logger.debug(FeedAdLoader.logTag(), "Resource is cached: ", videoUrl);
                    adData.setVideoLocalPath(cachedVideo);
                    this.loader.extraReady = true;
                }
            } else {
                this.loader.extraReady = true;
            }
            // For an image ad whose asset is cached, both flags are now true and
            // onAdResourceCached is posted; for a video ad with only the asset cached, the video
            // download finishes the load later.
            this.loader.finishIfReady();
        }
    }
}
