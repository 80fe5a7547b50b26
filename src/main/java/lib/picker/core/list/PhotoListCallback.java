/*
 * Declares four photo list events (selection changes, bucket clicks, counts and confirmed preview
 * items), each with an empty default body, so any event a listener does not override is simply
 * ignored.
 */
package lib.picker.core.list;

import app.model.PreviewItem;

import java.util.List;

/**
 * Events of the photo list. Each listener overrides the ones it handles.
 */
public interface PhotoListCallback {
    default void onSelectionChanged() {
    }

    default void onBucketClicked(String bucketId, int position) {
    }

    default void onCountChanged(int count) {
    }

    default void onItemsConfirmed(List<PreviewItem> items) {
    }
}
