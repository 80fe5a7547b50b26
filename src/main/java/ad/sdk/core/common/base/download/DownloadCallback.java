/*
 * Called by DownloadManager for start, progress and the end. MarketInstallReceiver calls it too,
 * with a null task.
 */
package ad.sdk.core.common.base.download;

/**
 * How an app download goes, told on the main thread.
 */
public interface DownloadCallback {
    void onDownloadStarted(DownloadTask task);

    void onDownloadProgress(DownloadTask task, int progress);

    void onDownloadSuccess(DownloadTask task, String savePath);

    void onDownloadFailed(DownloadTask task);

    void onDownloadStopped(DownloadTask task);
}
