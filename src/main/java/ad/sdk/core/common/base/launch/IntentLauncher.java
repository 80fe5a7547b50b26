/*
 * Wraps startActivity so that callers get a boolean instead of an exception.
 */
package ad.sdk.core.common.base.launch;

import android.content.Context;
import android.content.Intent;

import app.Logger;

/**
 * Starts an activity for the intent when one can take it; false otherwise.
 */
public class IntentLauncher {
    public boolean launch(Intent intent, Context context) {
        // Checks first that some activity resolves the intent, so an unhandled intent returns
        // false without an attempt. NEW_TASK lets a context that is not an activity start it.
        if (intent == null || context.getPackageManager().resolveActivity(intent, 0) == null) {
            return false;
        }
        try {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (Exception e) {
            Logger.error("IntentLauncher", "launch failed", e);
            return false;
        }
    }
}
