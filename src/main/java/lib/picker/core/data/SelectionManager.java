/*
 * A lazily created singleton that holds the selected photos in the order they were picked. That
 * order also gives each photo its displayed number, which is its index + 1. Membership is decided
 * by PreviewItem id. toggle does not check the limit, so callers check isFull first, as
 * PhotoListAdapter does.
 */
package lib.picker.core.data;

import app.model.PreviewItem;
import app.modules.main.panel.AlbumPanel;

import java.util.ArrayList;

/**
 * The one shared selection of photos, in the order they were picked, with its size limit.
 */
public class SelectionManager {
    public static SelectionManager instance;

    public ArrayList<PreviewItem> selectedItems = new ArrayList<>();
    /**
     * The default limit is 9; isFull compares the selection size against it.
     */
    public int maxCount = 9;
    /** Optional panel shown beside the album list; may stay null. */
    public AlbumPanel albumPanel;

    public static SelectionManager getInstance() {
        if (instance == null) {
            instance = new SelectionManager();
        }
        return instance;
    }

    public int indexOf(PreviewItem item) {
        return PreviewItem.indexOf(selectedItems, item);
    }

    public boolean isFull() {
        // Uses >=, so if maxCount is lowered below the current size, the selection still reports
        // full.
        return selectedItems.size() >= maxCount;
    }

    /** Takes a selected photo out (false) or adds one that is not at the end (true); the caller checks isFull. */
    public boolean toggle(PreviewItem item) {
        int index = indexOf(item);
        // A selected photo is removed, which moves every photo picked after it down by one number.
        if (index >= 0) {
            selectedItems.remove(index);
            return false;
        }
        // ArrayList.add always returns true, so an addition reports true.
        return selectedItems.add(item);
    }

    public boolean isSelected(PreviewItem item) {
        return indexOf(item) >= 0;
    }
}
