/*
 * Drives BannerAdManager end to end against a LocalServer. Each test puts ads for a slot on the
 * shared AdLoader, loads them through load, and waits for the load listener before it asserts
 * anything. Listener callbacks append short tags to events, so tests check the exact order of
 * render, show, click and dismiss. Timed behaviour is driven by advancing the main looper's
 * virtual clock, and reports are read back from the manager's resource cache. Native graphics mode
 * means the PNG built in setUp is really encoded and decoded.
 */
package ad.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

import ad.LocalServer;
import ad.Waits;
import ad.server.loader.AdLoader;
import ad.server.model.AdData;
import ad.server.resource.DefaultResourceManager;
import ad.tracking.TouchInfo;

import com.miui.zeus.mimo.sdk.BannerAd;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BannerAdManagerTest {
    LocalServer server;
    List<String> events = new ArrayList<>();
    /**
     * Error code of the last failed load; 0 means none, which is the value load's wait treats as
     * still pending.
     */
    int failure;

    /**
     * Success only adds a tag to events, while failure stores its code, so load can stop waiting
     * on either outcome.
     */
    BannerAd.BannerLoadListener loadListener = new BannerAd.BannerLoadListener() {
        @Override
        public void onBannerAdLoadSuccess() {
            events.add("loaded");
        }

        @Override
        public void onAdLoadFailed(int errorCode, String errorMsg) {
            failure = errorCode;
        }
    };

    /**
     * Render failures are tagged with their code, so a wait can end on any entry that contains
     * fail.
     */
    BannerAd.BannerInteractionListener interaction = new BannerAd.BannerInteractionListener() {
        @Override
        public void onAdShow() {
            events.add("show");
        }

        @Override
        public void onRenderSuccess() {
            events.add("render");
        }

        @Override
        public void onAdClick() {
            events.add("click");
        }

        @Override
        public void onAdDismiss() {
            events.add("dismiss");
        }

        @Override
        public void onRenderFail(int errorCode, String errorMsg) {
            events.add("fail " + errorCode);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 30x10 PNG so the downloaded resource decodes; it is the only body served, so any
        // other path answers 404.
        Bitmap.createBitmap(30, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server.bodies.put("/banner.png", png.toByteArray());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds an ad whose resource points at the local server. The tracking key comes from the
     * path, and refreshInterval is 30000 ms, which the refresh test's 30 s steps depend on.
     */
    AdData ad(String path, String template, int refreshCount) {
        AdData ad = new AdData();
        ad.resourceUrl = server.url(path);
        ad.templateType = template;
        ad.adMark = "广告";
        ad.summary = "summary";
        ad.refreshCount = refreshCount;
        ad.refreshInterval = 30000;
        ad.trackingKey = "key-" + path;
        ad.dspWeight = new JSONArray();
        return ad;
    }

    /**
     * Stores the ads as the slot's answer on the shared AdLoader before loading, then blocks until
     * the ad is loaded or failure is nonzero. It returns on either outcome, so callers check
     * failure themselves.
     */
    BannerAdManager load(String slot, AdData... ads) throws Exception {
        AdLoader.getInstance().putAds(slot, Arrays.asList(ads));
        BannerAdManager manager = new BannerAdManager();
        manager.loadAd(slot, loadListener);
        Waits.until(() -> events.contains("loaded") || failure != 0);
        return manager;
    }

    /**
     * Only the template differs on the second load, so the resource URL is the same. A single
     * recorded request across both loads shows the cached file was reused, and the second load
     * still reports loaded exactly once.
     */
    @Test
    public void loadingMakesTheResourceLocalThenReportsSuccessAndACachedOneIsNotFetchedAgain() throws Exception {
        BannerAdManager manager = load("slot-load", ad("/banner.png", "bannerA", 0));
        assertEquals(0, failure);
        // The local image path ends with the cache path the resource manager gives for the ad's
        // URL, so the loaded ad points at the cached copy.
        assertTrue(manager.loadedAd.getLocalImagePath().endsWith(manager.resourceManager.getCachedPath(manager.loadedAd.getResourceUrl())));
        events.clear();
        load("slot-load", ad("/banner.png", "bannerB", 0));
        assertEquals(Arrays.asList("loaded"), events);
        assertEquals(1, server.requests.size());
    }

    @Test
    public void noAdGives2001AndAFailedDownload3000() throws Exception {
        // A slot with no ads fails with 2001.
        load("slot-empty");
        assertEquals(2001, failure);
        // This reset is needed: load waits until failure is nonzero, so a leftover 2001 would end
        // the second wait at once.
        failure = 0;
        load("slot-404", ad("/missing.png", "bannerA", 0));
        assertEquals(3000, failure);
    }

    @Test
    public void showBuildsTheBannerReportsItAndClickAndCloseGoThroughTheHelper() throws Exception {
        BannerAdManager manager = load("slot-show", ad("/banner.png", "bannerA", 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // Cleared so that only the events caused by showAd are compared.
        events.clear();
        manager.showAd(activity, container, interaction);
        Waits.until(() -> events.contains("show"));
        assertEquals(Arrays.asList("render", "show"), events);
        BannerAdView view = (BannerAdView) container.getChildAt(0);
        assertEquals("summary", view.summary.getText().toString());
        assertEquals("广告", view.adMark.getText().toString());
        assertEquals(2, view.flipper.getChildCount());
        // The click report carries the touch info set here: downX 5 and an unset downY give the
        // down value 5,0.
        TouchInfo touch = new TouchInfo();
        touch.downX = 5;
        view.touchInfo = touch;
        // Clicking the view and then its close button reports click and dismiss, and the close
        // also removes the banner from the container.
        view.performClick();
        view.closeButton.performClick();
        assertEquals(Arrays.asList("render", "show", "click", "dismiss"), events);
        assertEquals(0, container.getChildCount());
        // Pending reports keep their order: the view report first, then the click with its touch
        // point, then close.
        JSONArray reports = manager.resourceCache.pending();
        assertEquals("VIEW", reports.getJSONObject(0).getString("event"));
        assertEquals("5,0", reports.getJSONObject(1).getString("down"));
        assertEquals("CLOSE", reports.getJSONObject(2).getString("event"));
    }

    /**
     * Each tick waits refreshInterval on the virtual clock. remainingUpdates starts at the ad's
     * refreshCount of 2 and falls by one with each refresh that actually happens.
     */
    @Test
    public void theBannerRefreshesUpToItsCountAtItsIntervalOnlyWhileTheActivityIsResumed() throws Exception {
        BannerAdManager manager = load("slot-refresh", ad("/banner.png", "bannerB", 2));
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        FrameLayout container = new FrameLayout(controller.get());
        controller.get().setContentView(container);
        manager.showAd(controller.get(), container, interaction);
        Waits.until(() -> events.contains("show"));
        BannerAdView first = (BannerAdView) container.getChildAt(0);
        assertEquals(2, manager.remainingUpdates);
        // the refresh answers with an image not downloaded yet, and its own interval
        server.bodies.put("/fresh.png", server.bodies.get("/banner.png"));
        AdData fresh = ad("/fresh.png", "bannerB", 1);
        fresh.refreshInterval = 45000;
        AdLoader.getInstance().putAds("slot-refresh", Arrays.asList(fresh));
        // While the activity is paused the manager marks itself not resumed, and a full 30 s
        // interval passes with no refresh.
        controller.pause();
        assertFalse(manager.activityResumed);
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals(2, manager.remainingUpdates);
        controller.resume();
        // a tick while the banner is off screen is skipped, and the next one comes an interval later
        container.removeView(first);
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals(2, manager.remainingUpdates);
        container.addView(first);
        // The timer restarts from the skipped tick, so 29 s after re-adding the view is still
        // short of an interval, and the next second triggers the refresh.
        ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS);
        assertEquals(2, manager.remainingUpdates);
        // The listener count on the shared DefaultResourceManager is taken before the refresh, so
        // the later check shows the refresh's download listener is gone once it finishes.
        int listeners = DefaultResourceManager.instance.listeners.size();
        events.clear();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, manager.remainingUpdates);
        // The wait also ends on a failure, so the exact list assertion reports that failure
        // instead of timing out.
        Waits.until(() -> events.contains("show") || events.toString().contains("fail"));
        assertEquals(Arrays.asList("render", "show"), events);
        // The refresh puts a new BannerAdView in the container and makes the fresh ad the loaded
        // one.
        assertNotSame(first, container.getChildAt(0));
        assertEquals(server.url("/fresh.png"), manager.loadedAd.getResourceUrl());
        assertNotNull(manager.loadedAd);
        assertEquals(listeners, DefaultResourceManager.instance.listeners.size());
        // the next refresh comes at the shown ad's interval
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals(1, manager.remainingUpdates);
        events.clear();
        // Together with the 30 s above, this reaches the fresh ad's 45000 ms interval, so the
        // second refresh uses up the last update.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertEquals(0, manager.remainingUpdates);
        Waits.until(() -> events.contains("show"));
        events.clear();
        // With no updates left, 60 s (longer than either interval) brings no further render or
        // show.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(events.isEmpty());
        controller.pause().stop().destroy();
    }

    /**
     * The helper's pendingView holds the banner shown so far. Cancelling a fade that carries a
     * ResetAnimatorListener must destroy that old view and leave the new one pending.
     */
    @Test
    public void aCancelledFadeInDestroysTheOldViewAndKeepsTheNewOne() {
        List<BannerAdView> destroyed = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FeedbackHelper helper = new FeedbackHelper(activity, null);
        // destroy is overridden to record the call instead of running the real teardown.
        BannerAdView old = new BannerAdView(activity) {
            @Override
            public void destroy() {
                destroyed.add(this);
            }
        };
        BannerAdView next = new BannerAdView(activity);
        helper.pendingView = old;
        ValueAnimator fade = ValueAnimator.ofFloat(0f, 1f);
        fade.addListener(new ResetAnimatorListener(helper, next));
        fade.start();
        // Cancelling a started ValueAnimator runs its listeners' cancel and end callbacks, so the
        // reset runs on the cancel path.
        fade.cancel();
        assertEquals(Arrays.asList(old), destroyed);
        assertSame(next, helper.pendingView);
    }
}
