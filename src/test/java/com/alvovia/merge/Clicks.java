/*
 * A single static helper that clicks a view and then runs the main looper, so the click's
 * follow-up work is done before the caller checks anything.
 */
package com.alvovia.merge;

import android.view.View;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/**
 * Clicks on views whose listener is ButterKnife's DebouncingOnClickListener: its static "enabled"
 * flag comes back only when the main looper runs, and Robolectric drops queued runnables between
 * tests, so each click starts enabled and idles the looper after itself.
 */
public final class Clicks {
    public static void click(View view) throws Exception {
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so the receiver is null. Setting it before every click lets a
        // second click in one test register.
        enabled.setBoolean(null, true);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
