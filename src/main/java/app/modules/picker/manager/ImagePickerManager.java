/*
 * A lazily created singleton holding the app's PickerCallback. delegate stays null until the app
 * assigns it, so readers have to check it.
 */
package app.modules.picker.manager;

import app.modules.picker.PickerCallback;

/**
 * Holds the app's picker callback, which the picker page hands to its ImagePickerView.
 */
public class ImagePickerManager {
    public static ImagePickerManager instance;

    public PickerCallback delegate;

    public static ImagePickerManager getInstance() {
        if (instance == null) {
            instance = new ImagePickerManager();
        }
        return instance;
    }
}
