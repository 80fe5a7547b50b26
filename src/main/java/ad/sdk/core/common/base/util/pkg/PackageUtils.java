/*
 * Thin helpers over PackageManager and startActivity. The lookups never throw; they return null,
 * false or -1 instead.
 */
package ad.sdk.core.common.base.util.pkg;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.FileProvider;

import app.Logger;

import java.io.File;

/**
 * Installed apps: their package info and version, launching one, and installing a downloaded apk.
 */
public final class PackageUtils {
    public static PackageInfo getPackageInfo(Context context, String packageName, int flags) {
        // Any exception, including NameNotFoundException for an app that is not installed, gives
        // null.
        try {
            return context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return getPackageInfo(context, packageName, 0) != null;
    }

    /** The version code, or -1 when the app is not installed. */
    public static long getVersionCode(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName, 0);
        // getLongVersionCode exists from API 28 on.
        return info == null ? -1 : info.getLongVersionCode();
    }

    public static boolean launchApp(Context context, String packageName) {
        // Gets the app's launcher intent, which is null when the package is missing or has no
        // launcher, giving false. Exceptions from startActivity are not caught here.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }

    /** Hands the apk to the system installer. */
    public static void installApk(Context context, String path) {
        try {
            // The file must lie in a path that the app's FileProvider with authority
            // PACKAGE.fileprovider shares; otherwise getUriForFile throws and the failure is only
            // logged.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
            // The read-URI grant lets the installer open the content URI.
            Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.error("PackageUtils", "installApk", e);
        }
    }
}
