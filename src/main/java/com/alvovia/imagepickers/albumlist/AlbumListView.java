/*
 * A white, full-size list of albums that drops down from above and slides back up. It starts
 * invisible and flattened, and expand and collapse animate its vertical offset. loadAlbums fills a
 * vertical RecyclerView from AlbumRepository and wires row clicks, so a chosen album is marked,
 * the list slides away and the listener hears of the album.
 */
package com.alvovia.imagepickers.albumlist;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.modules.picker.album.AlbumAdapter;
import app.modules.picker.album.AlbumSelectionListener;
import app.modules.picker.model.AlbumItem;
import app.modules.picker.repository.AlbumRepository;

import java.util.List;

public class AlbumListView extends RelativeLayout {
    public AlbumSelectionListener callback;

    public RecyclerView recyclerView;
    public AlbumAdapter adapter;

    public AlbumListView(Context context) {
        super (context);
        init();
    }

    public AlbumListView(Context context, AttributeSet attributeSet) {
        super (context, attributeSet);
        init();
    }

    /**
     * Starts one full height above its place, restores the scale that init set to zero, then
     * slides down over 200 ms; with a measured height of 600 the offset runs from -600 to 0.
     */
    public void expand() {
        this.setVisibility(VISIBLE);
        this.setTranslationY(-getMeasuredHeight());
        this.setScaleY(1);
        this.setEnabled(true);
        ViewPropertyAnimator animator = this.animate();
        animator.setDuration(200).translationY(0);
    }

    /**
     * Disables the list and slides it up by its own height, leaving its visibility as it is and
     * only moving it out of place.
     */
    public void collapse() {
        this.setEnabled(false);
        ViewPropertyAnimator animator = this.animate();
        animator.setDuration(200).translationY(-getMeasuredHeight());
    }

    public final void init() {
        setBackgroundColor(Color.WHITE);
        /// Recyclerview ///
        recyclerView = new RecyclerView(getContext());
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        addView(recyclerView, new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        /// Initiate default status ///
        setVisibility(INVISIBLE);
        setScaleY(0);
        setTranslationY(0);
    }

    /**
     * Each call builds a new adapter, so any earlier selection mark is lost; the click handler
     * captures this call's album list.
     */
    public void loadAlbums() {
        final List<AlbumItem> albums = AlbumRepository.instance.loadAlbums(getContext());
        adapter = new AlbumAdapter(getContext());
        adapter.albums = albums;

        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        adapter.onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.selectedPosition = position;
                adapter.notifyDataSetChanged();
                collapse();

                // The bounds check keeps an out-of-range position from reaching the listener,
                // while the highlight and collapse above still run.
                if (position >= 0 && position < albums.size()
                    && callback != null) {
                    callback.onAlbumSelected(albums.get(position));
                }
            }
        };
    }

    public void setCallback(AlbumSelectionListener callback) {
        this.callback = callback;
    }
}
