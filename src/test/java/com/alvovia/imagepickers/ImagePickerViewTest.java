/*
 * Robolectric tests of the photo picker inside MainActivity over a fake media store holding three
 * photos in two buckets. They cover loading and the album list, the permission layout, choosing an
 * album and collapsing the title, numbering selections, the selection limit, the confirm bar, and
 * the launches of the editor and the preview. setUp clears the static SelectionManager instance so
 * that selections do not carry over between tests. The start helper can grant storage permissions
 * and then builds the activity and idles its looper.
 */
package com.alvovia.imagepickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.PreviewItem;

import com.alvovia.imagepickers.photolist.PhotoListViewItem;
import com.alvovia.merge.FakeMediaStore;
import com.alvovia.merge.MainActivity;
import com.alvovia.merge.albumpicker.editor.EditorActivity;
import com.alvovia.imagepickers.preview.main.ScrollGallaryActivity;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerViewTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    FakeMediaStore media;
    MainActivity activity;
    ImagePickerView picker;

    @Before
    public void setUp() throws Exception {
        // The shared instance is static, so without this reset a selection from one test would
        // still be there in the next.
        SelectionManager.instance = null;
        media = FakeMediaStore.install();
        // The numbers set the order: the list comes out newest first as Other300, Camera200,
        // Camera100, which fixes what each adapter position below refers to.
        media.addPhoto(folder.getRoot(), "Camera", 100, 40, 30);
        media.addPhoto(folder.getRoot(), "Other", 300, 40, 30);
        media.addPhoto(folder.getRoot(), "Camera", 200, 40, 30);
    }

    void start(boolean granted) {
        if (granted) {
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets loading work that was posted to the main looper finish before the picker is
        // inspected.
        ShadowLooper.idleMainLooper();
        picker = activity.tabContentView.getImagePicker();
    }

    /**
     * The RecyclerView has no view holders until it is measured and laid out; 720 by 4000 is tall
     * enough for all three cells.
     */
    PhotoListViewItem cell(int position) {
        RecyclerView list = picker.photoListView.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return (PhotoListViewItem) list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void loadsEveryPhotoNewestFirstAndOneAlbumPerBucket() throws Exception {
        start(true);
        assertEquals(3, picker.photoListView.adapter.items.size());
        assertTrue(picker.photoListView.adapter.items.get(0).path.endsWith("Other300.jpg"));
        assertTrue(picker.photoListView.adapter.items.get(2).path.endsWith("Camera100.jpg"));
        // Entry 0 is the all-photos album, then one entry per bucket with Other ahead of Camera,
        // and Camera is shown under a localized title rather than its bucket name.
        assertEquals("所有照片", picker.albumListView.adapter.albums.get(0).title);
        assertEquals("Other", picker.albumListView.adapter.albums.get(1).title);
        assertEquals("相机", picker.albumListView.adapter.albums.get(2).title);
        // A newer photo in a new bucket; after the refresh reloads the store, its album lands at
        // position 1.
        media.addPhoto(folder.getRoot(), "Screenshots", 400, 40, 30);
        picker.refreshView.performClick();
        assertEquals(4, picker.photoListView.adapter.items.size());
        assertEquals("截屏", picker.albumListView.adapter.albums.get(1).title);
    }

    @Test
    public void withoutPermissionThePermissionLayoutShowsAndItsButtonAsksAgain() {
        start(false);
        ShadowActivity shadow = Shadows.shadowOf(activity);
        // Called directly because nothing was granted; it shows the permission layout and the
        // photo list stays empty.
        picker.checkPermission();
        assertEquals(View.VISIBLE, picker.permissionLayout.getVisibility());
        assertEquals(0, picker.photoListView.adapter.items.size());
        picker.btnRequestPermission.performClick();
        assertEquals(ImagePickerView.permissionRequestCode.intValue(), shadow.getLastRequestedPermission().requestCode);
    }

    @Test
    public void choosingAnAlbumShowsItsPhotosRenamesTheTitleAndCollapses() {
        start(true);
        picker.titleButton.performClick();
        assertTrue(picker.titleButton.expanded);
        assertEquals(View.VISIBLE, picker.albumListView.getVisibility());
        // Only the position matters here; 2 is the Camera album, since position 0 is all photos.
        picker.albumListView.adapter.onItemClickListener.onItemClick(null, null, 2, 2);
        assertEquals(2, picker.photoListView.adapter.items.size());
        assertEquals("Camera", picker.photoListView.adapter.bucketId);
        assertEquals("相机", picker.titleButton.titleText.getText().toString());
        assertFalse(picker.titleButton.expanded);
        // While collapsed the album list is disabled, so it does not take the tap that follows.
        assertFalse(picker.albumListView.isEnabled());
        // The collapsed list lies over the title bar's place: a tap there still reaches the title.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        int[] at = new int[2];
        picker.titleButton.getLocationInWindow(at);
        View window = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        // Dispatching through the decor view lets hit-testing decide which view gets the touch,
        // unlike performClick; the 10-pixel offset puts it inside the title button.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0] + 10, at[1] + 10, 0));
        ShadowLooper.idleMainLooper();
        assertTrue(picker.titleButton.expanded);
    }

    @Test
    public void checkingNumbersTheSelectionAndUncheckingRenumbers() {
        start(true);
        // Cells 0 and 2 are Other300 and Camera100, numbered 1 and 2 in click order.
        cell(0).selectButton.performClick();
        cell(2).selectButton.performClick();
        assertEquals("1", cell(0).selectionText.getText().toString());
        assertEquals("2", cell(2).selectionText.getText().toString());
        TextView message = picker.photoListView.selectionConfirmView.messageText;
        assertEquals(View.VISIBLE, picker.photoListView.selectionConfirmView.getVisibility());
        assertEquals("已选择2张图片", message.getText().toString());
        // Unchecking the first hides its number and moves the other down to 1; unchecking the last
        // hides the bar completely.
        cell(0).selectButton.performClick();
        assertEquals(View.INVISIBLE, cell(0).selectionText.getVisibility());
        assertEquals("1", cell(2).selectionText.getText().toString());
        cell(2).selectButton.performClick();
        assertEquals(View.GONE, picker.photoListView.selectionConfirmView.getVisibility());
    }

    @Test
    public void atTheLimitNothingMoreIsAddedAndTheMessageShows() {
        start(true);
        // With a limit of 1, the second click is refused and the limit message is shown as a
        // toast.
        picker.setSelectionLimit(1);
        cell(0).selectButton.performClick();
        cell(1).selectButton.performClick();
        assertEquals(1, SelectionManager.getInstance().selectedItems.size());
        assertEquals("最多只能选择1张图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closingTheConfirmBarClearsTheSelection() {
        start(true);
        cell(0).selectButton.performClick();
        picker.photoListView.selectionConfirmView.closeButton.performClick();
        assertEquals(0, SelectionManager.getInstance().selectedItems.size());
        assertEquals(View.GONE, picker.photoListView.selectionConfirmView.getVisibility());
    }

    @Test
    public void confirmingOpensTheEditorWithThePhotosInSelectionOrder() {
        start(true);
        // Camera100 is picked before Other300, the opposite of list order, so the editor's order
        // can only come from the order of selection.
        cell(2).selectButton.performClick();
        cell(0).selectButton.performClick();
        picker.photoListView.selectionConfirmView.confirmButton.performClick();
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), intent.getComponent().getClassName());
        // The list travels inside a bundle under "photo" with the key "photoList".
        ArrayList<PreviewItem> photos = intent.getBundleExtra("photo").getParcelableArrayList("photoList");
        assertEquals(2, photos.size());
        assertTrue(photos.get(0).path.endsWith("Camera100.jpg"));
        assertTrue(photos.get(1).path.endsWith("Other300.jpg"));
    }

    @Test
    public void tappingAPhotoOpensThePreviewAndItsResultRefreshesTheConfirmBar() {
        start(true);
        // Tapping the image rather than its check button opens the preview for result with request
        // code 2, an empty bucket ID for all photos, and the tapped position.
        cell(1).imageView.performClick();
        ShadowActivity.IntentForResult started = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ScrollGallaryActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(2, started.requestCode);
        assertEquals("", started.intent.getStringExtra("bucketID"));
        assertEquals(1, started.intent.getIntExtra("position", -1));
        // Stands in for the preview changing the selection through the shared SelectionManager;
        // the delivered result then makes the picker refresh its confirm bar.
        SelectionManager.getInstance().toggle(picker.photoListView.adapter.items.get(1));
        Shadows.shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("photo", SelectionManager.getInstance().selectedItems));
        assertEquals(View.VISIBLE, picker.photoListView.selectionConfirmView.getVisibility());
        assertEquals("已选择1张图片", picker.photoListView.selectionConfirmView.messageText.getText().toString());
    }
}
