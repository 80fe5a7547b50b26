package app.modules.picker.holder;

import android.content.Context;

/**
 * The context of the picker built last.
 */
public class ContextHolder {
    public static ContextHolder instance;

    public Context context;
}
