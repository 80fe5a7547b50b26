package app.preview.list.item;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.picker.core.data.SelectionManager;
import app.model.PreviewItem;

public class ItemSelectPresenter extends b.g.a.d.b_2<ItemSelectView> {


    /**
     * Sets the count to the item's index in the shared selection and pages to the item. A null
     * item is passed through unchanged.
     */
    public void refreshItem(@Nullable PreviewItem item) {
        a(new b.g.a.d.b_2.a_2() {

            @Override
            public void a(@NonNull Object view) {
                ItemSelectView itemSelectView = (ItemSelectView) view;
                int count = SelectionManager.getInstance()
                        .indexOf(item);

                itemSelectView.setSelectedCount(count);

                itemSelectView.setViewPagerSelectedItem(item);
            }
        });
    }
}
