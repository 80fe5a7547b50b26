/*
 * Runs ImageLoader under Robolectric against a LocalServer that serves a 12×8 PNG, and counts
 * deliveries through one receiver. A first load is fetched off the main thread and delivered
 * through the main looper, which await() idles. After that the image sits in DiskCache's file, and
 * a repeat load is answered at once with no new request. The other tests cover an empty URL (null,
 * right away), a cache file that cannot be decoded (fetched again) and a failed download (null,
 * nothing cached).
 */
package ifly.ad.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import ad.LocalServer;

import com.shu.priory.request.IFLYBrowser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {
    /**
     * One onBitmapLoaded serves both callback interfaces. calls counts deliveries, so a test can
     * assert exactly one callback, or none yet.
     */
    static class Receiver implements ImageLoader.ImageCallback, IFLYBrowser.ImageReceiver {
        int calls;
        Bitmap bitmap;

        @Override
        public void onBitmapLoaded(Bitmap bitmap) {
            calls++;
            this.bitmap = bitmap;
        }
    }

    Context context = RuntimeEnvironment.getApplication();
    LocalServer server;
    Receiver receiver = new Receiver();

    @Before
    public void setUp() throws Exception {
        // A fresh server per test keeps requests counting only this test's fetches; tearDown stops
        // it.
        server = new LocalServer();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The odd size, 12 wide and 8 high, lets the width and height assertions tell the served
        // image apart.
        Bitmap.createBitmap(12, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server.bodies.put("/ad.png", png.toByteArray());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to 500 times, 10 ms apart (about 5 s), and idles the main looper on each pass so
     * callbacks posted to the main thread run. It stops at the first delivery and returns quietly
     * on timeout, leaving the assertions to fail.
     */
    void await() throws Exception {
        for (int i = 0; i < 500 && receiver.calls == 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Rebuilds the path the loader's DiskCache writes: cache dir, "/ifly_image_cache/",
     * getFileName(url), then ".cache". The tests rely on it matching that layout.
     */
    File cacheFile(String url) {
        DiskCache cache = new DiskCache(context, url);
        return new File(cache.getCacheDir() + "/ifly_image_cache/" + cache.getFileName(url) + ".cache");
    }

    @Test
    public void downloadsTheImageToTheReceiverOnTheMainThreadAndCachesIt() throws Exception {
        String url = server.url("/ad.png");
        new ImageLoader(context, url).load(receiver);
        await();
        assertEquals(12, receiver.bitmap.getWidth());
        assertTrue(cacheFile(url).length() > 0);
        // The second loader is checked without await(), so calls == 1 proves the bitmap came
        // synchronously from disk. A single server request confirms there was no second fetch.
        Receiver second = new Receiver();
        new ImageLoader(context, url).load(second);
        assertEquals(1, second.calls);
        assertEquals(8, second.bitmap.getHeight());
        assertEquals(1, server.requests.size());
    }

    @Test
    public void anEmptyUrlGivesNullAtOnce() {
        // No await(): the empty URL must be answered synchronously, with null.
        new ImageLoader(context, "").load(receiver);
        assertEquals(1, receiver.calls);
        assertNull(receiver.bitmap);
    }

    @Test
    public void anUnreadableCacheFileIsDeletedAndTheImageFetchedAgain() throws Exception {
        String url = server.url("/ad.png");
        File cached = cacheFile(url);
        cached.getParentFile().mkdirs();
        // Writing text at the exact cache path makes a cache hit that cannot be decoded.
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write("not an image".getBytes());
        }
        new ImageLoader(context, url).load(receiver);
        // Nothing is delivered synchronously, so the bad cache file was not handed over and a
        // download began instead.
        assertEquals(0, receiver.calls);
        await();
        assertEquals(12, receiver.bitmap.getWidth());
        assertEquals(1, server.requests.size());
    }

    @Test
    public void aFailedDownloadGivesNull() throws Exception {
        // No body was put for this path, which is the case the test treats as a failed download.
        String url = server.url("/missing.png");
        new ImageLoader(context, url).load(receiver);
        await();
        assertEquals(1, receiver.calls);
        assertNull(receiver.bitmap);
        // A failed download must leave no cache file behind.
        assertFalse(cacheFile(url).exists());
    }
}
