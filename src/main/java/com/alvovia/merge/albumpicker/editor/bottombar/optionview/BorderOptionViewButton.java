/*
 * A selectable option button made from an inflated layout that holds an icon view and a title
 * view. When the button is created from XML, the constructor reads the title and the icon resource
 * from styled attributes before initView runs, so initView can apply them. The code-only
 * constructor skips that step and keeps the empty title and zero icon. select and deselect swap
 * the background, which serves as the selection highlight.
 */
package com.alvovia.merge.albumpicker.editor.bottombar.optionview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.ui.Styleable;
import app.device.util.DeviceUtils;

import butterknife.ButterKnife;

import com.alvovia.merge.R;

public class BorderOptionViewButton extends RelativeLayout {

    // region field view

    public ImageView imageButton;

    public TextView textTitle;

    // endregion

    // region data

    public String title = "";
    public int iconResId = 0;

    // endregion

    // region initialize

    public BorderOptionViewButton(Context context) {
        super(context);
        initView();
    }


    public BorderOptionViewButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // init attr
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.BorderOptionViewButton, 0, 0);
        try {
            // Index 1 is read as the title and index 0 as the icon resource. getString gives null
            // when the attribute is absent, which replaces the empty default.
            this.title = a.getString(1);
            this.iconResId = a.getResourceId(0, 0);
        } finally {
            // Recycling in finally releases the TypedArray even if a read throws.
            a.recycle();
        }

        initView();
    }

    // init
    public void initView() {
        RelativeLayout view = (RelativeLayout) View.inflate(getContext(), R.layout.editor_bottom_border_button, null);

        // Full width and a fixed height of 120 dp, converted to pixels for the current screen
        // density. The row is pinned to the parent's bottom.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DeviceUtils.dpToPx(120, getContext())
        );
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(view, layoutParams);

        ButterKnife.bind(this, this);

        // Zero means no icon was given, so the image from the layout stays as it is.
        if (iconResId != 0)
            imageButton.setImageResource(iconResId);

        textTitle.setText(title);
    }

    // endregion

    // region action

    public void select() {
        setBackgroundResource(R.drawable.border_button_bg);
    }

    public void deselect() {
        // Colour 0 is fully transparent, which removes the highlight drawable set by select.
        setBackgroundColor(0);
    }

    // endregion
}
