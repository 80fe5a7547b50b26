/*
 * Shows a horizontal strip of preview items, relays item taps to a registered listener, and serves
 * as the view side of an ItemSelectPresenter. Construction inflates the layout, binds the list and
 * installs a PreviewListAdapter whose own click listener highlights the tapped item before passing
 * it on. The presenter drives the view through showItems, setViewPagerSelectedItem,
 * setSelectedCount and setEmptyVisible, each of which changes the adapter or the list. Both the
 * click path and the attach hook read the callback field, so a callback set after attachment
 * misses the attach-time notice.
 */
package com.alvovia.imagepickers.preview.selectionview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.LayoutRes;
import app.model.PreviewItem;
import app.preview.list.ItemClickListener;
import app.preview.list.PreviewListAdapter;
import app.preview.list.item.ItemSelectPresenter;
import app.preview.list.item.ItemSelectView;

import butterknife.ButterKnife;

import com.hannesdorfmann.mosby3.mvp.layout.MvpRelativeLayout;

import java.util.List;

public class PreviewSelectionView extends MvpRelativeLayout<ItemSelectView, ItemSelectPresenter> implements ItemSelectView {

    public RecyclerView recyclerView;

    public PreviewListAdapter adapter;
    public ItemClickListener callback;

    @Override
    public ItemSelectPresenter createPresenter() {
        // Mosby calls this to get the presenter; each call logs and returns a fresh instance.
        Log.e("create presenter", "selection view");
        return new ItemSelectPresenter();
    }

    @Override
    public void setSelectedCount(int count) {
        // The count is used directly as an adapter position: a count of 3 scrolls smoothly until
        // position 3 is on screen.
        recyclerView.smoothScrollToPosition(count);
    }

    @Override
    public void setEmptyVisible(boolean visible) {
        // False gives INVISIBLE rather than GONE, so the hidden strip still keeps its space in the
        // layout.
        setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach tells the listener that the selection is cleared; with no callback
        // registered yet, the notice is skipped.
        if (callback != null) {
            callback.onSelectionCleared();
        }
    }

    @Override
    public void setViewPagerSelectedItem(PreviewItem item) {
        // Every row is rebound so that the old highlight and the new one both redraw.
        adapter.selectedItem = item;
        adapter.notifyDataSetChanged();
    }

    public void setCallback(ItemClickListener callback) {
        this.callback = callback;
    }

    @Override
    public void showItems(List<PreviewItem> list) {
        // The adapter keeps the given list itself, and the full rebind is what makes the new
        // content appear.
        adapter.items = list;
        adapter.notifyDataSetChanged();
    }


    public PreviewSelectionView(Context context) {
        super(context);
        initView();
    }

    public PreviewSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {

        RelativeLayout view = (RelativeLayout) View.inflate(getContext(), LayoutRes.preview_selection_view, null);
        addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Binding must follow addView, because the list is looked up by id among this view's
        // children.
        ButterKnife.bind(this, this);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PreviewListAdapter();
        adapter.context = getContext();
        adapter.itemClickListener = new ItemClickListener() {
            @Override
            public void onItemClicked(PreviewItem item) {
                // Taps are dropped until a callback is registered; otherwise the item is
                // highlighted first, so the listener sees the updated adapter.
                if (callback != null) {
                    setViewPagerSelectedItem(item);
                    callback.onItemClicked(item);
                }
            }

            @Override
            public void onSelectionCleared() {

            }
        };
        recyclerView.setAdapter(adapter);
    }
}
