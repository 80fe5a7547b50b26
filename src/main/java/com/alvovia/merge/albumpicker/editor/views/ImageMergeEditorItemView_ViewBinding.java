/*
 * Looks up the image view, the two edit buttons and the two separators among the source view's
 * children by id. It assigns them to the target's public fields, and each lookup fails if its id
 * is absent.
 */
package com.alvovia.merge.albumpicker.editor.views;


import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvovia.merge.R;

public class ImageMergeEditorItemView_ViewBinding implements Unbinder {
    @UiThread
    public ImageMergeEditorItemView_ViewBinding(ImageMergeEditorItemView target, View source) {
        // The field description strings are used only in the error raised when a required view is
        // not found or has the wrong type.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.bottomButton = Utils.findRequiredViewAsType(source, R.id.bottomEditButton, "field 'bottomButton'", ImageButton.class);
        target.bottomSeparator = Utils.findRequiredView(source, R.id.bottomSeparator, "field 'bottomSeparator'");
        target.topButton = Utils.findRequiredViewAsType(source, R.id.topEditButton, "field 'topButton'", ImageButton.class);
        target.topSeparator = Utils.findRequiredView(source, R.id.topSeparator, "field 'topSeparator'");
    }

    @Override
    public void unbind() {
        // The bound views are not released.
    }
}
