/*
 * Listens for an install result for one package and maps it to a success or a failure on the
 * DownloadCallback.
 */
package ad.sdk.core.common.base.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Hears the app market's result for one package ("packageName" extra; "errorCode" 0 when it
 * installed) and tells the callback.
 */
public class MarketInstallReceiver extends BroadcastReceiver {
    public final String packageName;
    public DownloadCallback callback;

    public MarketInstallReceiver(String packageName) {
        this.packageName = packageName;
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The broadcast is ignored while no callback is set, and also when it is for another
        // package or has no packageName extra.
        if (callback == null || !TextUtils.equals(packageName, intent.getStringExtra("packageName"))) {
            return;
        }
        // A missing errorCode reads as -1, so only an explicit 0 counts as installed. Task and
        // path are passed as null, because no DownloadTask is involved.
        if (intent.getIntExtra("errorCode", -1) == 0) {
            callback.onDownloadSuccess(null, null);
        } else {
            callback.onDownloadFailed(null);
        }
    }
}
