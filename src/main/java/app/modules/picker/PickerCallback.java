/*
 * Lets the picker ask the host app for a context to start the editor from.
 */
package app.modules.picker;

import android.content.Context;

/**
 * What the picker needs from the app: the context to open the editor from.
 */
public interface PickerCallback {
    Context getActivityContext();
}
