/*
 * Screen contract for the picker pager: its items, the selected state, the page indicator, and
 * updates to the selected-photos strip.
 */
package app.preview.selection;

import androidx.annotation.Nullable;

import app.model.PreviewItem;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

public interface SelectionView extends MvpView {
    void setItems(List<PreviewItem> selectedItems);
    void showSelected();
    void showUnselected();
    void updateIndicator(int position, int total);
    void addItem(@Nullable PreviewItem item);
    void refreshItems();
    void removeItem(PreviewItem item);
    void scrollToPage(int position);
}
