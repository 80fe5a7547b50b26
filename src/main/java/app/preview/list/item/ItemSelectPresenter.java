/*
 * Pushes one item's state to an attached ItemSelectView: the value SelectionManager.indexOf
 * returns for it becomes the displayed count, and the pager is moved to that item.
 */
package app.preview.list.item;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.picker.core.data.SelectionManager;
import app.model.PreviewItem;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

public class ItemSelectPresenter extends MvpBasePresenter<ItemSelectView> {


    public void refreshItem(@Nullable PreviewItem item) {
        ifViewAttached(new ViewAction<ItemSelectView>() {

            @Override
            public void run(@NonNull ItemSelectView itemSelectView) {
                // Runs only while a view is attached; the item may be null.
                int count = SelectionManager.getInstance()
                        .indexOf(item);

                itemSelectView.setSelectedCount(count);

                itemSelectView.setViewPagerSelectedItem(item);
            }
        });
    }
}
