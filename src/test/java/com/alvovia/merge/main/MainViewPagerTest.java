/*
 * Checks MainViewPager under Robolectric. Its ParallaxPageTransformer must scroll a page's content
 * sideways in step with the page's position, and the pager must never intercept touches. The
 * expected scrolls equal position times page width, so -0.5 × 1080 gives -540.
 */
package com.alvovia.merge.main;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainViewPagerTest {
    @Test
    public void parallaxScrollsPagesByTheirOffsetAndNeverInterceptsTouches() {
        MainViewPager pager = new MainViewPager(RuntimeEnvironment.getApplication());
        View page = new View(RuntimeEnvironment.getApplication());
        // The page needs a real width, 1080, because the expected scrolls of ±540 are half of it;
        // with no layout the width would be 0.
        page.layout(0, 0, 1080, 100);
        MainViewPager.ParallaxPageTransformer transformer = new MainViewPager.ParallaxPageTransformer();
        transformer.transformPage(page, -0.5f);
        assertEquals(-540, page.getScrollX());
        transformer.transformPage(page, 0.5f);
        assertEquals(540, page.getScrollX());
        transformer.transformPage(page, 0f);
        assertEquals(0, page.getScrollX());
        // A null event is passed, so this passes only if the override returns false without
        // reading the event.
        assertEquals(false, pager.onInterceptTouchEvent(null));
    }
}
