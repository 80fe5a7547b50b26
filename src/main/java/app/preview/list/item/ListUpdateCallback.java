package app.preview.list.item;

import androidx.annotation.NonNull;

import lib.picker.core.data.SelectionManager;
import app.model.PreviewItem;

import java.util.List;

/**
 * Pushes the shared selection list to the view. The presenter argument is not stored.
 */
public class ListUpdateCallback implements b.g.a.d.b_2.a_2 {

    public ListUpdateCallback(ItemSelectPresenter presenter) {

    }

    @Override
    public void a(@NonNull Object view) {
        // Unchecked cast, so the view must be an ItemSelectView.
        ItemSelectView itemSelectView = (ItemSelectView) view;

        List<PreviewItem> selectedItems = SelectionManager.getInstance().selectedItems;
        itemSelectView.showItems(selectedItems);
        itemSelectView.setEmptyVisible(selectedItems.size() != 0);

    }
}
