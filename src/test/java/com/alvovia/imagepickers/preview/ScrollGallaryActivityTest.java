/*
 * Tests the full-screen preview activity, which is opened with a bucketID and position extra. They
 * cover paging and the counter, the check button and its icon, the strip of selected photos,
 * hiding the bars, the done result, and the presenter's range and view checks. Each test starts
 * with a cleared SelectionManager and the same three fake photos. The open helper keeps the
 * controller so that a test can later take the activity through destroy.
 */
package com.alvovia.imagepickers.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import app.model.PreviewItem;
import app.preview.selection.SelectionPresenter;

import com.alvovia.imagepickers.preview.main.ScrollGallaryActivity;
import com.alvovia.merge.Clicks;
import com.alvovia.merge.FakeMediaStore;

import lib.picker.core.DrawableRes;
import lib.picker.core.data.ItemLoader;
import lib.picker.core.data.SelectionManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ScrollGallaryActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    ActivityController<ScrollGallaryActivity> controller;
    ScrollGallaryActivity activity;

    @Before
    public void setUp() throws Exception {
        SelectionManager.instance = null;
        FakeMediaStore media = FakeMediaStore.install();
        media.addPhoto(folder.getRoot(), "Camera", 100, 40, 30);
        media.addPhoto(folder.getRoot(), "Other", 300, 40, 30);
        media.addPhoto(folder.getRoot(), "Camera", 200, 40, 30);
    }

    /**
     * An empty bucket pages over all photos, in the same newest-first order as the picker:
     * Other300, Camera200, Camera100.
     */
    void open(String bucket, int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScrollGallaryActivity.class)
                .putExtra("bucketID", bucket).putExtra("position", position);
        controller = Robolectric.buildActivity(ScrollGallaryActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        activity = controller.get();
    }

    @Test
    public void pagesTheBucketFromTheTappedPhotoAndTheNavFollows() {
        // Camera holds two photos and position 1 is the second, so the counter, which starts at 1,
        // reads "2/2".
        open("Camera", 1);
        assertEquals(2, activity.pagerAdapter.getCount());
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals("2/2", activity.textNav.getText().toString());
        activity.viewPager.setCurrentItem(0);
        assertEquals("1/2", activity.textNav.getText().toString());
    }

    /**
     * getDrawable returns a new object on each call, so the check compares constant states to tell
     * whether the button shows the checked resource.
     */
    boolean checkedIconShows() {
        return activity.getDrawable(DrawableRes.image_check_sel).getConstantState()
                .equals(activity.bottomSelectionBar.buttonSelect.getDrawable().getConstantState());
    }

    @Test
    public void pagingAwayAndBackKeepsTheSelectionCheckedAndHighlighted() {
        open("", 0);
        // Selects the photo on page 0; after paging away and back it must still be the only
        // selection, shown checked and highlighted in the strip.
        activity.bottomSelectionBar.buttonSelect.performClick();
        PreviewItem a = SelectionManager.getInstance().selectedItems.get(0);
        activity.viewPager.setCurrentItem(1);
        assertFalse(checkedIconShows());
        activity.viewPager.setCurrentItem(0);
        assertEquals(1, SelectionManager.getInstance().selectedItems.size());
        assertTrue(checkedIconShows());
        assertEquals(a, activity.selectionView.adapter.selectedItem);
        assertEquals(1, activity.selectionView.adapter.getItemCount());
    }

    @Test
    public void openingOnASelectedPhotoShowsItChecked() {
        // Index 0 of all items is the same photo as page 0, so the page opens already checked.
        SelectionManager.getInstance().toggle(ItemLoader.instance.loadAllItems(RuntimeEnvironment.getApplication()).get(0));
        open("", 0);
        assertEquals(1, SelectionManager.getInstance().selectedItems.size());
        assertTrue(checkedIconShows());
    }

    @Test
    public void theCheckButtonTogglesTheShownPhotoInAndOutOfTheStrip() {
        // Position 1 is Camera200; the first click adds it, the second removes it, and the label
        // next to the button toggles it back.
        open("", 1);
        activity.bottomSelectionBar.buttonSelect.performClick();
        // This is the live list, so the later size checks see each toggle.
        ArrayList<PreviewItem> selected = SelectionManager.getInstance().selectedItems;
        assertEquals(1, selected.size());
        assertTrue(selected.get(0).path.endsWith("Camera200.jpg"));
        assertEquals(1, activity.selectionView.adapter.getItemCount());
        assertEquals(View.VISIBLE, activity.selectionView.getVisibility());
        activity.bottomSelectionBar.buttonSelect.performClick();
        assertEquals(0, selected.size());
        assertFalse(checkedIconShows());
        activity.bottomSelectionBar.textViewSelect.performClick();
        assertEquals(1, selected.size());
        assertTrue(checkedIconShows());
    }

    @Test
    public void tappingAStripPhotoPagesToIt() {
        open("", 0);
        // Selects the photo on page 2 and refreshes, so the strip shows it; tapping it in the
        // strip should page there and highlight it without changing the selection.
        SelectionManager.getInstance().toggle(activity.getPresenter().selectedItems.get(2));
        activity.refreshItems();
        PreviewItem tapped = SelectionManager.getInstance().selectedItems.get(0);
        activity.selectionView.adapter.itemClickListener.onItemClicked(tapped);
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertEquals(1, SelectionManager.getInstance().selectedItems.size());
        assertEquals(tapped, activity.selectionView.adapter.selectedItem);
    }

    @Test
    public void tappingAStripPhotoOfAnotherAlbumKeepsThePage() {
        // The selected photo is from Other, which is not among the Camera pages, so tapping it in
        // the strip leaves the pager where it was.
        SelectionManager.getInstance().toggle(ItemLoader.instance.loadBucketItems("Other", RuntimeEnvironment.getApplication()).get(0));
        open("Camera", 1);
        activity.selectionView.adapter.itemClickListener.onItemClicked(SelectionManager.getInstance().selectedItems.get(0));
        assertEquals(1, activity.viewPager.getCurrentItem());
    }

    @Test
    public void tappingAPageHidesAndShowsTheBars() {
        open("", 0);
        // A null view is enough; the first tap hides the bars and turns the status bar black, and
        // the second shows them again.
        activity.pagerAdapter.clickListener.onClick(null);
        assertTrue(activity.barsHidden);
        assertEquals(Color.BLACK, activity.getWindow().getStatusBarColor());
        activity.pagerAdapter.clickListener.onClick(null);
        assertEquals(false, activity.barsHidden);
    }

    @Test
    public void doneEndsWithTheSelection() throws Exception {
        open("", 0);
        SelectionManager.getInstance().toggle(activity.getPresenter().selectedItems.get(0));
        Clicks.click(activity.btnDone);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        // The result carries the selection under "photo".
        ArrayList<PreviewItem> photos = Shadows.shadowOf(activity).getResultIntent().getParcelableArrayListExtra("photo");
        assertEquals(1, photos.size());
    }

    @Test
    public void presenterIgnoresOutOfRangePositionsAndAGoneView() {
        open("", 0);
        SelectionPresenter presenter = activity.getPresenter();
        // 7 is past the three items and -1 is negative, so neither call changes the selection.
        presenter.onItemSelected(7);
        presenter.onItemChecked(-1);
        assertEquals(0, SelectionManager.getInstance().selectedItems.size());
        // After destroy the presenter holds no view, but selecting still works without one.
        controller.pause().stop().destroy();
        assertNull(presenter.getView());
        presenter.onItemSelected(0);
        assertEquals(1, SelectionManager.getInstance().selectedItems.size());
    }

    @Test
    public void aFullSelectionShowsTheLimitToast() {
        open("", 0);
        // A maximum of 0 puts every selection over the limit, so the item is refused and the toast
        // names the 0.
        SelectionManager.getInstance().maxCount = 0;
        activity.getPresenter().onItemSelected(0);
        assertEquals("最多只能选择0张图片", ShadowToast.getTextOfLatestToast());
        assertEquals(0, SelectionManager.getInstance().selectedItems.size());
    }
}
