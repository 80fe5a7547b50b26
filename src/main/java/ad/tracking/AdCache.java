/*
 * Appends each report to one JSON array, stored as a string under the key "pending" in the
 * preferences. trackEvent builds the report, and record reads the array, appends the report and
 * writes the array back. record and pending lock the same instance, so appends made through one
 * AdCache never interleave.
 */
package ad.tracking;

import android.content.Context;
import android.content.SharedPreferences;

import ad.sdk.core.common.base.util.event.AdEvent;
import ad.server.model.AdData;
import app.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reports waiting to go to the ad service, kept in the preferences named by the config: each
 * event with its ad's tracking key, the time and, for a click, where it went.
 */
public class AdCache<T extends AdData> {
    public final SharedPreferences preferences;

    public AdCache(Context context, String config) {
        this.preferences = context.getSharedPreferences(config, Context.MODE_PRIVATE);
    }

    public void trackEvent(AdEvent event, T ad, TouchInfo touchInfo) {
        try {
            // time is wall-clock milliseconds; a null ad gives a report without a key.
            JSONObject report = new JSONObject().put("event", event.name()).put("time", System.currentTimeMillis());
            if (ad != null) {
                report.put("key", ad.getTrackingKey());
            }
            if (touchInfo != null) {
                // For example, down at 10,20 and up at 12,22 on a 300 by 250 view give down
                // "10,20", up "12,22" and size "300x250".
                report.put("down", touchInfo.downX + "," + touchInfo.downY).put("up", touchInfo.upX + "," + touchInfo.upY)
                        .put("size", touchInfo.width + "x" + touchInfo.height);
            }
            record(report);
        } catch (JSONException e) {
            Logger.error("AdCache", "trackEvent", e);
        }
    }

    public synchronized void record(JSONObject report) {
        // apply writes to disk in the background, but the in-memory value changes at once, so the
        // next call to pending already sees this report.
        preferences.edit().putString("pending", pending().put(report).toString()).apply();
    }

    public synchronized JSONArray pending() {
        try {
            // Stored text that cannot be parsed gives an empty array, and the next record starts
            // over from that.
            return new JSONArray(preferences.getString("pending", "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }
}
