/*
 * Gives the picker the context held in ContextHolder, or null when no holder exists or its context
 * has already been collected.
 */
package app.modules.merge.picker;

import android.content.Context;

import app.modules.picker.PickerCallback;
import app.modules.picker.holder.ContextHolder;

/**
 * The merge app's picker callback: the editor opens from the picker's own context.
 */
public class MergePickerDelegate implements PickerCallback {
    @Override
    public Context getActivityContext() {
        return ContextHolder.instance == null ? null : ContextHolder.instance.context.get();
    }
}
