/*
 * Static slot for a weakly held context; readers must check both instance and the referent for
 * null.
 */
package app.modules.picker.holder;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * The context of the picker built last, held weakly so that a destroyed activity is not kept.
 */
public class ContextHolder {
    public static ContextHolder instance;

    public WeakReference<Context> context;
}
