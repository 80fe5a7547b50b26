/*
 * A compound view that inflates a fixed layout holding an icon and a title, then fills them from
 * label and iconResId. The attribute constructor reads both values from XML before calling init,
 * so init must run after they are set; the plain constructor leaves label empty and iconResId at
 * 0, so no icon is set.
 */
package com.alvovia.merge.albumpicker.result;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.ui.Styleable;

import com.alvovia.merge.R;

public class ResultActionButton extends RelativeLayout {
    public String label = "";
    public int iconResId = 0;
    public ImageView iconView;
    public TextView titleView;
    public ResultActionButton(Context context) {
        super(context);
        init();
    }

    public ResultActionButton(Context context, AttributeSet attrs){
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.ResultActionButton, 0, 0);
        try {
            // Attribute 1 is the title text, attribute 0 the icon resource
            label = a.getString(1);
            // A missing icon attribute yields the default 0, which init treats as no icon and
            // leaves the image view untouched.
            iconResId = a.getResourceId(0, 0);
        } finally {
            // Recycling in finally releases the TypedArray even if one of the reads throws.
            a.recycle();
        }
        init();
    }

    public final void init() {
        RelativeLayout view = (RelativeLayout) View.inflate(this.getContext(), R.layout.result_action_button, null);
        // The inflated root is added as a full-size child, so the findViewById calls below search
        // through it.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.iconView = findViewById(R.id.iconView);
        this.titleView = findViewById(R.id.titleView);
        titleView.setText(label);
        if (iconResId  != 0) {
            iconView.setImageResource(iconResId);
        }
    }
}
