/*
 * Loads one image URL's bitmap from a cache file when it decodes, otherwise downloads it and
 * delivers the result on the main thread. The download listener posts message 1 with the bitmap,
 * or null on failure, to a main-looper Handler, which passes it to the stored callback. Successful
 * downloads are also handed to the disk cache.
 */
package ifly.ad.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.device.tools.SdkLog;
import app.text.StringUtils;

import com.shu.priory.request.IFLYBrowser;

import java.io.File;

public class ImageLoader {
    public String imageUrl;
    public DiskCache cache;
    public ImageCallback callback;
    public ImageDownloader.DownloadListener listener = new ImageDownloader.DownloadListener()
    {
        public void onSuccess(Bitmap bitmap)
        {
            Message message = handler.obtainMessage(1, bitmap);
            handler.sendMessage(message);
            cache.save(bitmap);
        }

        public void onFailure(Exception exception)
        {
            // A failed download still reaches the receiver, as a null bitmap.
            handler.sendMessage(handler.obtainMessage(1, null));
            SdkLog.error("IFLY_AD_SDK", "get image from network failed!");
        }
    };
    public Handler handler;

    /**
     * imageCallback must be an IFLYBrowser.ImageReceiver, because every delivery casts to it. A
     * cache hit or empty URL calls back on the calling thread; a download calls back later on the
     * main thread.
     */
    public void load(ImageCallback imageCallback)
    {
        // Set before any branch because the handler reads this field when a later download
        // finishes.
        callback = imageCallback;
        if (TextUtils.isEmpty(imageUrl))
        {
            ((IFLYBrowser.ImageReceiver) imageCallback).onBitmapLoaded(null);
            return;
        }
        String cacheDir = cache.getCacheDir();
        String fileName = cache.getFileName(cache.key);
        // For example, cacheDir "/c" and fileName "abc" give "/c/ifly_image_cache/abc.cache".
        String path = StringUtils.builder(cacheDir).append(File.separator).append("ifly_image_cache").append(File.separator).append(fileName)
                .append(".cache").toString();
        Bitmap bitmap;
        if (!TextUtils.isEmpty(path))
        {
            File file = new File(path);
            if (file.exists())
            {
                bitmap = BitmapFactory.decodeFile(path);
                if (bitmap == null)
                {
                    // unreadable cache file: remove it so it is fetched again
                    file.delete();
                    bitmap = null;
                }
            }
            else
            {
                bitmap = null;
            }
        }
        else
        {
            bitmap = null;
        }
        // A missing or undecodable file starts a fresh download on each call.
        if (bitmap != null)
            ((IFLYBrowser.ImageReceiver) imageCallback).onBitmapLoaded(bitmap);
        else
            (new ImageDownloader(imageUrl, listener)).start();
    }


    public ImageLoader(Context context, String url)
    {
        // The main looper makes handleMessage, and so the receiver, run on the main thread.
        handler = new Handler(Looper.getMainLooper()) {

            public void handleMessage(Message message)
            {
                switch(message.what)
                {
                // Only what 1 is handled; other messages are ignored.
                case 1:
                    Bitmap bitmap = (Bitmap)message.obj;
                    ((IFLYBrowser.ImageReceiver) callback).onBitmapLoaded(bitmap);
                }
            }

       
        };
        imageUrl = url;
        // The cache is built from the same URL, and load uses its key to name the file.
        cache = new DiskCache(context, url);
    }

    /**
     * Has no methods; every delivery casts the callback to IFLYBrowser.ImageReceiver.
     */
    public interface ImageCallback {}
  
}
