/*
 * Finds an activity of the named package that handles a deep link, picks the first one whose class
 * name fits the pattern, and starts it through IntentLauncher, returning whether it started.
 */
package ad.clickhandler;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import ad.sdk.core.common.base.launch.IntentLauncher;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Opens a deep link in the advertised app's own activity: among the app's activities that take
 * the link, the first whose class name the ad's launch matcher (a regular expression) matches.
 */
public class DeepLinkMatcher {
    public final Context context;

    public DeepLinkMatcher(Context context) {
        this.context = context;
    }

    public boolean tryLaunch(String matcher, String packageName, String url) {
        // Any empty argument gives false before any lookup is made.
        if (TextUtils.isEmpty(matcher) || TextUtils.isEmpty(packageName) || TextUtils.isEmpty(url)) {
            return false;
        }
        // setPackage limits the query to that one app, so only its activities that handle a VIEW
        // of this URL are candidates.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(packageName);
        List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, 0);
        Pattern pattern = Pattern.compile(matcher);
        for (ResolveInfo info : activities) {
            // Uses find, not matches, so the pattern only has to occur in the class name: "Deep"
            // fits com.x.DeepLinkActivity. Only the first fitting activity is tried, and if its
            // launch fails the result is false.
            if (pattern.matcher(info.activityInfo.name).find()) {
                intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                return new IntentLauncher().launch(intent, context);
            }
        }
        return false;
    }
}
