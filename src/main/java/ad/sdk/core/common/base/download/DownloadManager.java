package ad.sdk.core.common.base.download;

import android.content.Context;

import ad.sdk.core.common.base.util.CacheDirs;
import ad.server.model.AdData;
import ad.util.AsyncExecutor;
import ad.util.TaskExecutors;
import app.Logger;
import app.device.util.DeviceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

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
        String path = CacheDirs.getDownloadDir(context) + "/" + DeviceUtils.md5(ad.getDownloadUrl()) + ".apk";
        final DownloadTask task = new DownloadTask(context, ad.getDownloadUrl(), path);
        task.running = true;
        TaskExecutors.ioExecutor.execute(new Runnable() {
            @Override
            public void run() {
                tell(callback, task, -1);
                boolean ok = fetch(task, callback);
                task.status = ok ? DownloadTask.STATUS_SUCCESSFUL : DownloadTask.STATUS_FAILED;
                task.running = false;
                tell(callback, task, -2);
            }
        });
        return task;
    }

    public boolean fetch(DownloadTask task, DownloadCallback callback) {
        File part = new File(task.filePath + ".part");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(task.url).openConnection();
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return false;
                }
                long total = connection.getContentLengthLong();
                long done = 0;
                int percent = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (total > 0 && done * 100 / total > percent) {
                            percent = (int) (done * 100 / total);
                            tell(callback, task, percent);
                        }
                    }
                }
            } finally {
                connection.disconnect();
            }
            return part.renameTo(new File(task.filePath));
        } catch (Exception e) {
            Logger.error("DownloadManager", "download failed: " + task.url, e);
            part.delete();
            return false;
        }
    }

    /** Progress 0 to 100; -1 the start, -2 the end. */
    public static void tell(final DownloadCallback callback, final DownloadTask task, final int progress) {
        if (callback == null) {
            return;
        }
        AsyncExecutor.post(new Runnable() {
            @Override
            public void run() {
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
