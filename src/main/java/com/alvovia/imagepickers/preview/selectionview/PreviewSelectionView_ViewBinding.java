/*
 * Fills PreviewSelectionView's recyclerView field, when ButterKnife.bind runs on it, from the
 * child whose id is ViewIdRes.hRecyclerView; a missing view, or one that is not a RecyclerView,
 * makes the lookup throw.
 */
package com.alvovia.imagepickers.preview.selectionview;


import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import app.resource.ViewIdRes;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PreviewSelectionView_ViewBinding implements Unbinder {
    @UiThread
    public PreviewSelectionView_ViewBinding(PreviewSelectionView target, View source) {

        target.recyclerView = Utils.findRequiredViewAsType(source, ViewIdRes.hRecyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
