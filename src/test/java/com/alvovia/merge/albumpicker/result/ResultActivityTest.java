/*
 * Tests the result screen for a 40x80 JPEG in a temporary folder. Each test's setup clears the
 * recorded analytics events and starts ResultActivity with the file's path as "imagePath". The
 * tests check where each button leads, that the ad containers stay empty, and how
 * ResultPreviewActivity shows the saved file or nothing for a missing one. Every started intent is
 * read through the shadow kept by setup.
 */
package com.alvovia.merge.albumpicker.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.umeng.analytics.MobclickAgent;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    ResultActivity activity;
    ShadowActivity shadow;
    String path;

    @Before
    public void setUp() throws Exception {
        File image = folder.newFile("merged.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // The image is twice as tall as it is wide, which the preview test relies on.
            Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        path = image.getPath();
        // Cleared before the activity starts, so only events from this test are counted.
        MobclickAgent.events.clear();
        activity = Robolectric.buildActivity(ResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class).putExtra("imagePath", path)).setup().get();
        ShadowLooper.idleMainLooper();
        shadow = Shadows.shadowOf(activity);
    }

    @Test
    public void sendSharesTheImageThroughAChooserAndRecordsTheEvent() {
        activity.sendButton.performClick();
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Uri.parse on a bare path gives a Uri with no scheme, and the shared stream must be
        // exactly that Uri.
        assertEquals(Uri.parse(path), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(MobclickAgent.events.contains("result_ui_new:操作按钮-发送分享"));
    }

    @Test
    public void albumPreviewRateAndHomeLeadWhereTheySay() {
        // Album opens the images collection, preview passes the same path to
        // ResultPreviewActivity, and feedback opens a market link and finishes the screen.
        activity.albumButton.performClick();
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadow.getNextStartedActivity().getData());
        activity.previewButton.performClick();
        Intent preview = shadow.getNextStartedActivity();
        assertEquals(ResultPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(path, preview.getStringExtra("imagePath"));
        activity.feedbackButton.performClick();
        assertEquals("market", shadow.getNextStartedActivity().getData().getScheme());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withNoAdTheContainersStayEmpty() {
        // No ad is loaded here, so both containers have no children and adView is never set.
        assertEquals(0, activity.adContainer.getChildCount());
        assertEquals(0, activity.gdtAdContainer.getChildCount());
        assertNull(activity.adView);
        assertEquals("发送", activity.sendButton.titleView.getText().toString());
        assertNotNull(activity.sendButton.iconView.getDrawable());
    }

    @Test
    public void thePreviewShowsTheSavedFileAndNothingForAMissingOne() throws Exception {
        ResultPreviewActivity preview = Robolectric.buildActivity(ResultPreviewActivity.class,
                new Intent(activity, ResultPreviewActivity.class).putExtra("imagePath", path)).setup().get();
        // The image loads asynchronously; the loop polls at most 500 times 10 ms, about 5 s,
        // running the looper each time.
        for (int i = 0; i < 500 && preview.imageView.getDrawable() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Any scaling of the drawable keeps the 80/40 = 2 height-to-width ratio, checked to within
        // 0.05.
        assertEquals(2.0, preview.imageView.getDrawable().getIntrinsicHeight() / (double) preview.imageView.getDrawable().getIntrinsicWidth(), 0.05);
        ResultPreviewActivity missing = Robolectric.buildActivity(ResultPreviewActivity.class,
                new Intent(activity, ResultPreviewActivity.class).putExtra("imagePath", path + ".gone")).setup().get();
        ShadowLooper.idleMainLooper();
        // A path to a missing file leaves the image view without a drawable rather than failing.
        assertNull(missing.imageView.getDrawable());
    }
}
