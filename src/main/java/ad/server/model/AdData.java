/*
 * A mutable holder. The fields are public, the getters return them as they are, and the setters
 * record where the downloaded files were saved. Nothing is copied or checked, so any field may be
 * null.
 */
package ad.server.model;

import org.json.JSONArray;

/**
 * One ad as the ad service delivers it: what to show (template, image, video, texts), how often to
 * refresh it, and what a click does (landing page, deep link, app to open or download). The local
 * paths are filled once the files are on the device.
 */
public class AdData {
    public String templateType;
    public String resourceUrl;
    /**
     * Set once the resource file has been saved; getLocalImagePath also reads it as the banner's
     * image.
     */
    public String localResourcePath;
    public String adMark;
    public String summary;
    public int refreshCount;
    public long refreshInterval;
    public JSONArray dspWeight;
    public String assetUrl;
    /**
     * Set once the asset file has been saved, like videoLocalPath for the video.
     */
    public String assetLocalPath;
    public String videoUrl;
    public String videoLocalPath;
    /**
     * Copied into the key field of every report that AdCache writes for this ad.
     */
    public String trackingKey;
    public boolean appAd;
    public String packageName;
    public boolean launchAfterInstall;
    public String deepLink;
    public String launchMatcher;
    public String landingPageUrl;
    public String actionUrl;
    /**
     * Its hash names the apk file that DownloadManager writes.
     */
    public String downloadUrl;
    public String openMode;
    public String passBack;

    public String getTemplateType() {
        return templateType;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setLocalResourcePath(String localResourcePath) {
        this.localResourcePath = localResourcePath;
    }

    /** The banner's image is its resource file. */
    public String getLocalImagePath() {
        return localResourcePath;
    }

    public String getAdMark() {
        return adMark;
    }

    public String getSummary() {
        return summary;
    }

    public int getRefreshCount() {
        return refreshCount;
    }

    /** Milliseconds between refreshes. */
    public long getRefreshInterval() {
        return refreshInterval;
    }

    public JSONArray getDspWeight() {
        return dspWeight;
    }

    public String getAssetUrl() {
        return assetUrl;
    }

    public void setAssetLocalPath(String assetLocalPath) {
        this.assetLocalPath = assetLocalPath;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoLocalPath(String videoLocalPath) {
        this.videoLocalPath = videoLocalPath;
    }

    public boolean isVideoAd() {
        // A video ad is one whose video URL is non-null and non-empty, whatever the other fields
        // hold; an empty videoUrl gives false.
        return videoUrl != null && !videoUrl.isEmpty();
    }

    public String getTrackingKey() {
        return trackingKey;
    }

    public boolean isAppAd() {
        return appAd;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isLaunchAfterInstall() {
        return launchAfterInstall;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getLaunchMatcher() {
        return launchMatcher;
    }

    public String getLandingPageUrl() {
        return landingPageUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getOpenMode() {
        return openMode;
    }

    public String getPassBack() {
        return passBack;
    }
}
