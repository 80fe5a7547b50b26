/*
 * Holds one download's URL and target path, shared between the thread that started it and the I/O
 * worker that sets running and status.
 */
package ad.sdk.core.common.base.download;

import android.content.Context;

/**
 * One app download: where it goes, whether it is running, and how it ended (status 8 success, 16
 * failure, as Android's download manager counts).
 */
public class DownloadTask {
    public static final int STATUS_SUCCESSFUL = 8;
    public static final int STATUS_FAILED = 16;

    public final Context context;
    public final String url;
    public final String filePath;
    /**
     * volatile because the I/O worker writes these fields while other threads read them; status
     * stays 0 until the download ends.
     */
    public volatile boolean running;
    public volatile int status;

    public DownloadTask(Context context, String url, String filePath) {
        this.context = context;
        this.url = url;
        this.filePath = filePath;
    }
}
