/*
 * Classifies the device's active connection and reports a local IPv4 address. getRawNetworkType
 * reads the platform connectivity services and returns -1 for an unmetered connection, a
 * TelephonyManager network type for a metered one, or 0 for none or on failure. getNetworkType
 * folds that code into a NetworkType, which supportsNetworkType tests against a NetworkMask bit
 * mask and getNetworkTypeName turns into text. getEncodedLocalIp works separately and returns the
 * first non-loopback IPv4 address, Base64-encoded.
 */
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


    public static NetworkType getNetworkType(Context context) {
        NetworkType type;
        switch (getRawNetworkType(context)) {
            // -1 comes from getRawNetworkType for any unmetered active network, so WIFI here means
            // unmetered rather than strictly Wi-Fi.
            case -1:
                type = NetworkType.WIFI;
                break;
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                type = NetworkType.MN2G;
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                type = NetworkType.MN3G;
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                type = NetworkType.MN4G;
                break;
            // Covers 0 (no connection, a failure, or an unknown telephony type) and any telephony
            // type not listed above.
            default:
                type = NetworkType.NONE;
                break;
        }
        return type;
    }

    /**
     * 判断当前网络类型是否包含在掩码 mask 中
     * @param context 上下文
     * @param mask 网络类型掩码
     * @return boolean
     */
    public static boolean supportsNetworkType(Context context, int mask) {
        // mask is a bit mask of NetworkMask values. For example, on WIFI with mask = NETWORK_WIFI.value
        // | NETWORK_4G.value this returns true. On 3G it returns false. NONE never matches.
        NetworkType networkType = getNetworkType(context);
        boolean supported = false;
        // NONE is rejected before any mask check, so even a mask with every bit set returns false
        // when offline.
        if (networkType == NetworkType.NONE) {
            return false;
        }
        if (networkType == NetworkType.WIFI) {
            if ((NetworkMask.NETWORK_WIFI.value & mask) != 0) {
                supported = true;
            }
            return supported;
        } else if (networkType == NetworkType.MN2G) {
            if ((NetworkMask.NETWORK_2G.value & mask) != 0) {
                supported = true;
            }
            return supported;
        } else if (networkType == NetworkType.MN3G) {
            if ((NetworkMask.NETWORK_3G.value & mask) != 0) {
                supported = true;
            }
            return supported;
        } else if (networkType != NetworkType.MN4G) {
            return false;
        } else {
            if ((mask & NetworkMask.NETWORK_4G.value) != 0) {
                supported = true;
            }
            return supported;
        }
    }

    /**
     * Returns the enum constant name, for example "MN4G" or "WIFI", not a localized label.
     */
    public static String getNetworkTypeName(Context context) {
        return getNetworkType(context).name();
    }

    public static int getRawNetworkType(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // A connecting network counts as active, so a link still being set up is already
            // classified.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                // Unmetered is checked before any telephony query, so no TelephonyManager call is
                // made on such networks.
                if (!connectivityManager.isActiveNetworkMetered()) {
                    return -1;
                }
                return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();
            }
            // 0 matches TelephonyManager.NETWORK_TYPE_UNKNOWN, so getNetworkType maps both no
            // connection and failures to NONE.
            return 0;
        } catch (Exception e) {
            Logger.error("NetworkUtils", "get net type exception", e);
            return 0;
        }
    }

    /**
     * 获取 ip 对象
     * @return Base64 编码的本机 IPv4 地址
     */
    public static String getEncodedLocalIp() {
        String localIpAddress = null;
        try {
            // If enumeration throws, the catch leaves localIpAddress null and the method returns
            // null.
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
                        // order decides which address is returned.
                        break search;
                    }
                }
            }
        } catch (Exception e) {
            Logger.error("NetworkUtils", "Get local IP exception", e);
        }
        if (TextUtils.isEmpty(localIpAddress)) {
            return null;
        }
        // Returned as is if encoding throws, so callers can get null when no address was found,
        // empty when encoding failed, or the encoded address.
        String encoded = "";
        try {
            // getBytes uses the platform default charset; NO_WRAP keeps the output on one line
            // without a trailing newline.
            encoded = Base64.encodeToString(localIpAddress.getBytes(), Base64.NO_WRAP);
        } catch (Exception e) {
            Logger.error("NetworkUtils", "getEncryptIP:", e);
        }
        return encoded;
    }

}
