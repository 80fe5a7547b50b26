/*
 * Shows photo items from ItemLoader in a vertical RecyclerView, with a confirm bar floating over
 * it while a selection exists. initViews inflates the layout, wires the confirm bar's callback and
 * builds the adapter with its listener. loadAllPhotos or loadBucketPhotos then fills the adapter
 * and attaches it. Selection state lives in the shared SelectionManager, which the adapter
 * listener reads to show or hide the bar. Counts and confirmed items go to the host's
 * PhotoListCallback, and a bucket tap opens ScrollGallaryActivity for a result with request code
 * 2.
 */
package com.alvovia.imagepickers.photolist;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.LayoutRes;
import app.resource.ViewIdRes;

import lib.picker.core.data.ItemLoader;
import lib.picker.core.data.SelectionManager;
import app.model.PreviewItem;
import lib.picker.core.tracking.CountTracker;
import lib.picker.core.list.PhotoListAdapter;
import lib.picker.core.list.PhotoListCallback;

import app.common.SelectionMarker;


import com.alvovia.imagepickers.photolist.selectionview.SelectionConfirmView;
import com.alvovia.imagepickers.preview.main.ScrollGallaryActivity;

import java.util.List;

public class PhotoListView extends RelativeLayout {
    /**
     * Hidden whenever the shared selection is empty; otherwise the adapter listener below shows it
     * with a refreshed count.
     */
    public SelectionConfirmView selectionConfirmView;

    public RecyclerView recyclerView;

    public PhotoListAdapter adapter;
    /**
     * Host callback for counts and confirmed items; it may stay null, and every use here checks
     * for that.
     */
    public PhotoListCallback callback;

    public PhotoListView(Context context) {
        super(context);
        initViews();
    }

    public PhotoListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    public final void initViews() {
        setBackgroundColor(Color.WHITE);
        RelativeLayout view = (RelativeLayout) View.inflate(getContext(), LayoutRes.photo_list_view, null);
        addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        selectionConfirmView = findViewById(ViewIdRes.selectionView);
        // Closing the bar clears the adapter's selection. Confirming hands the bar's items to the
        // host and then calls close(), which comes back to onSelectionClosed, so a confirm also
        // clears the selection.
        selectionConfirmView.setCallback(new SelectionMarker() {
            @Override
            public void onSelectionClosed() {
                adapter.clearSelection();
            }

            @Override
            public void onSelectionConfirmed(List<PreviewItem> items) {
                if (callback != null) {
                    callback.onItemsConfirmed(items);
                }
                selectionConfirmView.close();
            }
        });

        recyclerView = findViewById(ViewIdRes.recycleView);

        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is built here but only a load method attaches it to recyclerView, so the
        // list stays empty until one runs.
        adapter = new PhotoListAdapter(getContext());
        adapter.listener = new PhotoListCallback() {
            @Override
            public void onSelectionChanged() {

                List<PreviewItem> selectedItems = SelectionManager.getInstance().selectedItems;
                // A null list counts as zero, so the bar hides instead of calling size() on null.
                int selectedCount = (selectedItems == null ? 0 : selectedItems.size());
                if (selectedCount==0) {
                    selectionConfirmView.setVisibility(GONE);
                }else {
                    selectionConfirmView.setVisibility(VISIBLE);
                    selectionConfirmView.updateSelectionTitle();
                }
            }

            @Override
            public void onBucketClicked(String bucketId,int position) {
                // Walks the context chain because the view's context may wrap the Activity; if no
                // Activity is found, nothing opens.
                Activity activity = getActivity();
                if (activity != null) {
                    Intent intent = new Intent(activity, ScrollGallaryActivity.class);
                    // These keys, bucketID and position, are the ones ScrollGallaryActivity reads
                    // in onCreate.
                    intent.putExtra("bucketID", bucketId);
                    intent.putExtra("position", position);
                    activity.startActivityForResult(intent, 2);
                }
            }
        };
    }

    public void loadAllPhotos() {
        List<PreviewItem> items = ItemLoader.instance.loadAllItems(getContext());

        // The host hears the new count before the adapter's items are swapped.
        if (callback != null) {
            callback.onCountChanged(items.size());
        }

        // only the first load reports its count to the listener
        CountTracker countTracker = CountTracker.getInstance();
        int size = items.size();
        if (countTracker.firstLoad) {
            // The flag is cleared on the first load even when no listener is set, so a listener
            // set later never receives a count from here.
            countTracker.firstLoad = false;
            if (countTracker.listener != null) {
                countTracker.listener.onCountLoaded(size);
            }
        }

        // The adapter's items are replaced wholesale, and notifyDataSetChanged then redraws every
        // row.
        adapter.items = items;
        adapter.bucketId = "";
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void loadBucketPhotos(String bucketId) {
        List<PreviewItem> items = ItemLoader.instance.loadBucketItems(bucketId, getContext());

        if (callback != null) {
            callback.onCountChanged(items.size());
        }

        adapter.items = items;
        // Unlike loadAllPhotos, this path leaves CountTracker untouched, so it never fires
        // onCountLoaded.
        adapter.bucketId = bucketId;
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private Activity getActivity() {
        Log.e("start get activity","");
        Context context = getContext();
        // Each pass unwraps one layer through getBaseContext; reaching a context that is not a
        // ContextWrapper ends the loop and yields null.
        while (context instanceof ContextWrapper) {
            Log.e("get activity",context.getClass().toString());
            if (context instanceof Activity) {
                return (Activity)context;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }
        return null;
    }

    public void setCallback(PhotoListCallback callback) {
        this.callback = callback;
    }
}
