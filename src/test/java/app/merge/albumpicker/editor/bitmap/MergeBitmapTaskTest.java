/*
 * Runs MergeBitmapTask on a plain worker thread over two fake photos, 400x300 and 400x600, and
 * checks the merged bitmap's size under scale, border, crops and a photo that fails to load. The
 * merge helper first stores the scale in the "image_editor" preferences, then builds the task with
 * index-aligned lists of photos, top crops and bottom crops. It calls doInBackground directly,
 * waits up to 20 seconds, and idles the main looper so that onSuccess can set the merged field.
 * Tests that read merged after calling merge get that latest result.
 */
package app.merge.albumpicker.editor.bitmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.graphics.Bitmap;

import app.model.PreviewItem;

import com.alvovia.merge.FakeMediaStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MergeBitmapTaskTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    Bitmap merged;

    Bitmap merge(int scale, boolean border) throws Exception {
        return merge(scale, border, false);
    }

    Bitmap merge(int scale, boolean border, boolean missingBetween) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the scale is stored before the task is built and run.
        context.getSharedPreferences("image_editor", Context.MODE_PRIVATE).edit().putInt("scale", scale).commit();
        FakeMediaStore media = FakeMediaStore.install();
        ArrayList<PreviewItem> images = new ArrayList<>(Arrays.asList(
                new PreviewItem(1, media.addPhoto(folder.getRoot(), "a", 1, 400, 300)),
                new PreviewItem(2, media.addPhoto(folder.getRoot(), "b", 2, 400, 600))));
        // The crop fractions line up with images by index: the first photo loses a quarter off its
        // bottom (300 to 225) and the second loses half off its top (600 to 300).
        ArrayList<Float> tops = new ArrayList<>(Arrays.asList(0f, 0.5f));
        ArrayList<Float> bottoms = new ArrayList<>(Arrays.asList(0.25f, 0f));
        if (missingBetween) {
            // The file is never created, so this entry cannot load; its crops are inserted at the
            // same index, so the other photos' crops stay paired with them.
            images.add(1, new PreviewItem(3, new File(folder.getRoot(), "gone.jpg").getPath()));
            tops.add(1, 0.3f);
            bottoms.add(1, 0.3f);
        }
        // Cleared first so that a run which never reaches onSuccess fails the assertNotNull
        // instead of returning an earlier test's bitmap.
        merged = null;
        final MergeBitmapTask task = new MergeBitmapTask(images, context, tops, bottoms, border, new MergeResultListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                merged = bitmap;
            }

            @Override
            public void onFailure() {
            }
        });
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                task.doInBackground(null);
            }
        });
        worker.start();
        worker.join(20000);
        // Runs whatever the task has posted to the main looper; without it onSuccess may not have
        // set merged yet.
        ShadowLooper.idleMainLooper();
        assertNotNull(merged);
        return merged;
    }

    @Test
    public void stacksAtTheWidestWidthWithCropsBorderAndScale() throws Exception {
        // heights 300 and 600 at width 400, less a quarter and a half: 225 + 300; a border of 2% of
        // 400 = 8 on both sides and 4 times down; then halved
        Bitmap bitmap = merge(5, true);
        assertEquals(208, bitmap.getWidth());
        // The full height is 525 + 4 * 8 = 557, and half of that, 278.5, comes out as 278.
        assertEquals(278, bitmap.getHeight());
    }

    @Test
    public void theScaleIsClampedToOneToTenTenths() throws Exception {
        // A scale of 15 is clamped to 10 tenths, which leaves the size as is: 400 wide and 225 +
        // 300 = 525 high; a scale of 0 is clamped to 1 tenth, giving 400 / 10 = 40.
        assertEquals(400, merge(15, false).getWidth());
        assertEquals(525, merged.getHeight());
        assertEquals(40, merge(0, false).getWidth());
    }

    @Test
    public void aPhotoThatFailsToLoadIsLeftOutAndTheOthersKeepTheirCrops() throws Exception {
        // With the middle photo left out, the result is the same 400 by 525 as two photos alone,
        // which shows each remaining photo kept its own crop.
        assertEquals(400, merge(10, false, true).getWidth());
        assertEquals(525, merged.getHeight());
    }
}
