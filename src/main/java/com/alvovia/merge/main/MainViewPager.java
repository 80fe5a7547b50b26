/*
 * ViewPager that applies a parallax transformer to its pages and never intercepts touches, so
 * swipes go to the child views. Page changes are left to code such as the tab listener calling
 * setCurrentItem.
 */
package com.alvovia.merge.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class MainViewPager extends ViewPager {
    public MainViewPager(@NonNull Context context) {
        super(context);
        setPageTransformer(false, new ParallaxPageTransformer());
    }

    public MainViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, new ParallaxPageTransformer());
    }

    public static class ParallaxPageTransformer implements PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            // Position 0 is the centered page, so it keeps offset 0.
            int offset = 0;
            if (position < 0) {
                // Scrolls content by the page's own displacement. At width 1000 and position -0.3
                // the scrollX is -300, so the content stays on screen while the page edge slides
                // left.
                offset = (int)(page.getWidth() * position);
            } else if (position > 0) {
                // The double negation gives a positive offset. At width 1000 and position 0.3 the
                // scrollX is 300, which holds the incoming page's content in place as its edge
                // slides in.
                offset = -(int)(page.getWidth() * -position);
            }
            page.setScrollX(offset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Always false, so the pager never takes a drag from its children.
        return false;
    }
}
