/*
 * A single photo row that inflates the item layout and keeps its image, check button and selection
 * label. setChecked and reset switch the row between the selected look, with the caller's index
 * text shown, and the plain look.
 */
package com.alvovia.imagepickers.photolist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lib.picker.core.DrawableRes;
import app.LayoutRes;
import app.resource.ViewIdRes;

public class PhotoListViewItem extends RelativeLayout {
    public ImageView imageView;
    public ImageButton selectButton;
    public TextView selectionText;

    public PhotoListViewItem(Context context) {
        super(context);
        initViews();
    }

    public PhotoListViewItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    public final void initViews() {
        RelativeLayout view = (RelativeLayout) View.inflate(getContext(), LayoutRes.image_item, null);
        addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView = findViewById(ViewIdRes.imageView);
        selectButton = findViewById(ViewIdRes.selectButton);
        selectionText = findViewById(ViewIdRes.selectionView);
    }

    public void setChecked(String selectionIndex) {
        // Each child is null-checked because findViewById returns null when the inflated layout
        // lacks that id.
        if (selectButton!=null) {
            selectButton.setImageResource(DrawableRes.image_check_sel);
        }
        if (selectionText!=null) {
            // Shows whatever text the caller passes as the selection index; no formatting happens
            // here.
            selectionText.setText(selectionIndex);
            selectionText.setVisibility(VISIBLE);
        }
    }

    public void reset() {
        if (selectButton!=null) {
            selectButton.setImageResource(DrawableRes.image_check_normal);
        }
        if (selectionText!=null) {
            selectionText.setText("");
            // INVISIBLE rather than GONE keeps the label's space, so the row does not shift
            // between its two states.
            selectionText.setVisibility(INVISIBLE);
        }
    }
}
