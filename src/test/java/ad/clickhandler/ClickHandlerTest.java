/*
 * Exercises ClickHandler against Robolectric's shadow package manager. Each test installs fake
 * packages and activities with intent filters, calls handleClick with an AdData, and reads the
 * next started intent from the shadow application. Every click writes reports into the AdCache the
 * handler was built with, and events reads their names back in order. A LocalServer serves the APK
 * for the download path, and JUnit builds a new instance per test, so the cache object and the
 * handler are new each time.
 */
package ad.clickhandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import ad.LocalServer;
import ad.Waits;
import ad.sdk.core.common.base.download.DownloadCallback;
import ad.sdk.core.common.base.download.DownloadTask;
import ad.server.model.AdData;
import ad.tracking.AdCache;

import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClickHandlerTest {
    Application app = RuntimeEnvironment.getApplication();
    ShadowApplication shadowApp = Shadows.shadowOf(app);
    ShadowPackageManager packages = Shadows.shadowOf(app.getPackageManager());
    AdCache<AdData> reports = new AdCache<>(app, "click_test");
    ClickHandler<AdData> handler;
    LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        handler = new ClickHandler<>(app, reports);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Registers an installed package with the given long version code, for code that checks
     * installed versions.
     */
    void install(String packageName, long versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.setLongVersionCode(versionCode);
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        packages.installPackage(info);
    }

    /**
     * Adds an exported activity with its filter, so the shadow package manager can resolve
     * matching intents to it.
     */
    void addActivity(String packageName, String name, IntentFilter filter) {
        ComponentName component = new ComponentName(packageName, name);
        ActivityInfo activity = packages.addActivityIfNotPresent(component);
        activity.exported = true;
        packages.addIntentFilterForActivity(component, filter);
    }

    /**
     * Event names of the pending reports, in the order they were written.
     */
    List<String> events() throws Exception {
        JSONArray pending = reports.pending();
        List<String> events = new ArrayList<>();
        for (int i = 0; i < pending.length(); i++) {
            events.add(pending.getJSONObject(i).getString("event"));
        }
        return events;
    }

    /**
     * An app ad for the shop package; unless a test installs that package first, the handler sees
     * the app as not installed.
     */
    AdData appAd() {
        AdData ad = new AdData();
        ad.appAd = true;
        ad.packageName = "com.example.shop";
        ad.trackingKey = "k";
        return ad;
    }

    /**
     * With a deep link and launchMatcher set to Detail, the handler starts the DetailActivity that
     * takes the shop scheme, passes the link as the intent's data, and records only the deep link
     * launch.
     */
    @Test
    public void anInstalledAppOpensByDeepLinkInTheMatchedActivity() throws Exception {
        install("com.example.shop", 1);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("shop");
        addActivity("com.example.shop", "com.example.shop.DetailActivity", filter);
        AdData ad = appAd();
        ad.deepLink = "shop://item/7";
        ad.launchMatcher = "Detail";
        handler.handleClick(ad, null);
        Intent started = shadowApp.getNextStartedActivity();
        assertEquals("com.example.shop.DetailActivity", started.getComponent().getClassName());
        assertEquals(Uri.parse("shop://item/7"), started.getData());
        assertEquals(Arrays.asList("APP_LAUNCH_SUCCESS_DEEPLINK"), events());
    }

    /**
     * The app is installed but the ad has no deep link, so the handler opens the package's
     * launcher activity instead.
     */
    @Test
    public void anInstalledAppWithoutDeepLinkOpensByPackage() throws Exception {
        install("com.example.shop", 1);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        addActivity("com.example.shop", "com.example.shop.Main", launcher);
        handler.handleClick(appAd(), null);
        assertEquals("com.example.shop.Main", shadowApp.getNextStartedActivity().getComponent().getClassName());
        assertEquals(Arrays.asList("APP_LAUNCH_SUCCESS_PACKAGENAME"), events());
    }

    /**
     * Walks the whole path for an app that is not installed: download, install prompt, and launch
     * once the package-added broadcast arrives.
     */
    @Test
    public void aMissingAppDownloadsItselfInstallsAndIsTrackedUntilInstalled() throws Exception {
        // 5000 bytes, so the saved file's length can be checked exactly.
        server.bodies.put("/shop.apk", new byte[5000]);
        AdData ad = appAd();
        ad.launchAfterInstall = true;
        ad.downloadUrl = server.url("/shop.apk");
        List<String> progress = new ArrayList<>();
        // The callback tags each stage, so the wait can end on success or failure and the order of
        // stages can be checked.
        handler.handleClick(ad, new DownloadCallback() {
            public void onDownloadStarted(DownloadTask task) {
                progress.add("started");
            }

            public void onDownloadProgress(DownloadTask task, int percent) {
                progress.add("progress");
            }

            public void onDownloadSuccess(DownloadTask task, String savePath) {
                progress.add("success");
            }

            public void onDownloadFailed(DownloadTask task) {
                progress.add("failed");
            }

            public void onDownloadStopped(DownloadTask task) {
            }
        });
        Waits.until(() -> progress.contains("success") || progress.contains("failed"));
        assertEquals("started", progress.get(0));
        assertTrue(progress.contains("progress"));
        // The handler keeps its download task, whose filePath is where the APK was written.
        File apk = new File(handler.downloadTask.filePath);
        assertEquals(5000, apk.length());
        // After the download, the handler starts an install intent typed with the APK MIME type.
        Intent install = shadowApp.getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The test completes the install by registering the package and its launcher and then
        // broadcasting ACTION_PACKAGE_ADDED for it. Because launchAfterInstall is set, the handler
        // then deletes the APK and launches the app.
        install("com.example.shop", 1);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        addActivity("com.example.shop", "com.example.shop.Main", launcher);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.shop")));
        // The APK file disappearing is the sign that the broadcast has been handled.
        Waits.until(() -> !apk.exists());
        assertEquals("com.example.shop.Main", shadowApp.getNextStartedActivity().getComponent().getClassName());
        // Reports come in stage order and end with a launch by package name.
        assertEquals(Arrays.asList("APP_START_DOWNLOAD", "APP_DOWNLOAD_SUCCESS", "APP_INSTALL_START", "APP_INSTALL_SUCCESS",
                "APP_LAUNCH_SUCCESS_PACKAGENAME"), events());
    }

    /**
     * The ad is not an app ad and no PackageInfo is installed, yet the link still resolves to the
     * activity that takes it, and the intent targets that activity's package.
     */
    @Test
    public void aDeepLinkAdOpensTheAppThatTakesTheLink() throws Exception {
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("shop");
        addActivity("com.example.shop", "com.example.shop.DetailActivity", filter);
        AdData ad = new AdData();
        ad.deepLink = "shop://item/7";
        handler.handleClick(ad, null);
        assertEquals("com.example.shop", shadowApp.getNextStartedActivity().getPackage());
        assertEquals(Arrays.asList("APP_LAUNCH_SUCCESS_DEEPLINK"), events());
    }

    /**
     * With the market package installed at version 1914670, the market URL is sent to that package
     * as the intent's data.
     */
    @Test
    public void aMarketLinkGoesToTheMarketWhenItIsNewEnough() throws Exception {
        install("com.xiaomi.market", 1914670);
        AdData ad = appAd();
        ad.actionUrl = "market://details?id=com.example.shop";
        handler.handleClick(ad, null);
        Intent market = shadowApp.getNextStartedActivity();
        assertEquals("com.xiaomi.market", market.getPackage());
        assertEquals(ad.actionUrl, market.getDataString());
    }

    /**
     * The default open mode starts the SDK's WebViewActivity with the URL in the url extra;
     * openMode browser instead sends ACTION_VIEW to the package that takes https links.
     */
    @Test
    public void aLandingPageOpensInTheSdksWebViewOrInTheBrowser() throws Exception {
        AdData ad = new AdData();
        ad.landingPageUrl = "https://example.com/landing";
        handler.handleClick(ad, null);
        Intent web = shadowApp.getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(ad.landingPageUrl, web.getStringExtra("url"));
        IntentFilter browsable = new IntentFilter(Intent.ACTION_VIEW);
        browsable.addCategory(Intent.CATEGORY_DEFAULT);
        browsable.addDataScheme("https");
        addActivity("com.android.browser", "com.android.browser.Browser", browsable);
        ad.openMode = "browser";
        handler.handleClick(ad, null);
        Intent browser = shadowApp.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("com.android.browser", browser.getPackage());
        // Each landing page click records APP_H5_LAUNCH_START and no deep link event.
        assertFalse(events().contains("APP_LAUNCH_SUCCESS_DEEPLINK"));
        assertEquals(Arrays.asList("APP_H5_LAUNCH_START", "APP_H5_LAUNCH_START"), events());
    }
}
