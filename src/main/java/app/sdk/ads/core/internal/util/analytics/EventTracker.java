/*
 * Records one tracking event into an AdCache named "mimosdk_tracking", using the shared
 * application context. The event is a JSON object with key, category, action, time and extra. An
 * error while building the JSON is logged, and the event is dropped rather than thrown.
 */
package app.sdk.ads.core.internal.util.analytics;

import ad.server.model.AdData;
import ad.tracking.AdCache;
import app.Logger;
import app.common.AppContextHolder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad code's tracking events, kept with the other pending reports ("mimosdk_tracking"
 * preferences) until they go to the ad service.
 */
public final class EventTracker {
    public static void track(String key, AdData ad, String category, String action, long time, String extra) {
        try {
            // A new AdCache is created for every event, and with org.json, putting a null extra
            // leaves that key out of the object.
            new AdCache<>(AppContextHolder.context, "mimosdk_tracking").record(new JSONObject().put("key", key)
                    .put("category", category).put("action", action).put("time", time).put("extra", extra));
        } catch (JSONException e) {
            Logger.error("EventTracker", "track", e);
        }
    }
}
