package com.alvovia.imagepickers.preview.selectionview;

import a.b.c;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import app.resource.ViewIdRes;

import butterknife.Unbinder;

public class PreviewSelectionView_ViewBinding implements Unbinder {
    @UiThread
    public PreviewSelectionView_ViewBinding(PreviewSelectionView target, View source) {

        // recyclerView is filled from the hRecyclerView id. initView configures it right after
        // binding.
        target.recyclerView = c.b(source, ViewIdRes.hRecyclerView, "field 'recyclerView'", RecyclerView.class);
    }
}
