/*
 * A ViewPager subclass with the two standard constructors; the AttributeSet constructor is the one
 * used when the pager is created from layout XML.
 */
package com.alvovia.imagepickers.preview.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The preview's pager, one page per photo.
 */
public class ImageViewPager extends ViewPager {
    public ImageViewPager(Context context) {
        super(context);
    }

    public ImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
