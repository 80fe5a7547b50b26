/*
 * View contract for the selected-photos strip: its items, empty state, count and pager position.
 */
package app.preview.list.item;

import app.model.PreviewItem;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

public interface ItemSelectView extends MvpView {

    void showItems(List<PreviewItem> items);

    void setEmptyVisible(boolean visible);

    void setSelectedCount(int count);

    void setViewPagerSelectedItem(PreviewItem item);
}
