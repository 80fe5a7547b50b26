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
        return selectedItems.size() >= maxCount;
    }

    /** Adds the photo at the end; false when it is already selected or the selection is full. */
    public boolean add(PreviewItem item) {
        if (item == null || isFull() || indexOf(item) >= 0) {
            return false;
        }
        return selectedItems.add(item);
    }

    /** Removes the photo; false when it was not selected. */
    public boolean remove(PreviewItem item) {
        int index = indexOf(item);
        if (index < 0) {
            return false;
        }
        selectedItems.remove(index);
        return true;
    }
}
