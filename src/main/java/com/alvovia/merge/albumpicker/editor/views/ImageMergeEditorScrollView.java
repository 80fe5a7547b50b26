/*
 * A `ScrollView` whose scrolling can be switched off. While it is off, the view neither intercepts
 * nor handles touches, so gestures go to its children. The editor's item views turn it off when a
 * crop starts. Only `setEnableScrolling` turns it back on.
 */
package com.alvovia.merge.albumpicker.editor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ImageMergeEditorScrollView extends ScrollView {

    /**
     * Starts true. `disableScrolling` and `setEnableScrolling` are the only writers.
     */
    public boolean scrollingEnabled = true;

    public ImageMergeEditorScrollView(Context context) {
        super(context);
    }

    public ImageMergeEditorScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void disableScrolling() {
        setEnableScrolling(false);
    }

    public boolean isScrollingEnabled() {
        return scrollingEnabled;
    }

    public void setEnableScrolling(boolean enable) {
        scrollingEnabled = enable;
    }

    /**
     * Returning false while disabled means the view never takes a gesture away from a child, so a
     * drag inside a row is not turned into a scroll.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isScrollingEnabled()) {
            return super.onInterceptTouchEvent(ev);

        } else {
            return false;
        }
    }

    /**
     * Returning false while disabled consumes nothing, so the view does not scroll and the event
     * goes back up to the parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isScrollingEnabled()) {
            return super.onTouchEvent(ev);

        } else {
            return false;
        }
    }
}
