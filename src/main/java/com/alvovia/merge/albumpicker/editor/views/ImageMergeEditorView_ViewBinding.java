/*
 * Fills the editor's widget fields from the inflated layout when ButterKnife.bind(this, this) runs
 * in initViews, looking each one up by id. Each lookup fails with an exception that names the
 * field if its id is missing, so every id used here must exist in preview_image_view. unbind does
 * nothing, so the fields keep their views afterwards.
 */
package com.alvovia.merge.albumpicker.editor.views;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvovia.merge.R;
import com.alvovia.merge.albumpicker.editor.tabbar.EditorTabBar;

public class ImageMergeEditorView_ViewBinding implements Unbinder {
	@UiThread
	public ImageMergeEditorView_ViewBinding(ImageMergeEditorView target, View source) {
		target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field \'btnBack\'", ImageButton.class);
		target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field \'btnSave\'", Button.class);
		target.navView = Utils.findRequiredViewAsType(source, R.id.navigation, "field \'navView\'", RelativeLayout.class);
		target.captionMessage = Utils.findRequiredViewAsType(source, R.id.captionMessage, "field \'captionMessage\'", TextView.class);
		target.topButton = Utils.findRequiredViewAsType(source, R.id.topEditButton, "field \'topButton\'", ImageButton.class);
		// topSeparator is a plain View field, so it is not cast to a narrower type.
		target.topSeparator = Utils.findRequiredView(source, R.id.topSeparator, "field \'topSeparator\'");
		target.editorTabBar = Utils.findRequiredViewAsType(source, R.id.editorTabBar, "field \'editorTabBar\'", EditorTabBar.class);
	}

    @Override
    public void unbind() {
    }
}
