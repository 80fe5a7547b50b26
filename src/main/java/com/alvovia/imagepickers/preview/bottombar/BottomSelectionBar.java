/*
 * A bottom bar for the preview screen with one select toggle. ButterKnife fills its button and
 * label fields, and showSelected and showUnselected swap the button's check drawable. One click
 * listener serves both the button and the label.
 */
package com.alvovia.imagepickers.preview.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lib.picker.core.DrawableRes;
import app.LayoutRes;

import butterknife.ButterKnife;

public class BottomSelectionBar extends RelativeLayout {

    public ImageButton buttonSelect;
    public TextView textViewSelect;

    public BottomSelectionBar(Context context) {
        super(context);
        initViews();
    }

    public BottomSelectionBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    public final void initViews() {
        RelativeLayout view = (RelativeLayout) View.inflate(getContext(), LayoutRes.preview_bottom_bar, null);
        addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Fills buttonSelect and textViewSelect through BottomSelectionBar_ViewBinding; both
        // fields are null before this call.
        ButterKnife.bind(this, this);
    }

    public void showSelected() {
        // The null checks only matter if binding has not run; after binding, both fields are set.
        if (buttonSelect!=null) {
            buttonSelect.setImageResource(DrawableRes.image_check_sel);
        }
    }

    public void showUnselected() {
        if (buttonSelect!=null) {
            buttonSelect.setImageResource(DrawableRes.image_check_normal);
        }
    }

    /**
     * The same listener goes on both views, so a tap on the icon or on its text does the same
     * thing.
     */
    public void setOnSelectionClicked(OnClickListener listener) {
        if (buttonSelect!=null) {
            buttonSelect.setOnClickListener(listener);
        }
        if (textViewSelect!=null) {
            textViewSelect.setOnClickListener(listener);
        }
    }
}
