/*
 * Returns the most recent cached location fix across the enabled providers. It returns null when
 * no location permission is granted or no provider has a fix. It never asks for a new fix; it only
 * compares the timestamps of getLastKnownLocation results.
 */
package app.device.info;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import app.device.tools.PermissionUtils;

/**
 * The newest last-known location among the device's providers, when a location permission is held.
 */
public final class LocationReader {
    @SuppressLint("MissingPermission")
    public static Location getLastLocation(Context context) {
        // Either permission is enough; only when both are missing does it return null without
        // touching LocationManager.
        if (!PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                && !PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        // getProviders(true) lists only the providers that are currently enabled.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            // The later getTime wins; on equal times the provider seen first is kept.
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }
}
