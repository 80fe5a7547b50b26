/*
 * Writes a bitmap into the app cache as a PNG file. The file name is the DeviceUtils.md5 hash of
 * the URL given at construction, and the file goes in an ifly_image_cache folder. The application
 * context is kept, so an activity passed in is not retained. Write failures are logged rather than
 * thrown.
 */
package ifly.ad.image;

import android.content.Context;
import android.graphics.Bitmap;

import app.device.tools.SdkLog;
import app.device.util.DeviceUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The image loader's disk cache: one file per URL, "cache dir"/ifly_image_cache/"hash of the
 * URL".cache.
 */
public class DiskCache {
    public final Context context;
    public final String key;

    public DiskCache(Context context, String url) {
        this.context = context.getApplicationContext();
        this.key = url;
    }

    public String getCacheDir() {
        return context.getCacheDir().getPath();
    }

    public String getFileName(String key) {
        return DeviceUtils.md5(key);
    }

    public void save(Bitmap bitmap) {
        // A null bitmap writes nothing and creates no folder.
        if (bitmap == null) {
            return;
        }
        File file = new File(new File(getCacheDir(), "ifly_image_cache"), getFileName(key) + ".cache");
        // Creates the folder on the first save; when the folder already exists, mkdirs simply
        // returns false.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect, and an existing file for
            // the same URL is overwritten.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            SdkLog.error("IFLY_AD_SDK", "save image cache failed: " + e);
        }
    }
}
