package com.alvovia.merge.albumpicker.editor.views;

import a.b.c;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.alvovia.merge.R;

public class ImageMergeEditorItemView_ViewBinding implements Unbinder {
    /**
     * Runs inside ButterKnife.bind. The ids must exist in preview_item, because initViews attaches
     * listeners to these fields right after binding.
     */
    @UiThread
    public ImageMergeEditorItemView_ViewBinding(ImageMergeEditorItemView target, View source) {
        target.imageView = c.b(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.bottomButton = c.b(source, R.id.bottomEditButton, "field 'bottomButton'", ImageButton.class);
        target.bottomSeparator = c.a(source, R.id.bottomSeparator, "field 'bottomSeparator'");
        target.topButton = c.b(source, R.id.topEditButton, "field 'topButton'", ImageButton.class);
        target.topSeparator = c.a(source, R.id.topSeparator, "field 'topSeparator'");
    }

    @Override
    public void unbind() {
        // The bound views are not released.
    }
}
