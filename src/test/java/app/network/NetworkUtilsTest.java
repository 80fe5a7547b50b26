/*
 * Robolectric tests of network helpers and small utilities: the network type read from the
 * connectivity and telephony services, the network bit-mask check, the base64 local IP, request
 * signing, factory pools, whole-stream reads and SafeRunnable. The connect helper sets both
 * system-service shadows before each check, so every assertion sees only the state set just before
 * it.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Base64;

import androidx.core.util.Pools;

import app.device.util.DeviceUtils;
import app.io.IoUtils;
import app.pool.FactoryPools;
import app.pool.StateTracker;
import app.request.RequestParam;
import app.task.SafeRunnable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayInputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {
    Context context = RuntimeEnvironment.getApplication();

    /**
     * A negative type leaves no active network; the telephony type is also set, and the tests only
     * vary it for mobile connections.
     */
    void connect(int type, int telephonyType) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(type < 0 ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        Shadows.shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkType(telephonyType);
    }

    @Test
    public void networkTypesComeFromTheConnectivityAndTelephonyServices() {
        // On wifi the telephony type is irrelevant, so 0 is passed.
        connect(ConnectivityManager.TYPE_WIFI, 0);
        assertEquals(NetworkType.WIFI, NetworkUtils.getNetworkType(context));
        connect(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE);
        assertEquals(NetworkType.MN2G, NetworkUtils.getNetworkType(context));
        connect(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPAP);
        assertEquals(NetworkType.MN3G, NetworkUtils.getNetworkType(context));
        connect(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        assertEquals("MN4G", NetworkUtils.getNetworkTypeName(context));
        // NR gets no mobile generation here and comes back as NONE, the same as having no network
        // at all.
        connect(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_NR);
        assertEquals(NetworkType.NONE, NetworkUtils.getNetworkType(context));
        connect(-1, 0);
        assertEquals(NetworkType.NONE, NetworkUtils.getNetworkType(context));
    }

    @Test
    public void theMaskMatchesOnlyTheCurrentTypesBit() {
        // The mask is the OR of two bits, and the check passes when the current type's bit is
        // among them.
        int wifiOr4g = NetworkMask.NETWORK_WIFI.value | NetworkMask.NETWORK_4G.value;
        connect(ConnectivityManager.TYPE_WIFI, 0);
        assertTrue(NetworkUtils.supportsNetworkType(context, wifiOr4g));
        connect(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        assertTrue(NetworkUtils.supportsNetworkType(context, wifiOr4g));
        connect(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS);
        // UMTS counts as 3G, whose bit is not in the mask, but it does match the 3G bit on its
        // own.
        assertFalse(NetworkUtils.supportsNetworkType(context, wifiOr4g));
        assertTrue(NetworkUtils.supportsNetworkType(context, NetworkMask.NETWORK_3G.value));
        connect(-1, 0);
        // Even a mask with every bit set fails when there is no active network.
        assertFalse(NetworkUtils.supportsNetworkType(context, ~0));
    }

    @Test
    public void theLocalIpIsBase64OfTheFirstNonLoopbackIpv4() throws Exception {
        // Null when the test machine has no non-loopback IPv4 address, in which case nothing is
        // checked.
        String encoded = NetworkUtils.getEncodedLocalIp();
        if (encoded != null) {
            // The decoded bytes are a textual address, and getByName parses such a literal into an
            // InetAddress, which lets its kind be checked.
            InetAddress address = InetAddress.getByName(new String(Base64.decode(encoded, Base64.NO_WRAP)));
            assertTrue(address instanceof Inet4Address);
            assertFalse(address.isLoopbackAddress());
        }
    }

    @Test
    public void theSignatureHashesTheSortedEncodedParamsAndTheLastValueOfADuplicateWins() {
        // The null entry and the entry with an empty name are dropped, "a" appears twice and its
        // later value 9 wins, names are sorted, and the space in "2 3" is form-encoded as "+".
        List<RequestParam> params = Arrays.asList(new RequestParam("b", "2 3"), null, new RequestParam("a", "1"),
                new RequestParam("", "x"), new RequestParam("a", "9"));
        // The hashed text is the method, path and body on separate lines, then the query, then
        // "&appSecret=" and the secret.
        String expected = DeviceUtils.md5("POST\n/path\n{}\na=9&b=2+3&appSecret=s");
        assertEquals(expected, SignUtils.buildSignature("/path", "{}", params, "s"));
        // With null params only "&appSecret=s" is hashed, without the method, path or body lines.
        assertEquals(DeviceUtils.md5("&appSecret=s"), SignUtils.buildSignature("/path", "{}", null, "s"));
    }

    /**
     * The smallest Poolable, exposing its DefaultStateTracker so the test can read the released
     * flag.
     */
    static class Item implements FactoryPools.Poolable {
        final StateTracker.DefaultStateTracker state = new StateTracker.DefaultStateTracker();

        @Override
        public StateTracker getPoolState() {
            return state;
        }
    }

    @Test
    public void poolsCreateWhenEmptyAndFlipTheReleasedFlag() {
        final int[] created = {0};
        // Capacity 1: acquiring from the empty pool calls the factory both times, the first
        // release fits and sets released, the second finds the pool full and returns false, and
        // the next acquire hands back the first item with released cleared.
        Pools.Pool<Item> pool = FactoryPools.createSimplePool(1, new FactoryPools.Factory<Item>() {
            @Override
            public Item create() {
                created[0]++;
                return new Item();
            }
        });
        Item first = pool.acquire();
        Item second = pool.acquire();
        assertEquals(2, created[0]);
        assertTrue(pool.release(first));
        assertTrue(first.state.released);
        assertFalse(pool.release(second));
        assertEquals(first, pool.acquire());
        assertFalse(first.state.released);
        // The list pool hands back a list it has taken in as empty, so one user's contents never
        // reach the next.
        Pools.Pool<List<String>> lists = FactoryPools.createListPool();
        List<String> list = lists.acquire();
        list.add("x");
        lists.release(list);
        assertEquals(0, lists.acquire().size());
    }

    @Test
    public void streamsAreReadWholeAndRunnablesLogWhatTheyThrow() {
        byte[] data = new byte[20000];
        Arrays.fill(data, (byte) 7);
        // The whole 20000 bytes come back.
        assertEquals(20000, IoUtils.readStream(new ByteArrayInputStream(data)).length);
        // A null argument must not throw.
        IoUtils.closeQuietly(null);
        final boolean[] ran = {false};
        // Running it calls execute, and the exception thrown there does not leave run, since the
        // test goes on to its assertion.
        new SafeRunnable("tag", null) {
            @Override
            public void execute() {
                ran[0] = true;
                throw new IllegalStateException("boom");
            }
        }.run();
        assertTrue(ran[0]);
    }
}
