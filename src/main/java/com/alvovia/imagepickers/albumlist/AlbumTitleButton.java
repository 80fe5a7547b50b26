/*
 * A title with an arrow that toggles between expanded and collapsed. Taps on the title, the arrow
 * or the whole control all go through toggle, which reads the expanded flag and calls expand or
 * collapse. Each of those flips the flag, swaps the arrow icon and then runs the matching
 * listener, which the owner must set beforehand.
 */
package com.alvovia.imagepickers.albumlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lib.picker.core.DrawableRes;
import app.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIdRes;

public class AlbumTitleButton extends RelativeLayout {
    public TextView titleText;
    public ImageButton arrowButton;

    public OnClickListener expandClickListener;
    public OnClickListener shrinkClickListener;
    /**
     * Starts false, so the first tap expands.
     */
    public boolean expanded = false;

    public AlbumTitleButton(Context context) {
        super (context);
        initViews();
    }

    public AlbumTitleButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    /**
     * Throws if setExpandClicked was never called, since the listener is used without a null
     * check.
     */
    public void expand() {
        expanded = true;
        arrowButton.setImageResource(DrawableRes.arrow_up);
        expandClickListener.onClick(this);
    }

    /**
     * ImagePickerView also calls this directly after an album is picked, so the shrink listener
     * runs then too and must already be set.
     */
    public void collapse() {
        expanded = false;
        arrowButton.setImageResource(DrawableRes.arrow_down);
        shrinkClickListener.onClick(this);
    }

    public final void initViews() {
        RelativeLayout layout = (RelativeLayout) View.inflate(getContext(), LayoutRes.compund_button, null);
        addView(layout, new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        /// TextView ///
        titleText = layout.findViewById(ViewIdRes.textTitle);
        // Starts on the all-albums string until setTitle replaces it.
        titleText.setText(StringRes.album_all);
        titleText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(AlbumTitleButton.this);
            }
        });

        /// ImageButton ///
        arrowButton = layout.findViewById(ViewIdRes.imageButton);
        arrowButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(AlbumTitleButton.this);
            }
        });

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(AlbumTitleButton.this);
            }
        });
    }

    public void setExpandClicked(OnClickListener listener) {
        this.expandClickListener = listener;
    }

    public void setShrinkClicked(OnClickListener listener) {
        this.shrinkClickListener = listener;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * Static but acts only on the button passed in: a collapsed button expands and an expanded one
     * collapses.
     */
    public static void toggle(AlbumTitleButton btn) {
        if (!btn.expanded) {
            btn.expand();
        } else {
            btn.collapse();
        }
    }
}
