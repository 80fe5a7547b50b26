/*
 * A lazily created singleton that checks and requests the two external-storage permissions as one
 * set. The check passes only when both are granted. The request always uses request code 0.
 */
package app.modules.merge.ui.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The storage permissions the app needs, asked for with request code 0.
 */
public class PermissionHelper {
    /**
     * Checked and requested together; if either one is missing, the set counts as not granted.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static PermissionHelper instance;

    public static PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    public boolean hasPermissions(Context context) {
        // A single missing permission makes the result false; the result is true only when every
        // entry is granted.
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestPermissions(Activity activity) {
        // The answer arrives in the activity's onRequestPermissionsResult with requestCode 0,
        // which the activity has to match on.
        ActivityCompat.requestPermissions(activity, PERMISSIONS, 0);
    }
}
