package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import app.Logger;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * 网络数据类
 *
 */
public final class NetworkUtils {


    public static NetworkType getNetworkType2(Context context) {
        NetworkType i;
        // -1 means an unmetered connection. Other values are TelephonyManager network type codes,
        // and 0 means not connected. Any code not listed here maps to NONE.
        switch (getRawNetworkType(context)) {
            case -1:
                i = NetworkType.WIFI;
                break;
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
                i = NetworkType.MN2G;
                break;
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
                i = NetworkType.MN3G;
                break;
            case 13:
                i = NetworkType.MN4G;
                break;
            default:
                i = NetworkType.NONE;
                break;
        }
        return i;
    }

    /**
     * 判断当前网络类型是否包含在掩码 i 中
     * @param context 上下文
     * @param i 网络类型掩码
     * @return boolean
     */
    public static boolean supportsNetworkType(Context context, int i) {
        // i is a bit mask of NetworkMask values. For example, on WIFI with i = NETWORK_WIFI.value
        // | NETWORK_4G.value this returns true. On 3G it returns false. NONE never matches.
        NetworkType networkType2 = getNetworkType2(context);
        boolean z = false;
        if (networkType2 == NetworkType.NONE) {
            return false;
        }
        if (networkType2 == NetworkType.WIFI) {
            if ((NetworkMask.NETWORK_WIFI.value & i) != 0) {
                z = true;
            }
            return z;
        } else if (networkType2 == NetworkType.MN2G) {
            if ((NetworkMask.NETWORK_2G.value & i) != 0) {
                z = true;
            }
            return z;
        } else if (networkType2 == NetworkType.MN3G) {
            if ((NetworkMask.NETWORK_3G.value & i) != 0) {
                z = true;
            }
            return z;
        } else if (networkType2 != NetworkType.MN4G) {
            return false;
        } else {
            if ((i & NetworkMask.NETWORK_4G.value) != 0) {
                z = true;
            }
            return z;
        }
    }

    public static String getNetworkTypeName(Context context) {
        return getNetworkType2(context).name();
    }

    /**
     * Returns -1 for any connected unmetered network, not only Wi-Fi. Returns the telephony type
     * code for a metered one, and 0 when nothing is connected or anything throws.
     */
    public static int getRawNetworkType(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                // Metered is the test for mobile, so an unmetered mobile link reports as WIFI.
                if (!connectivityManager.isActiveNetworkMetered()) {
                    return -1;
                }
                // Any exception from this lookup lands in the catch and yields 0, which maps to
                // NONE.
                return ((TelephonyManager) context.getSystemService("phone")).getNetworkType();
            }
            return 0;
        } catch (Exception e) {
            Logger.error("c", "get net type exception", e);
            return 0;
        }
    }

    /**
     * 获取 ip 对象
     * @return Base64 编码的本机 IPv4 地址
     */
    public static String getEncodedLocalIp() {
        // Returns null when no non-loopback IPv4 address is found, and "" if encoding fails.
        String localIpAddress = null;
        try {
            // This can be null when the device has no interfaces. Collections.list then throws,
            // and the result is null.
            Enumeration<NetworkInterface> networkInterfaceEnumeration = NetworkInterface.getNetworkInterfaces();
            // 取第一个非回环的 IPv4 地址
            search:
            for (final NetworkInterface networkInterface : Collections.list(networkInterfaceEnumeration)) {
                Iterator<InetAddress> inetAddressIterator = Collections.list(networkInterface.getInetAddresses()).iterator();
                while (inetAddressIterator.hasNext()) {
                    final InetAddress inetAddress = inetAddressIterator.next();
                    if ((!inetAddress.isLoopbackAddress()) && (inetAddress instanceof Inet4Address)) {
                        localIpAddress = inetAddress.getHostAddress();
                        // The labeled break leaves both loops at the first match, so interface
                        // order decides which address is used.
                        break search;
                    }
                }
            }
        } catch (Exception e) {
            Logger.error("b.i.a.a.a.h.p.c", "Get local IP exception", e);
        }
        if (TextUtils.isEmpty(localIpAddress)) {
            return null;
        }
        String encoded = "";
        try {
            encoded = Base64.encodeToString(localIpAddress.getBytes(), Base64.NO_WRAP);
        } catch (Exception e) {
            Logger.error("c", "getEncryptIP:", e);
        }
        return encoded;
    }

}
