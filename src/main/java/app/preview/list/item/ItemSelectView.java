package app.preview.list.item;

import app.model.PreviewItem;
import b.g.a.d.d;

import java.util.List;

/**
 * View contract fed by ItemSelectPresenter and ListUpdateCallback.
 */
public interface ItemSelectView extends d {

    void showItems(List<PreviewItem> items);

    void setEmptyVisible(boolean visible);

    void setSelectedCount(int count);

    void setViewPagerSelectedItem(PreviewItem item);
}
