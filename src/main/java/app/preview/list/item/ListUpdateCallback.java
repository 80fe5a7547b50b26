/*
 * ViewAction that, when run against an attached ItemSelectView, shows the shared selection list
 * and sets the empty-state visibility from its size.
 */
package app.preview.list.item;

import androidx.annotation.NonNull;

import lib.picker.core.data.SelectionManager;
import app.model.PreviewItem;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.util.List;

public class ListUpdateCallback implements MvpBasePresenter.ViewAction<ItemSelectView> {

    public ListUpdateCallback(ItemSelectPresenter presenter) {

    }

    @Override
    public void run(@NonNull ItemSelectView itemSelectView) {

        // Read from the singleton at run time, so each run reflects the selection as it is then.
        List<PreviewItem> selectedItems = SelectionManager.getInstance().selectedItems;
        itemSelectView.showItems(selectedItems);
        itemSelectView.setEmptyVisible(selectedItems.size() != 0);

    }
}
