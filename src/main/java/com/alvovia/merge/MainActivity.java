package com.alvovia.merge;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

import app.analytics.TrackedActivity;
import app.modules.merge.picker.MergePickerDelegate;
import app.modules.merge.ui.permission.PermissionHelper;
import app.modules.picker.manager.ImagePickerManager;

import butterknife.ButterKnife;

import com.alvovia.merge.main.MainTabContentView;

/**
 * Host screen. It forwards activity and permission results to the image picker held by the main
 * tab fragment.
 */
public class MainActivity extends TrackedActivity {

    public MainTabContentView tabContentView;
    /**
     * Set when the system no longer shows the permission dialog, which then denies every request
     * at once; asking again on each resume would never end.
     */
    public boolean permissionRefused;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setContentView(R.layout.activity_main);

        // Set on every create, so the shared picker manager carries the merge delegate once this
        // activity has started.
        ImagePickerManager.getInstance().delegate = new MergePickerDelegate();

        FragmentManager fm = getSupportFragmentManager();
        // This is null when no fragment with that id is present. Every later use checks for null.
        tabContentView = (MainTabContentView) fm.findFragmentById(R.id.mainContentView);
    }


    public void requestPermissionIfNeeded() {
        // Runs from onResume, so the request repeats each time the screen returns while
        // permissions are still missing and the system still asks.
        if (!permissionRefused && !PermissionHelper.getInstance().hasPermissions(this)) {
            PermissionHelper.getInstance().requestPermissions(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the picker only when both the fragment and its picker exist. Otherwise
        // they are dropped.
        if (tabContentView != null && tabContentView.getImagePicker() != null) {
            tabContentView.getImagePicker().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("permission result", "asd");
        // Only request code 0 is handled here.
        if (requestCode == 0) {
            boolean ok = true;
            // One denied entry is enough to count as a failure. An empty grantResults array counts
            // as granted.
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    ok = false;
                    break;
                }
            }
            if (ok) {
                if (tabContentView == null) {
                } else if (tabContentView.getImagePicker() != null) {
                    tabContentView.getImagePicker().onRequestPermissionsResult(requestCode, permissions, grantResults);
                } else {
                    Log.e("image picker ", "null");
                }
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                // A denial asks again at once while the system still shows its dialog. After
                // "don't ask again" it would deny each request at once, so none is made.
                PermissionHelper.getInstance().requestPermissions(this);
            } else {
                permissionRefused = true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        requestPermissionIfNeeded();
    }
}
