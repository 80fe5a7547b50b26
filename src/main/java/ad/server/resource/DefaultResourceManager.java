/*
 * Keeps ad files in one cache dir, each named by DeviceUtils.md5 of its URL, so getCachedPath and
 * download agree on the file for a URL. download runs fetch on the I/O pool and then tells every
 * registered listener. DownloadManager also calls fetch directly, with its own target.
 * AppContextHolder must be initialized before any path is computed, or fileOf throws.
 */
package ad.server.resource;

import ad.util.TaskExecutors;
import app.Logger;
import app.common.AppContextHolder;
import app.device.util.DeviceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Downloads ad files over HTTP into the app's cache dir, one file per URL named by its hash, and
 * tells every listener how each URL ended.
 */
public class DefaultResourceManager implements ResourceManager {
    public static final DefaultResourceManager instance = new DefaultResourceManager();
    /**
     * Iteration works on a snapshot, so listeners can be added or removed during a report without
     * breaking the loop. A listener removed during a report may still hear that report.
     */
    public final List<ResourceListener> listeners = new CopyOnWriteArrayList<>();

    public File fileOf(String url) {
        AppContextHolder.checkInitialized();
        return new File(new File(AppContextHolder.context.getCacheDir(), "mimo_resource"), DeviceUtils.md5(url));
    }

    @Override
    public String getCachedPath(String url) {
        File file = fileOf(url);
        // Only an existing regular file counts; a leftover .part file has a different name and
        // does not.
        return file.isFile() ? file.getPath() : null;
    }

    @Override
    public void addListener(ResourceListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(ResourceListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void download(final String url) {
        TaskExecutors.ioExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Every listener hears about every URL, so each must check the url it is given.
                boolean ok = fetch(url, fileOf(url), null);
                // One download's news at a time, so a listener waiting for several files sees them
                // arrive one by one.
                synchronized (listeners) {
                    for (ResourceListener listener : listeners) {
                        if (ok) {
                            listener.onDownloadSuccess(url);
                        } else {
                            listener.onDownloadFailed(url);
                        }
                    }
                }
            }
        });
    }

    /** Told each whole percent of a download whose length is known. */
    public interface Progress {
        void onProgress(int percent);
    }

    /**
     * Writes the URL's body to a temporary file first, so a failed download leaves no file; the
     * progress, when given, hears each whole percent.
     */
    public static boolean fetch(String url, File target, Progress progress) {
        // The .part file sits beside the target, so the rename stays within one dir.
        File part = new File(target.getPath() + ".part");
        try {
            // Creates the target's dir on demand. Any exception from here on, timeouts included,
            // is logged and gives false.
            target.getParentFile().mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try {
                // Any status other than 200 is a failure. HttpURLConnection follows redirects
                // within the same protocol by itself.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return false;
                }
                // The length is -1 when the server sends none, which turns progress reports off.
                long total = connection.getContentLengthLong();
                long done = 0;
                int percent = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        // A report goes out only when the whole percent rises, and one read can
                        // skip several values. With a total of 100000 bytes, a first read of 8192
                        // gives 819200 / 100000 = 8, so 8 is reported and 1 to 7 never are.
                        if (progress != null && total > 0 && done * 100 / total > percent) {
                            percent = (int) (done * 100 / total);
                            progress.onProgress(percent);
                        }
                    }
                }
            } finally {
                // Disconnects on the non-200 return and on read errors as well.
                connection.disconnect();
            }
            // The rename's result is the method's result.
            return part.renameTo(target);
        } catch (Exception e) {
            Logger.error("DefaultResourceManager", "download failed: " + url, e);
            // Removes the partial file so that the next try starts fresh; the target is never
            // touched on failure.
            part.delete();
            return false;
        }
    }
}
