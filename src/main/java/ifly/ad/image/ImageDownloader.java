/*
 * A Thread that downloads one URL and decodes the body into a Bitmap, with 15-second connect and
 * read timeouts. The caller must call start(), and both listener methods run on this download
 * thread, not the UI thread. A body that cannot be decoded becomes an IOException, so it reaches
 * onFailure the same way a network error does.
 */
package ifly.ad.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches one image over HTTP on its own thread and tells the listener the bitmap, or the failure.
 */
public class ImageDownloader extends Thread {
    public interface DownloadListener {
        void onSuccess(Bitmap bitmap);

        void onFailure(Exception exception);
    }

    public final String url;
    public final DownloadListener listener;

    public ImageDownloader(String url, DownloadListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    // decodeStream returns null for data it cannot decode.
                    throw new IOException("not an image: " + url);
                }
                // An exception thrown by onSuccess is caught below and is also reported to
                // onFailure.
                listener.onSuccess(bitmap);
            } finally {
                // Disconnect runs whether decoding succeeds or throws.
                connection.disconnect();
            }
        } catch (Exception e) {
            listener.onFailure(e);
        }
    }
}
