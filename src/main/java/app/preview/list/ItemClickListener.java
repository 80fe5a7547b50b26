/*
 * Callback for a tapped preview photo or a cleared selection.
 */
package app.preview.list;

import app.model.PreviewItem;

public interface ItemClickListener {
    void onItemClicked(PreviewItem item);
    void onSelectionCleared();
}
