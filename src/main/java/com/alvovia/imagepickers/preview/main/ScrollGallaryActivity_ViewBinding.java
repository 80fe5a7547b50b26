/*
 * ButterKnife binding for ScrollGallaryActivity that looks up each required view by id, assigns it
 * to the activity's public fields and attaches handlers. Page selections in the pager go to
 * pageChanged, and the Done and Back buttons both go to backClicked. ButterKnife.bind in onCreate
 * creates it, so every field is set before the rest of onCreate runs.
 */
package com.alvovia.imagepickers.preview.main;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import app.resource.ViewIdRes;

import butterknife.Unbinder;

import com.alvovia.imagepickers.preview.bottombar.BottomSelectionBar;
import com.alvovia.imagepickers.preview.selectionview.PreviewSelectionView;
import com.alvovia.imagepickers.preview.viewpager.ImageViewPager;

public class ScrollGallaryActivity_ViewBinding implements Unbinder {
    @UiThread
    public ScrollGallaryActivity_ViewBinding(ScrollGallaryActivity target, View view) {
        View viewPager = Utils.findRequiredView(view, ViewIdRes.viewPager, "field 'viewPager' and method 'pageChanged'");
        target.viewPager = Utils.castView(viewPager, ViewIdRes.viewPager, "field 'viewPager'", ImageViewPager.class);
        // Only onPageSelected does any work; scroll progress and scroll-state changes are ignored.
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each newly selected page runs the presenter's check and page handling through
                // pageChanged.
                target.pageChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        ((ViewPager) viewPager).addOnPageChangeListener(pageChangeListener);
        target.bottomSelectionBar = Utils.findRequiredViewAsType(view, ViewIdRes.bottomBar, "field 'bottomSelectionBar'", BottomSelectionBar.class);
        target.selectionView = Utils.findRequiredViewAsType(view, ViewIdRes.selectionView, "field 'selectionView'", PreviewSelectionView.class);
        target.navBar = Utils.findRequiredViewAsType(view, ViewIdRes.navBar, "field 'navBar'", RelativeLayout.class);
        View view2 = Utils.findRequiredView(view, ViewIdRes.btnDone, "field 'btnDone' and method 'backClicked'");
        target.btnDone = Utils.castView(view2, ViewIdRes.btnDone, "field 'btnDone'", Button.class);
        // DebouncingOnClickListener ignores a click that arrives before the previous one has
        // settled, so a quick double tap does not call backClicked twice.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.backClicked();
            }
        });
        target.textNav = Utils.findRequiredViewAsType(view, ViewIdRes.textNav, "field 'textNav'", TextView.class);
        // The back button gets no field; only its click handler is bound, and it shares
        // backClicked with Done.
        Utils.findRequiredView(view, ViewIdRes.btnBack, "method 'backClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.backClicked();
            }
        });
    }

    /**
     * Holds the listener registered on the pager above.
     */
    public ViewPager.OnPageChangeListener pageChangeListener;

    @Override
    public void unbind() {
    }
}
