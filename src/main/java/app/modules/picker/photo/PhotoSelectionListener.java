/*
 * Bridges PhotoListCallback to the picker's own method names. onCountChanged and onItemsConfirmed
 * forward to the two abstract methods. Any other PhotoListCallback methods are left for subclasses
 * to implement.
 */
package app.modules.picker.photo;

import app.model.PreviewItem;

import lib.picker.core.list.PhotoListCallback;

import java.util.List;

/**
 * The picker's side of the photo list's callback: the loaded count and the confirmed photos.
 */
public abstract class PhotoSelectionListener implements PhotoListCallback {
    public abstract void onSelectionCountChanged(Integer count);

    public abstract void onPhotosConfirmed(List<PreviewItem> selectedPhotos);

    @Override
    public void onCountChanged(int count) {
        // The int is boxed into an Integer on the way through.
        onSelectionCountChanged(count);
    }

    @Override
    public void onItemsConfirmed(List<PreviewItem> items) {
        onPhotosConfirmed(items);
    }
}
