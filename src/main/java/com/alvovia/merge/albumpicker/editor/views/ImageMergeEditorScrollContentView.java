/*
 * A `RelativeLayout` whose measured height is set by the caller instead of taken from its
 * children.
 */
package com.alvovia.merge.albumpicker.editor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ImageMergeEditorScrollContentView extends RelativeLayout {

    /**
     * Zero until `setExpectedHeight` is called, so the view measures zero tall before then.
     */
    public int expectedHeight;

    public ImageMergeEditorScrollContentView(Context context) {
        super(context);
    }

    public ImageMergeEditorScrollContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The children are still measured by the superclass call, but this view's own height is
        // then replaced by `expectedHeight`.
        setMeasuredDimension(widthMeasureSpec, expectedHeight);
    }

    public void setExpectedHeight(int expectedHeight) {
        this.expectedHeight = expectedHeight;
        // A new layout pass is requested so the new height takes effect at the next measure.
        requestLayout();
    }
}
