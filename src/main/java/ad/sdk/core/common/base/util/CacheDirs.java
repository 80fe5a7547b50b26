/*
 * Each call creates the download dir under the app's cache dir when it is missing and returns its
 * path.
 */
package ad.sdk.core.common.base.util;

import android.content.Context;

import java.io.File;

/**
 * Where the ad code keeps the apps it downloads.
 */
public final class CacheDirs {
    public static String getDownloadDir(Context context) {
        File dir = new File(context.getCacheDir(), "mimo_download");
        dir.mkdirs();
        return dir.getPath();
    }
}
