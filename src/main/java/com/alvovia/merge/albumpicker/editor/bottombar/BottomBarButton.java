/*
 * A compound bar button made of an image and a title, inflated from its own layout. The attribute
 * constructor reads the title and image resource from XML before initView, so initView can apply
 * them; the one-argument constructor keeps the defaults, an empty title and no image. Click
 * listeners set on the button are passed on to both children.
 */
package com.alvovia.merge.albumpicker.editor.bottombar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.ui.Styleable;

import butterknife.ButterKnife;

import com.alvovia.merge.R;

public class BottomBarButton extends RelativeLayout {

    public ImageButton imageButton;

    public TextView textTitle;

    /**
     * These defaults apply when no attributes are given; an image id of 0 means initView sets no
     * image.
     */
    public String title= "";
    public int imageResId = 0;

    public BottomBarButton(Context context) {
        super(context);
        initView();
    }

    public BottomBarButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.BottomBarButton, 0, 0);
        try {
            // styleable index 1 holds the title, index 0 the image resource
            title = typedArray.getString(1);
            imageResId = typedArray.getResourceId(0, 0);
        } finally {
            // Recycled in finally, so the array is returned to the system even if reading an
            // attribute fails.
            typedArray.recycle();
        }

        initView();
    }

    public void setImage(int resId) {
        if (imageButton != null) {
            imageButton.setImageResource(resId);
        }
    }

    public void setTitle(String text) {
        if (textTitle != null) {
            textTitle.setText(text);
        }
    }

    public void setTitle(int titleId) {
        if (textTitle != null) {
            textTitle.setText(titleId);
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        super.setOnClickListener(onClickListener);
        // The inner ImageButton handles touches itself, so without passing the listener on, taps
        // on the image would not reach it.
        if (imageButton != null) {
            imageButton.setOnClickListener(onClickListener);
        }
        if (textTitle!= null) {
            textTitle.setOnClickListener(onClickListener);
        }

    }

    public final void initView() {
        RelativeLayout view = (RelativeLayout) View.inflate(getContext(), R.layout.editor_bottom_bar_button, null);
        addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ButterKnife.bind(this, this);

        if (imageResId != 0) {
            imageButton.setImageResource(imageResId);
        }
        textTitle.setText(title);
    }
}
