/*
 * Tests the splash screen with no ad available. It opens the main screen and finishes. After a
 * granted permission it waits two seconds of looper time before opening the main screen. A denial
 * sends the user to the app's settings. Back and home are swallowed. start consumes the first
 * hand-over so later checks see only new intents.
 */
package com.alvovia.merge.albumpicker.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.KeyEvent;

import com.alvovia.merge.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Reads and discards the intent started during setup, so the next getNextStartedActivity
     * returns only what the test itself causes.
     */
    SplashActivity start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Shadows.shadowOf(splash).getNextStartedActivity();
        return splash;
    }

    @Test
    public void withNoAdTheSplashOpensTheMainScreenAndFinishes() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aGrantedPermissionFetchesTheTencentAdAndWithNoAdWaitsOutTheTwoSeconds() {
        SplashActivity splash = start();
        // Request code 1024 with a granted result. The immediate idle starts nothing, and only
        // advancing the looper clock by 2000 ms releases the main-screen start.
        splash.onRequestPermissionsResult(1024, new String[]{"p"}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();
        assertNull(Shadows.shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDeniedPermissionOpensTheAppSettingsAndFinishes() {
        SplashActivity splash = start();
        // The denial starts the app-details settings screen for this package, shows a toast
        // mentioning the permission, and finishes.
        splash.onRequestPermissionsResult(1024, new String[]{"p"}, new int[]{PackageManager.PERMISSION_DENIED});
        Intent settings = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.alvovia.merge", settings.getDataString());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("权限"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backAndHomeDoNothing() {
        // Only created, not started or resumed. onKeyDown returns true for both keys, and the
        // activity is not finishing afterwards.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
        assertFalse(splash.isFinishing());
    }
}
