/*
 * Tests DeviceUtils' static state and helpers: the device info JSON, user agent caching, location,
 * GET reports, HttpRequest error handling, DES and MD5, resource lookup, preference and math
 * helpers, and native library extraction. Many of these fields are static and are also written by
 * threads the application starts, so setUp waits for those threads and resets userAgent before
 * each test. A private HttpServer records the method and URI of each request and counts down hits,
 * which the report test sets to the number of requests it expects.
 */
package app.device.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.location.LocationManager;

import ad.LocalServer;
import ad.Waits;
import app.common.AppContextHolder;
import app.device.callback.RequestCallback;
import app.device.net.HttpRequest;
import app.miui.util.SystemProps;

import com.alvovia.merge.R;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.text.DateFormat;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    Application app;
    HttpServer server;
    List<String> paths = new CopyOnWriteArrayList<>();
    CountDownLatch hits;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the application's start reads the device info and the user agent on threads of its own
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread != Thread.currentThread() && java.util.Arrays.toString(thread.getStackTrace()).contains("app.device.")) {
                thread.join(10000);
            }
        }
        // Cleared so each test starts without a cached user agent.
        DeviceUtils.userAgent = null;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The full URI is kept, query included, so assertions can tell report URLs apart.
            paths.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes());
            exchange.close();
            // hits is assigned per test and must be set before any request reaches this handler.
            hits.countDown();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Test
    public void initAsyncKeepsTheContextAndTheDeviceInfo() throws Exception {
        // Both statics are cleared so the loop below passes only once initAsync has filled them
        // again.
        DeviceUtils.appContext = null;
        DeviceUtils.cachedInfoJson = null;
        Settings.Secure.putString(app.getContentResolver(), "android_id", "a1b2c3");
        DeviceUtils.initAsync(app);
        // the application's own start may still be running its task: wait for this one's result
        for (int i = 0; i < 500 && (DeviceUtils.appContext == null || DeviceUtils.cachedInfoJson == null
                || !DeviceUtils.cachedInfoJson.has("adid")); i++) {
            Thread.sleep(10);
        }
        assertNotNull(DeviceUtils.appContext);
        JSONObject info = DeviceUtils.cachedInfoJson;
        // adid_md5 must equal DeviceUtils.md5 of adid.
        assertEquals(DeviceUtils.md5(info.getString("adid")), info.getString("adid_md5"));
        assertEquals("", info.getString("imei"));
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, info.getInt("dvw"));
        assertTrue(info.has("lan") && info.has("net") && info.has("carrier") && info.has("make"));
    }

    /**
     * On the default screen size every agent here gives type 0, whether it says Mobile, is not
     * Android at all, or is Android without Mobile.
     */
    @Test
    public void theDeviceTypeFollowsTheUserAgent() {
        DeviceUtils.userAgent = "Mozilla/5.0 (Linux; Android 15) Mobile Safari";
        assertEquals(0, DeviceUtils.buildDeviceInfo(app).optInt("device_type"));
        DeviceUtils.userAgent = "Mozilla/5.0 (Windows NT 10.0)";
        assertEquals(0, DeviceUtils.buildDeviceInfo(app).optInt("device_type"));
        DeviceUtils.userAgent = "Mozilla/5.0 (Linux; Android 15) Safari";
        assertEquals(0, DeviceUtils.buildDeviceInfo(app).optInt("device_type"));
    }

    /**
     * Only the screen differs from the last case above: with xlarge qualifiers, the same Android
     * agent without Mobile gives type 1.
     */
    @Test
    @Config(qualifiers = "xlarge")
    public void anAndroidUserAgentWithoutMobileOnALargeScreenIsATablet() {
        DeviceUtils.userAgent = "Mozilla/5.0 (Linux; Android 15) Safari";
        assertEquals(1, DeviceUtils.buildDeviceInfo(app).optInt("device_type"));
    }

    /**
     * The shared metrics width is set to 123. A dvw above 123 shows the size is read from
     * somewhere else, and 123 still being there shows nothing was written back.
     */
    @Test
    public void anActivitysRealScreenSizeLeavesTheSharedMetricsAlone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DisplayMetrics shared = activity.getResources().getDisplayMetrics();
        shared.widthPixels = 123;
        assertTrue(DeviceUtils.buildDeviceInfo(activity).optInt("dvw") > 123);
        assertEquals(123, shared.widthPixels);
    }

    /**
     * The first call stores the agent under IFLY_AD_UA with a timestamp, and an immediate second
     * call leaves the stamp alone. Moving the stamp back 1800001 ms, just over 30 minutes, makes
     * the next call write a stamp no older than the first.
     */
    @Test
    public void theUserAgentIsKeptAndRefreshedAtMostEveryHalfHour() throws Exception {
        String ua = DeviceUtils.getCachedUserAgent(app);
        assertFalse(ua.isEmpty());
        assertEquals(ua, DeviceUtils.getSharedString(app, "IFLY_AD_UA"));
        long stamp = DeviceUtils.getSharedLong(app, "KEY_UPDATE_UA_INTERVAL");
        DeviceUtils.getCachedUserAgent(app);
        assertEquals(stamp, DeviceUtils.getSharedLong(app, "KEY_UPDATE_UA_INTERVAL"));
        DeviceUtils.putSharedLong(app, "KEY_UPDATE_UA_INTERVAL", stamp - 1800001);
        DeviceUtils.getCachedUserAgent(app);
        assertTrue(DeviceUtils.getSharedLong(app, "KEY_UPDATE_UA_INTERVAL") >= stamp);
    }

    /**
     * Without a location permission the result is null. After fine location is granted and a GPS
     * fix is simulated, latitude and longitude come back as strings.
     */
    @Test
    public void theLocationComesFromTheNewestProvider() {
        DeviceUtils.appContext = app;
        assertNull(DeviceUtils.getLocationJson());
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(31.5);
        location.setLongitude(121.25);
        location.setTime(1000);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Shadows.shadowOf(manager).simulateLocation(location);
        JSONObject json = DeviceUtils.getLocationJson();
        assertEquals("31.5", json.optString("lat"));
        assertEquals("121.25", json.optString("lon"));
    }

    /**
     * Four hits are expected: the two sendRequest calls and the two URLs of the first
     * requestEachUrl, each with /track appended. The call with false sends nothing, which the
     * extra 200 ms and the exact count of four confirm.
     */
    @Test
    public void reportsAreSentAsGetRequestsToEachUrl() throws Exception {
        hits = new CountDownLatch(4);
        DeviceUtils.sendRequest(base() + "/report?a=1");
        DeviceUtils.sendRequest(base() + "/report?b=2", app);
        DeviceUtils.requestEachUrl(new JSONArray().put(base() + "/x").put(base() + "/y"), "/track", true);
        DeviceUtils.requestEachUrl(new JSONArray().put(base() + "/z"), "/track", false);
        assertTrue(hits.await(10, TimeUnit.SECONDS));
        Thread.sleep(200);
        assertEquals(4, paths.size());
        assertTrue(paths.contains("GET /report?a=1") && paths.contains("GET /report?b=2"));
        assertTrue(paths.contains("GET /x/track") && paths.contains("GET /y/track"));
    }

    /**
     * LocalServer answers 404 with no body. With retryCount 1, the callback gets onSuccess once
     * with code 404 and an empty body, and the server sees only one request.
     */
    @Test
    public void anErrorAnswerWithNoBodyIsOneRequestWithAnEmptyBody() throws Exception {
        LocalServer missing = new LocalServer();
        HttpRequest request = new HttpRequest();
        request.retryCount = 1;
        request.prepare(missing.url("/gone"), null, null);
        List<String> answers = new CopyOnWriteArrayList<>();
        request.send(new RequestCallback() {
            @Override
            public void onSuccess(int code, String body) {
                answers.add(code + ":" + body);
            }

            @Override
            public void onFailure(Exception e) {
                answers.add("failed");
            }
        });
        Waits.until(() -> !answers.isEmpty());
        missing.stop();
        assertEquals(java.util.Arrays.asList("404:"), answers);
        assertEquals(1, missing.requests.size());
    }

    @Test
    public void desRoundTripAndMd5() {
        // The ciphertext has no lowercase letters, and decrypting with another key gives null
        // rather than garbled text.
        String encrypted = DeviceUtils.encryptDes("长图 merge", "12345678");
        assertEquals(encrypted.toUpperCase(), encrypted);
        assertEquals("长图 merge", DeviceUtils.decryptDes(encrypted, "12345678"));
        assertNull(DeviceUtils.decryptDes(encrypted, "87654321"));
        // abc gives the standard MD5 digest, while an empty input gives an empty string.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", DeviceUtils.md5("abc"));
        assertEquals("", DeviceUtils.md5(""));
    }

    /**
     * Lookup by name needs AppContextHolder initialised first; an unknown name gives 0.
     */
    @Test
    public void resourcesAreFoundByName() {
        AppContextHolder.init(app);
        assertEquals(R.layout.activity_main, DeviceUtils.getLayoutId("activity_main"));
        assertEquals(R.id.imagePicker, DeviceUtils.getIdentifierId("imagePicker"));
        assertEquals(0, DeviceUtils.getLayoutId("no_such_layout"));
    }

    @Test
    public void helpersOnPreferencesDatesUnitsAndArguments() {
        DeviceUtils.putSharedLong(app, "k", 42);
        assertEquals(42, DeviceUtils.getSharedLong(app, "k"));
        // SHORT date and SHORT time give this pattern under the test's default locale.
        assertEquals("M/d/yy h:mm a", ((java.text.SimpleDateFormat) DeviceUtils.getDateFormat(DateFormat.SHORT, DateFormat.SHORT)).toPattern());
        // With density set to 0, dpToPx returns 10 times the context's display density, truncated
        // to an int.
        DeviceUtils.density = 0;
        assertEquals((int) (10 * app.getResources().getDisplayMetrics().density), DeviceUtils.dpToPx(10, app));
        assertEquals(0.75f, DeviceUtils.lerp(0, 1, 0.75f), 0);
        assertEquals(5f, DeviceUtils.distance(0, 0, 3, 4), 0);
        assertEquals(1, DeviceUtils.indexOfIgnoreCase(java.util.Arrays.asList("x86", "ARM64-V8A"), "arm64-v8a"));
        // At height 384, a width of 512 still counts as small and 513 does not.
        assertTrue(DeviceUtils.isSmallImageSize(512, 384));
        assertFalse(DeviceUtils.isSmallImageSize(513, 384));
        // For a property that does not exist, get returns the given default.
        assertEquals("fallback", SystemProps.get("no.such.prop", "fallback"));
        assertFalse(DeviceUtils.isInternationalMiui());
        // The return inside catch ends the test; reaching the throw means no exception was raised.
        try {
            DeviceUtils.checkArgumentWithMessage(false, "bad");
        } catch (IllegalArgumentException e) {
            assertEquals("bad", e.getMessage());
            return;
        }
        throw new AssertionError("no exception");
    }

    @Test
    public void extractNativeLibsKeepsTheLibraryOfThePreferredAbi() throws Exception {
        File apk = folder.newFile("app.apk");
        // The APK holds libdemo.so for armeabi and x86_64, and each file's content is its ABI
        // name, so the extracted file shows which ABI was chosen.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            for (String abi : new String[]{"armeabi", "x86_64"}) {
                zip.putNextEntry(new ZipEntry("lib/" + abi + "/libdemo.so"));
                zip.write(abi.getBytes());
                zip.closeEntry();
            }
        }
        File libs = folder.newFolder("libs");
        DeviceUtils.extractNativeLibs(app, apk.getPath(), libs.getPath());
        byte[] content = java.nio.file.Files.readAllBytes(new File(libs, "libdemo.so").toPath());
        String abi = new String(content);
        List<String> abis = DeviceUtils.getSupportedAbis(app);
        // The chosen ABI ranks no lower than armeabi in the supported list, so the more preferred
        // library wins.
        assertTrue(abis.indexOf(abi) <= abis.indexOf("armeabi"));
    }
}
