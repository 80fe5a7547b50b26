/*
 * Runs one app download on the shared I/O pool and turns it into DownloadCallback calls on the
 * main thread. startDownload returns the task at once. The worker reports the start, then fetch's
 * percent steps, and then sets status and clears running before the final report. A callback that
 * reads the task at the end therefore sees the outcome.
 */
package ad.sdk.core.common.base.download;

import android.content.Context;

import ad.sdk.core.common.base.util.CacheDirs;
import ad.server.model.AdData;
import ad.server.resource.DefaultResourceManager;
import ad.util.AsyncExecutor;
import ad.util.TaskExecutors;
import app.device.util.DeviceUtils;

import java.io.File;

/**
 * Downloads an ad's app over HTTP into the download dir, as "hash of its URL".apk, telling the
 * callback of the start, each whole percent and the end.
 */
public class DownloadManager {
    public static final DownloadManager instance = new DownloadManager();

    public static DownloadManager getInstance() {
        return instance;
    }

    public DownloadTask startDownload(Context context, AdData ad, final DownloadCallback callback) {
        // The same URL always maps to the same path; for example, two ads with one download URL
        // share one apk file.
        String path = CacheDirs.getDownloadDir(context) + "/" + DeviceUtils.md5(ad.getDownloadUrl()) + ".apk";
        final DownloadTask task = new DownloadTask(context, ad.getDownloadUrl(), path);
        // Set before the task is queued, so the caller sees it running even before the worker
        // starts.
        task.running = true;
        TaskExecutors.ioExecutor.execute(new Runnable() {
            @Override
            public void run() {
                tell(callback, task, -1);
                boolean ok = DefaultResourceManager.fetch(task.url, new File(task.filePath), new DefaultResourceManager.Progress() {
                    @Override
                    public void onProgress(int percent) {
                        tell(callback, task, percent);
                    }
                });
                // Written before the end report is posted; tell reads it on the main thread to
                // choose between success and failure.
                task.status = ok ? DownloadTask.STATUS_SUCCESSFUL : DownloadTask.STATUS_FAILED;
                task.running = false;
                tell(callback, task, -2);
            }
        });
        return task;
    }

    /** Progress 0 to 100; -1 the start, -2 the end. */
    public static void tell(final DownloadCallback callback, final DownloadTask task, final int progress) {
        // With a null callback every report does nothing, but the download still runs.
        if (callback == null) {
            return;
        }
        AsyncExecutor.post(new Runnable() {
            @Override
            public void run() {
                // Order of checks: -1 is the start, 0 to 100 is progress, and any other negative
                // value is the end, whose kind comes from task.status.
                if (progress == -1) {
                    callback.onDownloadStarted(task);
                } else if (progress >= 0) {
                    callback.onDownloadProgress(task, progress);
                } else if (task.status == DownloadTask.STATUS_SUCCESSFUL) {
                    callback.onDownloadSuccess(task, task.filePath);
                } else {
                    callback.onDownloadFailed(task);
                }
            }
        });
    }
}
