/*
 * Presenter for the full-screen picker pager. loadItems fills selectedItems with either every
 * photo or one bucket's photos and hands them to the view; the other methods take a pager
 * position, look the photo up in that list and report selection state, toggles and the page
 * indicator back to the view. selectedItems is null until loadItems runs, so the position-based
 * methods depend on it having been called first.
 */
package app.preview.selection;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resource.StringRes;
import lib.picker.core.data.ItemLoader;
import lib.picker.core.data.SelectionManager;
import app.model.PreviewItem;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.util.List;

public class SelectionPresenter extends MvpBasePresenter<SelectionView> {
    /**
     * Used for loading photos, resolving the limit message and showing the toast.
     */
    @NonNull public Context context;

    /**
     * Holds the loaded photos shown in the pager, not the shared selection kept by
     * SelectionManager.
     */
    public List<PreviewItem> selectedItems;

    public SelectionPresenter(Context context) {
        this.context = context;
    }

    /**
     * Out-of-range positions are ignored. A photo in the shared selection shows as checked and is
     * handed to the view's strip.
     */
    public void onItemChecked(int position) {
        if(position < 0 || position >= selectedItems.size()) {
            return;
        }

        PreviewItem checkedItem = selectedItems.get(position);

        SelectionView view = getView();
        if(view == null) {
            return;
        }

        if(SelectionManager.getInstance().isSelected(checkedItem)) {
            view.showSelected();
            view.removeItem(checkedItem);
        } else {
            view.showUnselected();
        }
    }

    public void onItemSelected(int position) {
        // When the shared selection is full a toast is shown, built by formatting the
        // selection_exceed string with maxCount, and nothing is toggled.
        if(SelectionManager.getInstance().isFull()) {
            String message = context.getString(StringRes.selection_exceed);
            message = String.format(message, SelectionManager.getInstance().maxCount);
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            return;
        }

        if(position < 0 || position >= selectedItems.size()) {
            return;
        }

        PreviewItem selectedItem = selectedItems.get(position);

        // toggle returns whether the photo is selected after the call.
        boolean selected = SelectionManager.getInstance().toggle(selectedItem);

        SelectionView view = getView();
        if(view == null) {
            return;
        }

        // The strip is refreshed whether the photo went in or out, as long as the view still exists.
        view.refreshItems();

        if(selected) {
            view.showSelected();
            view.addItem(selectedItem);
        } else {
            view.showUnselected();
        }
    }

    public void onPageSelected(int position) {
        SelectionView view = getView();
        if(view == null) {
            return;
        }

        // Positions are zero-based, so page 0 of 12 photos is shown as 1 of 12.
        view.updateIndicator(
                position + 1,
                selectedItems.size());
    }

    public void loadItems(@Nullable String currentId) {
        // A null or empty id means no bucket was chosen, so every photo is loaded.
        if(currentId == null || currentId.length() == 0){
            selectedItems = ItemLoader.instance.loadAllItems(context);
        } else {
            selectedItems = ItemLoader.instance.loadBucketItems(currentId, context);
        }


        SelectionView view = getView();
        if(view != null) {
            view.setItems(selectedItems);
        }
    }
}
