/*
 * Tests feed ads in two halves. load builds a one-ad AdRequest whose FeedLoadCallback feeds a
 * FeedAdLoader, then waits on the loader's listener. FeedAdView is driven directly with an
 * ActivityController to check show, lifecycle, click and dismiss. LocalServer serves a 3-byte
 * asset and a 4-byte video, and the listener callbacks write tags into events so tests can compare
 * exact sequences.
 */
package ad.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import ad.LocalServer;
import ad.Waits;
import ad.server.loader.AdLoader;
import ad.server.model.AdData;
import ad.server.model.AdRequest;
import app.common.AppContextHolder;

import com.miui.zeus.mimo.sdk.FeedAd;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedAdTest {
    LocalServer server;
    List<String> events = new ArrayList<>();

    FeedAd.FeedLoadListener loadListener = new FeedAd.FeedLoadListener() {
        @Override
        public void onAdRequestSuccess() {
            events.add("request");
        }

        @Override
        public void onAdResourceCached() {
            events.add("cached");
        }

        @Override
        public void onAdLoadFailed(int errorCode, String errorMsg) {
            events.add("failed " + errorCode);
        }
    };

    FeedAd.FeedInteractionListener interaction = new FeedAd.FeedInteractionListener() {
        @Override
        public void onAdShow() {
            events.add("show");
        }

        @Override
        public void onAdClick() {
            events.add("click");
        }

        @Override
        public void onAdClosed() {
            events.add("closed");
        }

        @Override
        public void onRenderFail(int errorCode, String errorMsg) {
            events.add("render " + errorCode);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        server.bodies.put("/asset.png", new byte[]{1, 2, 3});
        server.bodies.put("/video.mp4", new byte[]{4, 5, 6, 7});
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A null video leaves videoUrl null, so that ad has only an asset to fetch.
     */
    AdData ad(String asset, String video) {
        AdData ad = new AdData();
        ad.assetUrl = server.url(asset);
        ad.videoUrl = video == null ? null : server.url(video);
        ad.trackingKey = "feed";
        ad.landingPageUrl = "https://example.com/landing";
        return ad;
    }

    /**
     * Waits until cached or any failed tag appears, so a failing load returns instead of timing
     * out; the request asks for one ad however many the slot holds.
     */
    FeedAdLoader load(String slot, AdData... ads) throws Exception {
        AdLoader.getInstance().putAds(slot, Arrays.asList(ads));
        FeedAdLoader loader = new FeedAdLoader();
        loader.loadListener = loadListener;
        AdRequest request = new AdRequest();
        request.adCount = 1;
        request.slotId = slot;
        request.callback = new FeedLoadCallback(loader);
        AdLoader.getInstance().load(request);
        Waits.until(() -> events.contains("cached") || events.toString().contains("failed"));
        return loader;
    }

    /**
     * Two ads are offered but only the first is downloaded. The repeat load finds the same URLs in
     * the cache, so the server sees exactly two requests: the first ad's asset and video.
     */
    @Test
    public void theFirstAdsAssetAndVideoAreMadeLocalBeforeItCountsAsCachedOnce() throws Exception {
        FeedAdLoader loader = load("feed-ok", ad("/asset.png", "/video.mp4"), ad("/other.png", null));
        assertEquals(Arrays.asList("request", "cached"), events);
        assertTrue(loader.adInfo.assetLocalPath != null && loader.adInfo.videoLocalPath != null);
        events.clear();
        load("feed-ok", ad("/asset.png", "/video.mp4"));
        assertEquals(2, server.requests.size());
        // fresh files each time: the asset and the video download at once, and are told once
        for (int i = 0; i < 30; i++) {
            events.clear();
            // A query string makes each URL new to the cache, while LocalServer matches on path
            // only, so the same bodies are served.
            load("feed-ok", ad("/asset.png?" + i, "/video.mp4?" + i));
            // The pause gives a late second cached callback time to arrive before the exact list
            // is checked.
            Thread.sleep(20);
            assertEquals(Arrays.asList("request", "cached"), events);
        }
    }

    /**
     * A 404 on the video fails the load with 3000 even though the asset exists, and cached is
     * never reported.
     */
    @Test
    public void noAdGives2001AndAFailedDownload3000() throws Exception {
        load("feed-none");
        assertEquals(Arrays.asList("failed 2001"), events);
        events.clear();
        load("feed-404", ad("/asset.png", "/gone.mp4"));
        assertTrue(events.contains("failed 3000"));
        assertFalse(events.contains("cached"));
    }

    @Test
    public void theViewReportsShowClickAndDismissAndFollowsTheActivity() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        FeedAdView feed = new FeedAdView();
        feed.interactionListener = interaction;
        feed.activity = controller.get();
        // Showing with no ad returns null and reports render failure 3001.
        assertNull(feed.showAd(null));
        assertEquals(Arrays.asList("render 3001"), events);
        events.clear();
        AdData ad = ad("/asset.png", "/video.mp4");
        View view = feed.showAd(ad);
        FrameLayout container = new FrameLayout(controller.get());
        // The view goes into a container the FeedAdView is given, and the dismiss below leaves
        // that container empty.
        feed.container = container;
        container.addView(view);
        controller.get().setContentView(container);
        Waits.until(() -> events.contains("show"));
        // Video playback follows the activity: pausing the activity stops it and resuming starts
        // it again.
        controller.pause();
        assertFalse(feed.videoView.playing);
        controller.resume();
        assertTrue(feed.videoView.playing);
        // The static callbacks on FeedAdView record click and then closed, after show.
        FeedAdView.clickCallback(feed);
        FeedAdView.dismissCallback(feed);
        assertEquals(Arrays.asList("show", "click", "closed"), events);
        assertEquals(0, container.getChildCount());
        // Reports begin with VIEW and end with CLICK then CLOSE; entries between them are not
        // checked.
        JSONArray reports = feed.eventReporter.pending();
        assertEquals("VIEW", reports.getJSONObject(0).getString("event"));
        assertEquals("CLICK", reports.getJSONObject(reports.length() - 2).getString("event"));
        assertEquals("CLOSE", reports.getJSONObject(reports.length() - 1).getString("event"));
        // A load_success record is pending in the tracking preferences.
        String tracked = AppContextHolder.context.getSharedPreferences("mimosdk_tracking", Context.MODE_PRIVATE).getString("pending", "");
        assertTrue(tracked.contains("load_success"));
        // After dismiss, lifecycleCallbacks is null.
        assertNull(feed.lifecycleCallbacks);
    }
}
