/*
 * Exercises the long-image editor on two real photos served by FakeMediaStore. The photos are
 * handed to EditorActivity in a Bundle. The tests cover row sizing, seam selection and dragging
 * with clamping, the caption, ruler, scale and border options, the tab bar, and saving to the
 * camera folder or failing to. touch feeds synthetic events straight to the editor view.
 * Clicks.click is used for buttons that need the looper run after them. Saves complete
 * asynchronously, so those tests poll the looper with a deadline.
 */
package com.alvovia.merge.albumpicker.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.merge.albumpicker.editor.bitmap.ImageMergeUtils;
import app.model.PreviewItem;

import com.alvovia.merge.Clicks;
import com.alvovia.merge.FakeMediaStore;
import com.alvovia.merge.R;
import com.alvovia.merge.albumpicker.editor.views.ImageMergeEditorItemView;
import com.alvovia.merge.albumpicker.editor.views.ImageMergeEditorView;
import com.alvovia.merge.albumpicker.result.ResultActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorActivityTest {
    /**
     * Holds the photo files; JUnit deletes the folder after every test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    EditorActivity activity;
    ImageMergeEditorView editor;

    @Before
    public void setUp() throws Exception {
        // A fresh provider, and so an empty table, for each test.
        FakeMediaStore media = FakeMediaStore.install();
        ArrayList<PreviewItem> photos = new ArrayList<>();
        // A 400x300 photo in bucket "a" and a 400x600 photo in bucket "b". Their rows should be
        // 3/4 and 3/2 of the editor's width tall.
        photos.add(new PreviewItem(1, media.addPhoto(folder.getRoot(), "a", 1, 400, 300)));
        photos.add(new PreviewItem(2, media.addPhoto(folder.getRoot(), "b", 2, 400, 600)));
        Bundle bundle = new Bundle();
        // The list goes under "photoList" inside a Bundle, and that Bundle goes into the intent
        // under "photo".
        bundle.putParcelableArrayList("photoList", photos);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorActivity.class).putExtra("photo", bundle);
        activity = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        editor = activity.previewView;
    }

    /**
     * Calls onTouchEvent directly with x fixed at 10 and a down time of 0. Rows sit below navView,
     * so the tests add navView's height to a row's y to touch it.
     */
    void touch(int action, float y) {
        editor.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, y, 0));
    }

    @Test
    public void showsOneRowPerPhotoAsWideAsTheEditorAndBackCloses() {
        assertEquals(2, editor.itemViews.size());
        int width = editor.getWidth();
        // Integer arithmetic: an editor 360 px wide would give rows of 270 and 540 px.
        assertEquals(width * 300 / 400, editor.itemViews.get(0).getLayoutParams().height);
        assertEquals(width * 600 / 400, editor.itemViews.get(1).getLayoutParams().height);
        editor.btnBack.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRowsBottomButtonSelectsItsSeamAndDraggingMovesTheLowerRowsUpWithinLimits() {
        ImageMergeEditorItemView top = editor.itemViews.get(0);
        ImageMergeEditorItemView bottom = editor.itemViews.get(1);
        // Selecting the first row's bottom seam makes it the drag's top item and the row below it
        // the bottom item.
        top.bottomButton.performClick();
        assertTrue(top.selected);
        assertEquals(top, editor.dragController.topItem);
        assertEquals(bottom, editor.dragController.bottomItem);
        assertEquals(View.VISIBLE, editor.arrowHint.upArrow.getVisibility());
        assertEquals(View.VISIBLE, editor.topButton.getVisibility());
        assertEquals(View.INVISIBLE, bottom.bottomButton.getVisibility());
        float seam = top.getY() + top.getHeight();
        // The touch starts 50 px below the seam, inside the lower row.
        float start = seam + editor.navView.getHeight() + 50;
        touch(MotionEvent.ACTION_DOWN, start);
        touch(MotionEvent.ACTION_MOVE, start - 40);
        // A 40 px upward move lifts the lower row 40 px over the seam; for example, a seam at 270
        // gives y 230.
        assertEquals(seam - 40, bottom.getY(), 0.5);
        // A huge upward move is clamped: the lower row can rise at most its own height above the
        // seam.
        touch(MotionEvent.ACTION_MOVE, start - 100000);
        assertEquals(seam - bottom.getHeight(), bottom.getY(), 0.5);
        // A huge downward move is clamped at the seam, so the rows never open a gap.
        touch(MotionEvent.ACTION_MOVE, start + 100000);
        assertEquals(seam, bottom.getY(), 0.5);
        // The editor's top button clears the selection and restores the row buttons hidden while a
        // seam was selected.
        editor.topButton.performClick();
        assertNull(editor.dragController.topItem);
        assertNull(editor.dragController.bottomItem);
        assertEquals(View.VISIBLE, bottom.bottomButton.getVisibility());
    }

    @Test
    public void theFirstRowsTopButtonSelectsItsTopEdgeForAnUpwardDrag() {
        ImageMergeEditorItemView first = editor.itemViews.get(0);
        assertEquals(View.VISIBLE, first.topButton.getVisibility());
        // The first row's top edge has no row above it, so there is no top item and the first row
        // is the bottom item.
        first.topButton.performClick();
        assertNull(editor.dragController.topItem);
        assertEquals(first, editor.dragController.bottomItem);
        // With no top item, a press anywhere starts an upward drag. The move from 300 to 200
        // shifts the row to -100.
        touch(MotionEvent.ACTION_DOWN, 300);
        assertTrue(editor.dragController.movingUp);
        touch(MotionEvent.ACTION_MOVE, 200);
        assertEquals(-100, first.getY(), 0.5);
        touch(MotionEvent.ACTION_MOVE, -100000);
        // The upward drag stops once the whole row is above the top, at minus its height.
        assertEquals(-first.getHeight(), first.getY(), 0.5);
    }

    @Test
    public void draggingAboveTheSeamMovesTheUpperImageInsideItsRow() {
        ImageMergeEditorItemView top = editor.itemViews.get(0);
        top.bottomButton.performClick();
        // This touch is 10 px below navView, which is above the seam. So the drag moves the upper
        // image inside its row instead of moving rows.
        float start = editor.navView.getHeight() + 10;
        touch(MotionEvent.ACTION_DOWN, start);
        assertTrue(editor.dragController.movingDown);
        touch(MotionEvent.ACTION_MOVE, start + 30);
        assertEquals(30, top.imageView.getY(), 0.5);
        // Dragging back past the start clamps the image at its row's top, y 0.
        touch(MotionEvent.ACTION_MOVE, start - 500);
        assertEquals(0, top.imageView.getY(), 0.5);
    }

    @Test
    public void captionModeTogglesItsTextToastAndMessage() throws Exception {
        // Clicks.click resets the debounce flag and runs the looper, so the panel's switch click
        // below also registers.
        Clicks.click(activity.bottomBar.btnSubtitle);
        assertEquals(View.VISIBLE, activity.subtitleOptionView.getVisibility());
        Clicks.click(activity.subtitleOptionView.buttonSwitch);
        assertTrue(ImageMergeUtils.captionMode);
        assertEquals("关闭字幕模式", activity.subtitleOptionView.buttonSwitch.getText().toString());
        assertEquals("字幕模式已开启", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, editor.captionMessage.getVisibility());
    }

    @Test
    public void theRulerButtonHidesAndShowsTheEditButtons() throws Exception {
        Clicks.click(activity.bottomBar.btnToggleRuler);
        // With the ruler off, the rows' edit buttons are hidden; a second click brings them back.
        assertFalse(ImageMergeUtils.scaleEnabled);
        assertEquals("显示标尺", activity.bottomBar.btnToggleRuler.textTitle.getText().toString());
        assertEquals(View.INVISIBLE, editor.itemViews.get(0).bottomButton.getVisibility());
        Clicks.click(activity.bottomBar.btnToggleRuler);
        assertEquals(View.VISIBLE, editor.itemViews.get(0).bottomButton.getVisibility());
    }

    @Test
    public void draggingTheScaleStoresItAndTheTitlesFollow() {
        // Calls the seek bar's listener directly with progress 4 and fromUser true, as a drag
        // would. The value should land in the "image_editor" preferences and in both titles.
        Shadows.shadowOf(activity.scaleOptionView.seekBar).getOnSeekBarChangeListener().onProgressChanged(activity.scaleOptionView.seekBar, 4, true);
        assertEquals(4, activity.getSharedPreferences("image_editor", Context.MODE_PRIVATE).getInt("scale", 0));
        assertEquals("缩放 4", activity.bottomBar.btnScale.textTitle.getText().toString());
        assertEquals("图片质量：4", activity.scaleOptionView.textView.getText().toString());
    }

    @Test
    public void theBorderPanelHighlightsOneChoiceAndSetsTheEditingState() {
        // Choosing a horizontal border turns on editing and pads the second row's image at the
        // top. The chosen button gets a bitmap background, and the others get a colour-0
        // ColorDrawable.
        activity.borderOptionView.btnHorizontalBorder.performClick();
        assertTrue(editor.editing);
        assertTrue(editor.itemViews.get(1).imageView.getPaddingTop() > 0);
        assertEquals(0, ((ColorDrawable) activity.borderOptionView.btnNoBorder.getBackground()).getColor());
        assertTrue(activity.borderOptionView.btnHorizontalBorder.getBackground() instanceof BitmapDrawable);
        // Choosing no border undoes both: editing ends and the padding returns to 0.
        activity.borderOptionView.btnNoBorder.performClick();
        assertFalse(editor.editing);
        assertEquals(0, editor.itemViews.get(1).imageView.getPaddingTop());
    }

    @Test
    public void theTabsSlideTheBarsAndLockOrUnlockTouch() throws Exception {
        // The tools tab shows the tool bar and turns scaling off. The merge tab turns it back on
        // and leaves editing off.
        Clicks.click(editor.editorTabBar.btnTools);
        assertEquals(View.VISIBLE, activity.toolBar.getVisibility());
        assertFalse(ImageMergeUtils.scaleEnabled);
        Clicks.click(editor.editorTabBar.btnMerge);
        assertTrue(ImageMergeUtils.scaleEnabled);
        assertFalse(editor.editing);
    }

    @Test
    public void savingWritesTheJpegWithTheFirstRowsTopCropAndOpensTheResult() throws Exception {
        // An eighth of the first row dragged above the top: 300 - 37.5 of the first photo, then 600.
        editor.itemViews.get(0).topButton.performClick();
        touch(MotionEvent.ACTION_DOWN, 300);
        // The move is an eighth of the row's on-screen height, so the crop is an eighth of the
        // photo's 300 px whatever the editor's width.
        touch(MotionEvent.ACTION_MOVE, 300 - editor.itemViews.get(0).getHeight() / 8f);
        // Ends the selection before saving, as a user would.
        editor.topButton.performClick();
        editor.btnSave.performClick();
        // A dialog is showing while the save runs.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Polls every 20 ms, running the looper, until the result activity is started or 20 s
        // pass. On a timeout next stays null and the assert below throws.
        long end = System.currentTimeMillis() + 20000;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            next = Shadows.shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
        File saved = new File(next.getStringExtra("imagePath"));
        assertEquals(862, BitmapFactory.decodeFile(saved.getPath()).getHeight());
        // The file is written into a folder named Camera and its path is passed on as "imagePath".
        assertTrue(saved.getParent().endsWith("Camera"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSaveThatCannotWriteSaysSoAndStaysInTheEditor() throws Exception {
        // a plain file where the camera folder should be
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.getParentFile().mkdirs();
        // createNewFile must return true, so neither a file nor a folder named Camera existed
        // before.
        assertTrue(camera.createNewFile());
        editor.btnSave.performClick();
        long end = System.currentTimeMillis() + 20000;
        // Waits up to 20 s for any toast, which is how the failed save reports itself.
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Removed before asserting, so the file is gone even if an assert below fails.
        camera.delete();
        assertEquals(activity.getString(R.string.editor_save_failed), ShadowToast.getTextOfLatestToast());
        // On failure, no activity is started and the editor stays open.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
