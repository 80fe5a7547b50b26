package app.common;

import app.model.PreviewItem;

import java.util.List;

/**
 * What the confirm bar reports: closed, or confirmed with the selected photos.
 */
public interface SelectionMarker {
    void onSelectionClosed();

    void onSelectionConfirmed(List<PreviewItem> items);
}
