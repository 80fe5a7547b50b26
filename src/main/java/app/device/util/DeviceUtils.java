/*
 * Static helpers for an ad SDK, grouped around three jobs: collecting device facts, small network
 * and file tasks, and view, theme and image utilities. buildDeviceInfo is the main path for device
 * facts: it calls getCachedUserAgent, getImei, getMacAddress, getCarrierCode, getNetworkType,
 * getIpv6Address and getRealDisplayMetrics, then packs the results, and MD5 hashes of the
 * identifiers, into one JSONObject. Identifiers are cached at two levels: in static fields for the
 * life of the process, and in the private "IFLY_AD_SHARED" preferences so they survive restarts.
 * Some methods require shared context to be set first: AppContextHolder.context for
 * getScreenOrientation and getResourceIdentifier, and appContext for getLocationJson. The rest is
 * independent: DES hex encryption, fire-and-forget HttpRequest senders, native library extraction
 * from an APK, and Material, Glide and theme helpers.
 */
package app.device.util;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleableRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;

import app.analytics.AnalyticsHub;
import app.common.AppContextHolder;
import app.device.DeviceInfoTask;
import app.device.SdkInitializer;
import app.device.info.LocationReader;
import app.device.info.UserAgentUpdateTask;
import app.device.net.HttpRequest;
import app.device.tools.HashUtils;
import app.device.tools.PermissionUtils;
import app.device.tools.SdkLog;
import app.miui.util.MiuiLog;
import app.miui.util.SystemProps;
import app.text.StringUtils;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.google.android.material.circularreveal.CircularRevealWidget;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DeviceUtils {
    public static volatile JSONObject cachedExtraJson;
    public static volatile JSONObject cachedInfoJson;
    /**
     * Built once by getDecodeOptions and handed to every caller as the same object, so a field
     * changed by one caller is seen by all later callers.
     */
    public static BitmapFactory.Options decodeOptions;
    /**
     * Filled by getMacAddress only when a real address was read; once non-empty, it is returned
     * without reading the hardware again.
     */
    public static String macAddress;
    /**
     * Set lazily by initAsync and compared with the running process name to detect secondary
     * processes.
     */
    public static String packageName;
    /**
     * Memory layer of the user-agent cache in getCachedUserAgent; the preference key "IFLY_AD_UA"
     * is the persistent layer below it.
     */
    public static String userAgent;
    /**
     * Memory layer of the IMEI cache; getImei checks it before the "IFLY_AD_IMEI" preference and
     * before the TelephonyManager.
     */
    public static String imei;
    /**
     * 0 means "not read yet"; dpToPx fills it on its first call and then never re-reads it, so a
     * later density change is not picked up.
     */
    public static float density;
    /**
     * Only getLocationJson reads it; while it is null, no location is reported.
     */
    public static volatile Context appContext;

    /**
     * Uses the real display size, which includes system bars, so the result reflects the physical
     * panel rather than the app window. Example: 1080x2400 gives portrait, 2400x1080 gives
     * landscape, and equal sides give ORIENTATION_SQUARE. Throws if AppContextHolder.context has
     * not been set.
     */
    public static int getScreenOrientation() {
        WindowManager activity = (WindowManager) AppContextHolder.context.getSystemService(Context.WINDOW_SERVICE);
        Display display = activity.getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);
        int width = size.x;
        int height = size.y;
        if (width == height) {
            return Configuration.ORIENTATION_SQUARE;
        } else {
            return width < height ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
        }
    }

    /**
     * Two sources are tried in order. First, the wlan0 address is read through a shell "cat", and
     * the first line is returned trimmed, as printed. If that yields nothing, the eth0 sysfs file
     * is read in full, upper-cased and cut to 17 characters. Failures are logged, not thrown, and
     * give "".
     */
    public static String readWifiMacAddress() {
        String address = "";
        try {
            String command = "cat /sys/class/net/wlan0/address";
            Process process = Runtime.getRuntime().exec(command);
            InputStreamReader reader = new InputStreamReader(process.getInputStream());
            LineNumberReader lnr = new LineNumberReader(reader);
            String line = "";
            // The loop ends at the first non-null line, so only the first line of the command
            // output is ever used.
            while (line != null) {
                line = lnr.readLine();
                if (line != null) {
                    address = line.trim();
                    break;
                }
            }
            lnr.close();
            process.destroy();
        } catch (Throwable th) {
            StringUtils.logThrowable(th, StringUtils.builder("mac error1:"), "IFLY_AD_SDK");
        }
        if (TextUtils.isEmpty(address)) {
            try {
                String filePath = "/sys/class/net/eth0/address";
                FileReader fileReader = new FileReader(filePath);
                StringBuilder fileData = new StringBuilder();
                char[] buf = new char[4096];
                int numRead = 0;
                while ((numRead = fileReader.read(buf)) >= 0) {
                    String readData = String.valueOf(buf, 0, numRead);
                    fileData.append(readData);
                }
                String content = fileData.toString();
                fileReader.close();
                // 17 characters is six two-digit hex groups plus five colons. Content shorter than
                // that makes substring throw; the catch logs it and the method falls through to
                // return "".
                return content.toUpperCase().substring(0, 17);
            } catch (Exception e) {
                StringUtils.logThrowable(e, StringUtils.builder("mac error2:"), "IFLY_AD_SDK");
            }
        }
        return address;
    }

    /**
     * All preference reads and writes in this class use the same private file; a missing key
     * yields "".
     */
    public static String getSharedString(Context context, String key) {
        return context.getSharedPreferences("IFLY_AD_SHARED", Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * Looks up the IMEI in three layers: static field, then stored preference, then the
     * TelephonyManager. Only a non-empty result is cached in both layers, so an empty answer is
     * retried on every call. Without READ_PHONE_STATE, no telephony call is made and "" is
     * returned. Failures inside the telephony lookup are logged and leave imei0 as it was.
     */
    @SuppressLint({"MissingPermission"})
    public static String getImei(Context context) {
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        // This local shadows the static field, which is why the assignments below are qualified
        // with the class name.
        String imei = getSharedString(context, "IFLY_AD_IMEI");
        if (!TextUtils.isEmpty(imei)) {
            DeviceUtils.imei = imei;
            return imei;
        }
        String imei0 = "";
        String logMsg = "";
        int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            logMsg = "READ_PHONE_STATE NOT GRANTED";
        } else {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                int apiVersion = Build.VERSION.SDK_INT;
                // From API 26, getImei() is used directly. Older releases ask for slot 1 through
                // getDeviceId(1), then fall back to the reflective probing in getDeviceImei.
                if (apiVersion >= Build.VERSION_CODES.O) {
                    imei0 = telephonyManager.getImei();
                } else {
                    imei0 = telephonyManager.getDeviceId(1);
                    if (TextUtils.isEmpty(imei0)) {
                        imei0 = getDeviceImei(telephonyManager);
                    }
                }
                if (!TextUtils.isEmpty(imei0)) {
                    DeviceUtils.imei = imei0;
                    context.getSharedPreferences("IFLY_AD_SHARED", Context.MODE_PRIVATE).edit().putString("IFLY_AD_IMEI", imei0).apply();
                }
            } catch (Throwable th) {
                StringUtils.logThrowable(th, StringUtils.builder("get IMEI:"), "IFLY_AD_SDK");
            }
            logMsg = StringUtils.concat("final IMEI ", imei0);
        }
        SdkLog.debug("IFLY_AD_SDK", logMsg);
        return imei0;
    }

    /**
     * Walks the interfaces and, on each one, takes the first non-loopback IPv6 address; the outer
     * loop stops at the first interface that yields one. Enumeration failures are logged and leave
     * ip empty.
     */
    public static String getIpv6Address() {
        String ip = "";
        try {
            Enumeration networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = (NetworkInterface) networkInterfaces.nextElement();
                Enumeration ipv6Addresses = networkInterface.getInetAddresses();
                while (ipv6Addresses.hasMoreElements()) {
                    InetAddress ipv6Address = (InetAddress) ipv6Addresses.nextElement();
                    if (!ipv6Address.isLoopbackAddress() && ipv6Address instanceof Inet6Address) {
                        ip = ipv6Address.getHostAddress();
                        break;
                    }
                }
                if (ip != null && !ip.isEmpty()) {
                    break;
                }
            }
        } catch (Exception e) {
            StringUtils.logThrowable(e, StringUtils.builder("IP Address"), "IFLY_AD_SDK");
        }
        // only a scoped address is reported, without its scope id
        String local = "";
        if (null != ip && ip.contains("%")) {
            // Example: "fe80::1%wlan0" splits to "fe80::1". An address without '%' skips this
            // block, so "" is returned even though an address was found.
            local = ip.split("%")[0];
            if (!TextUtils.isEmpty(local)) {
                return local;
            }
        }
        return local;
    }

    /**
     * Runs under the SdkInitializer.class lock, so it is serialised with any other code that holds
     * that lock. On Android P and later it first finds the current process name by matching its
     * pid in the running-process list. In any process whose name differs from the package name, it
     * sets a WebView data directory suffix. It then starts DeviceInfoTask on a new thread. Any
     * throwable is logged and stops the remaining steps.
     */
    public static void initAsync(Context context) {
        synchronized (SdkInitializer.class) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    if (TextUtils.isEmpty(packageName)) {
                        // On P and later, a null context throws here, before the null check below;
                        // the outer catch then skips both the WebView setup and the task.
                        packageName = context.getPackageName();
                    }
                    String currentProcessName = null;
                    if (context != null) {
                        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                        int currentPid = android.os.Process.myPid();
                        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
                        for (ActivityManager.RunningAppProcessInfo i : processes) {
                            if (i.pid == currentPid) {
                                currentProcessName = i.processName;
                                break;
                            }
                        }
                    }
                    // other processes of the app need their own WebView data directory
                    if (!packageName.equals(currentProcessName)) {
                        // The platform accepts a data directory suffix only before WebView is
                        // first used in the process, so this call must come before any WebView is
                        // created there.
                        WebView.setDataDirectorySuffix(currentProcessName);
                    }
                }

                new Thread(new DeviceInfoTask(context)).start();

            } catch (Throwable th) {
                SdkLog.error("IFLY_AD_SDK", th.toString());
            }
        }
    }

    /**
     * Returns a numeric network code: 0 for unknown, no permission or no active network, 2 for
     * Wi-Fi, 4 for 2G, 5 for 3G and 6 for 4G. The code first builds a label string, then maps the
     * label to the number.
     */
    @SuppressLint({"MissingPermission"})
    public static int getNetworkType(Context context) {
        int net_type = 0;
        if (!PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            return net_type;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
        String network = "";
        if (activeNetworkInfo != null) {
            try {
                // Type 1 is ConnectivityManager.TYPE_WIFI. Every other type is classified only by
                // its mobile subtype, and only when a subtype name is present.
                if (activeNetworkInfo.getType() == 1) {
                    network = "wifi";
                } else {
                    String subtypeName = activeNetworkInfo.getSubtypeName();
                    int subType = activeNetworkInfo.getSubtype();
                    if (!TextUtils.isEmpty(subtypeName)) {
                        switch (subType) {
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                            case TelephonyManager.NETWORK_TYPE_IDEN:
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                                network = "2g";
                                break;
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                                network = "3g";
                                break;
                            case TelephonyManager.NETWORK_TYPE_LTE:
                                network = "4g";
                                break;
                            // Subtypes not listed, such as NR, leave the label empty and so give
                            // 0. Example: NETWORK_TYPE_LTE gives "4g", which maps to 6.
                            default:
                                break;
                        }
                    }
                }
            } catch (Exception e) {
                StringUtils.logThrowable(e, StringUtils.builder("get net class"), "IFLY_AD_SDK");
            }
        }
        if (null != network) {
            if (network.contains("wifi")) {
                net_type = 2;
            } else if (network.contains("2g")) {
                net_type = 4;
            } else if (network.contains("3g")) {
                net_type = 5;
            } else if (network.contains("4g")) {
                net_type = 6;
            }
        }
        return net_type;
    }

    /**
     * Returns the platform's default WebView user agent, or "" when the context is null or the
     * lookup fails. A non-empty result is also stored under "IFLY_AD_UA", which is where
     * getCachedUserAgent looks next time.
     */
    public static String getUserAgent(Context context) {
        String uaSafe = "";
        if (context == null) {
            return uaSafe;
        }
        String installedPath = context.getFilesDir().getPath();
        String pkgName = context.getPackageName();
        SdkLog.debug("IFLY_AD_SDK", "check installPath:" + installedPath + " === pkgName\uff1a" + pkgName);
        // The default user agent is fetched only when the files directory path contains the
        // package name (for example a path ending in the package name followed by "/files");
        // otherwise "" is returned.
        if (installedPath.contains(pkgName)) {
            try {
                uaSafe = WebSettings.getDefaultUserAgent(context);
            } catch (Throwable th) {
                SdkLog.error("IFLY_AD_SDK", StringUtils.builder("get UA failed:").append(th.toString()).toString());
            }
        }
        if (!TextUtils.isEmpty(uaSafe)) {
            context.getSharedPreferences("IFLY_AD_SHARED", Context.MODE_PRIVATE).edit().putString("IFLY_AD_UA", uaSafe).apply();
        }
        return uaSafe;
    }

    /**
     * Returns true when the device has not finished setup. A missing DEVICE_PROVISIONED setting
     * defaults to 0 and so counts as not provisioned. If reading the setting throws, the result is
     * false, meaning provisioned. Warnings are written only when MiuiLog.debugEnabled is set, and
     * the caller's tag is used for the second one.
     */
    public static boolean isDeviceNotProvisioned(Context context, String tag) {
        boolean notProvisioned = true;
        try {
            boolean provisioned;
            if (Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 0) != 0) {
                provisioned = true;
            } else {
                provisioned = false;
            }
            if (!provisioned) {
                String message = "Provisioned: " + false;
                if (MiuiLog.debugEnabled) {
                    Log.w(MiuiLog.tag("MIUI"), message);
                }
            }

            notProvisioned = !provisioned;

        } catch (Exception e) {
            MiuiLog.error("MIUI", "isDeviceProvisioned exception", e);
            notProvisioned = false;
        }
        if (notProvisioned) {
            String message = "should not access network or location, not provisioned";
            if (MiuiLog.debugEnabled) {
                Log.w(MiuiLog.tag(tag), message);
            }
        }
        return notProvisioned;
    }

    /**
     * Forwards a named event to the AnalyticsHub singleton, passing null as its third argument.
     */
    public static void logMessage(String name, String message) {
        AnalyticsHub.getInstance().trackEvent(name, message, null);
    }

    /**
     * Looks up a resource of the given type and name in the app's own package.
     * Resources.getIdentifier returns 0 when no such resource exists. checkInitialized runs first
     * because the shared context is read on the next line.
     */
    public static int getResourceIdentifier(String type, String name) {
        AppContextHolder.checkInitialized();
        Context context = AppContextHolder.context;
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * A key that was never written reads as 0. getCachedUserAgent therefore sees its first refresh
     * as overdue.
     */
    public static long getSharedLong(Context context, String key) {
        return context.getSharedPreferences("IFLY_AD_SHARED", Context.MODE_PRIVATE).getLong(key, 0);
    }

    /**
     * Inverse of encryptDes. Hex is lower-cased and parsed two characters at a time, so both
     * letter cases work; an odd trailing character is dropped because the length is halved with
     * integer division. Example: "0A1b" gives bytes {0x0A, 0x1B}. Null input, or input shorter
     * than 2 characters, becomes an empty array. Any failure (bad hex, rejected key, bad padding)
     * prints a stack trace and returns null. The plaintext is decoded with the platform default
     * charset.
     */
    public static String decryptDes(String hex, String key) {
        try {
            byte[] decryptFrom = null;
            if (hex != null) {
                if (hex.length() >= 2) {
                    hex = hex.toLowerCase();
                    decryptFrom = new byte[hex.length() / 2];
                    for (int i = 0; i < hex.length() / 2; i++) {
                        decryptFrom[i] = (byte) (Integer.parseInt(hex.substring(i * 2, (i * 2) + 2), 16) & 255);
                    }
                }
            }
            if (null == decryptFrom) {
                decryptFrom = new byte[0];
            }
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("utf-8"), "DES");
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            byte[] decrypt = cipher.doFinal(decryptFrom);
            return new String(decrypt);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return null;
    }

    /**
     * The text is encrypted as UTF-8 with DES/ECB/PKCS5Padding, and each output byte is written as
     * two upper-case hex digits. Example: byte 0x0A gives "a", which is zero-padded to "0a" and
     * finally upper-cased to "0A". PKCS5 always adds 1 to 8 bytes, so a 5-byte text gives 16 hex
     * characters and an 8-byte text gives 32. Any failure, including a null text or a key the
     * cipher rejects, returns null.
     */
    public static String encryptDes(String text, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("utf-8"), "DES");
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            byte[] bytes = cipher.doFinal(text.getBytes("utf-8"));
            StringBuffer sb = new StringBuffer(bytes.length * 2);
            for (int i = 0; i < bytes.length; i++) {
                int aByte = bytes[i] & 255;
                String entry = Integer.toHexString(aByte);
                if (entry.length() == 1) {
                    sb.append("0");
                }
                sb.append(entry);
            }
            return sb.toString().toUpperCase();
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * Builds an ABI preference list in which a lower index means more preferred. The order is: the
     * hidden primaryCpuAbi field, when reflection can read it; ro.product.cpu.abi;
     * ro.product.cpu.abi2; each entry of ro.product.cpu.abilist; and finally "armeabi", which is
     * always added. Duplicates are kept. indexOfIgnoreCase returns the first occurrence, so an
     * ABI's earliest position is its rank.
     */
    public static List<String> getSupportedAbis(Context context) {
        String primary = null;
        List<String> supportedAbis = new ArrayList<>();
        try {
            ApplicationInfo info = context.getApplicationInfo();
            Class cls = Class.forName("android.content.pm.ApplicationInfo");
            Field field = cls.getDeclaredField("primaryCpuAbi");
            field.setAccessible(true);
            primary = (String) field.get(info);
        } catch (Throwable th) {
        }
        if (!TextUtils.isEmpty(primary)) {
            supportedAbis.add(primary);
        }
        // Example: with arm64-v8a as primary and an abilist of "arm64-v8a,armeabi-v7a,armeabi",
        // arm64-v8a ranks 0, armeabi-v7a ranks 3 and armeabi ranks 4.
        String abi = SystemProps.get("ro.product.cpu.abi", "");
        if (!TextUtils.isEmpty(abi)) {
            supportedAbis.add(abi);
        }
        String abi2 = SystemProps.get("ro.product.cpu.abi2", "");
        if (!TextUtils.isEmpty(abi2)) {
            supportedAbis.add(abi2);
        }
        String abis = SystemProps.get("ro.product.cpu.abilist", "");
        if (!TextUtils.isEmpty(abis)) {
            String[] split = abis.split(",");
            for (int i = 0; split != null && i < split.length; i++) {
                if (!TextUtils.isEmpty(split[i])) {
                    supportedAbis.add(split[i]);
                }
            }
        }
        supportedAbis.add("armeabi");
        return supportedAbis;
    }

    /**
     * Fills the device JSON one field at a time. The first throwable stops filling; it is logged
     * and the partly filled object is returned. Each identifier is paired with its MD5, and md5 of
     * an empty string is "", so a missing identifier gives an empty hash too. "os" and
     * "orientation" are always 0.
     */
    public static JSONObject buildDeviceInfo(Context context) {
        JSONObject info = new JSONObject();
        try {
            String userAgent = getCachedUserAgent(context);
            int deviceType = -1;
            if (TextUtils.isEmpty(userAgent)) {
                deviceType = -1;
            } else if (userAgent.contains("Mobile") && userAgent.contains("Android") || !userAgent.contains("Android")) {
                deviceType = 0;
            } else {
                // 15 masks the screen-size bits of screenLayout, and 3 is SCREENLAYOUT_SIZE_LARGE.
                // Example: an Android UA without "Mobile" on a large or xlarge screen gives 1; a
                // smaller screen gives 0.
                deviceType = ((context.getResources().getConfiguration().screenLayout & 15) >= 3) ? 1 : 0;
            }
            info.put("device_type", deviceType);
            int os = 0;
            info.put("os", os);
            info.put("osv", Build.VERSION.RELEASE);
            String adid = "";
            try {
                adid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Throwable th) {
                SdkLog.error("IFLY_AD_SDK", "getAndroidID:" + th.getMessage());
            }
            info.put("adid", adid);
            info.put("adid_md5", md5(adid));
            String imei = getImei(context);
            info.put("imei", imei);
            info.put("imei_md5", md5(imei));
            // getMacAddress never returns empty; when no MAC can be read it returns
            // "02:00:00:00:00:00", so mac_md5 is then the hash of that placeholder.
            String mac = getMacAddress(context);
            info.put("mac", mac);
            info.put("mac_md5", md5(mac));
            info.put("density", context.getResources().getDisplayMetrics().densityDpi);
            info.put("carrier", getCarrierCode(context));
            info.put("net", getNetworkType(context));
            info.put("ip", getIpv6Address());
            info.put("dvw", getRealDisplayMetrics(context).widthPixels);
            info.put("dvh", getRealDisplayMetrics(context).heightPixels);
            info.put("orientation", 0);
            info.put("make", Build.MANUFACTURER);
            info.put("model", Build.MODEL);
            Locale locale = context.getResources().getConfiguration().locale;
            // Language and country are joined with a hyphen, e.g. "en-US". An empty country gives
            // "en-".
            info.put("lan", locale != null ? locale.getLanguage() + "-" + locale.getCountry() : "");
        } catch (Throwable th) {
            StringUtils.logThrowable(th, StringUtils.builder("get device:"), "IFLY_AD_SDK");
        }
        return info;
    }

    public static void putSharedLong(Context context, String key, long value) {
        context.getSharedPreferences("IFLY_AD_SHARED", Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    /**
     * For every base in the array, sends one request to base + url, with no cache, no retry and a
     * 15-second timeout. Nothing is sent when the array is null or empty, or when dynamicUrl is
     * false. optString yields "" for a non-string element, so such an entry requests the bare url.
     * Example: bases "p1/" and "p2/" with url "t" request "p1/t" and "p2/t".
     */
    public static void requestEachUrl(JSONArray array, String url, boolean dynamicUrl) {
        if (null != array) {
            if (array.length() >= 1 && dynamicUrl) {
                for (int i = 0; i < array.length(); ++i) {
                    String urlPath = array.optString(i) + url;
                    HttpRequest session = new HttpRequest();
                    session.useCache = false;
                    session.retryCount = 0;
                    session.timeout = 15000;
                    session.prepare(urlPath, null, null);
                    session.send(null);
                }
            }
        }
    }

    /**
     * Positional arguments: objects[0] is the URL string, objects[1] an optional Context (only its
     * application context is kept) and objects[2] an optional Integer request type. A call with
     * only the URL turns caching off; a call that passes a context leaves useCache at the
     * HttpRequest default. At least the URL must be given, since objects[0] is read without any
     * check.
     */
    public static void sendRequest(Object... objects) {
        HttpRequest request = new HttpRequest();
        if (null != objects && objects.length > 1) {
            request.context = ((Context) objects[1]).getApplicationContext();
            if (objects.length > 2) {
                request.requestType = (Integer) objects[2];
            }
        } else {
            request.useCache = false;
        }
        request.retryCount = 0;
        request.timeout = 15000;
        request.prepare((String) objects[0], null, null);
        request.send(null);
    }

    @NonNull
    public static CornerTreatment createCornerTreatment(int cornerFamily) {
        switch (cornerFamily) {
            case 1:
                return new CutCornerTreatment();
            case 0:
            default:
                return new RoundedCornerTreatment();
        }
    }


    @ColorInt
    public static int getViewThemeColor(@NonNull View view, @AttrRes int colorAttributeResId) {
        return getRequiredThemeColor(
                view.getContext(), colorAttributeResId, view.getClass().getCanonicalName());
    }

    /**
     * Always formats with US English patterns, whatever the device locale. FULL and LONG time
     * styles share one pattern, which includes the zone. Example: (MEDIUM, SHORT) gives "MMM d,
     * yyyy h:mm a". A style outside FULL, LONG, MEDIUM and SHORT throws IllegalArgumentException.
     */
    public static DateFormat getDateFormat(int dateStyle, int timeStyle) {
        String pattern = "";
        switch (dateStyle) {
            case DateFormat.FULL:
                pattern = "EEEE, MMMM d, yyyy";
                break;
            case DateFormat.LONG:
                pattern = "MMMM d, yyyy";
                break;
            case DateFormat.MEDIUM:
                pattern = "MMM d, yyyy";
                break;
            case DateFormat.SHORT:
                pattern = "M/d/yy";
                break;
            default:
                throw new IllegalArgumentException(StringUtils.concatNumber("Unknown DateFormat style: ", dateStyle));
        }

        pattern += " ";
        switch (timeStyle) {
            case DateFormat.FULL:
            case DateFormat.LONG:
                pattern += "h:mm:ss a z";
                break;
            case DateFormat.MEDIUM:
                pattern += "h:mm:ss a";
                break;
            case DateFormat.SHORT:
                pattern += "h:mm a";
                break;
            default:
                throw new IllegalArgumentException(StringUtils.concatNumber("Unknown DateFormat style: ", timeStyle));
        }

        return new SimpleDateFormat(pattern, Locale.US);
    }

    @ColorInt
    public static int blendColors(@ColorInt int color1, @ColorInt int color2, @FloatRange(from = 0.0, to = 1.0) float ratio) {
        int scaledAlpha = Math.round(Color.alpha(color2) * ratio);
        int withAlpha = ColorUtils.setAlphaComponent(color2, scaledAlpha);
        return ColorUtils.compositeColors(withAlpha, color1);
    }

    /**
     * Writes the value into the background's elevation, and only when the background is a
     * MaterialShapeDrawable. The setter is skipped when the value is unchanged; any other
     * background is left untouched.
     */
    public static void setBackgroundCornerSize(@NonNull View v, float cornerSize) {
        Drawable background = v.getBackground();
        if (background instanceof MaterialShapeDrawable) {
            MaterialShapeDrawable drawable = (MaterialShapeDrawable) background;
            if (drawable.getElevation() != cornerSize) {
                drawable.setElevation(cornerSize);
            }
        }
    }

    /**
     * Does anything only when the drawable's elevation overlay is enabled. The walk climbs while
     * the parent is a View, so it stops at the view hierarchy's root. Example: ancestors with
     * elevations of 4 and 8 pixels give 12.
     */
    public static void updateShadowElevation(@NonNull View v, @NonNull MaterialShapeDrawable shapeDrawable) {
        boolean shadowApplied = shapeDrawable.isElevationOverlayEnabled();
        if (shadowApplied) {
            // sum of the elevations of all parent views
            float parentElevation = 0.0F;
            ViewParent viewParent = v.getParent();
            while (viewParent instanceof View) {
                View parent = (View) viewParent;
                parentElevation += ViewCompat.getElevation(parent);
                viewParent = parent.getParent();
            }

            // Writing only on change avoids needless updates on every call.
            if (shapeDrawable.getParentAbsoluteElevation() != parentElevation) {
                shapeDrawable.setParentAbsoluteElevation(parentElevation);
            }
        }
    }

    /**
     * Euclidean distance computed with Math.hypot. Example: (0,0) to (3,4) gives 5.
     */
    public static float distance(float x1, float y1, float x2, float y2) {
        float a = x2 - x1;
        float b = y2 - y1;
        return (float) Math.hypot(a, b);
    }

    /**
     * Converts dp to pixels without rounding. Example: 16 dp at a density of 2.75 gives 44.0.
     */
    public static float dimensionToPixels(@NonNull Context context, @Dimension(unit = Dimension.DP) int size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, context.getResources().getDisplayMetrics());
    }

    /**
     * Truncates toward zero instead of rounding. Example: 10.5 dp at density 3.0 is 31.5, which
     * truncates to 31. The context is used only on the first call, while density is still 0.
     */
    public static int dpToPx(float dipValue, Context context) {
        if (density == 0.0f) {
            density = context.getResources().getDisplayMetrics().density;
        }
        return (int) (dipValue * density);
    }

    @ColorInt
    public static int getThemeColorOrDefault(@NonNull Context context, @AttrRes int colorAttributeResId, @ColorInt int defaultColor) {
        TypedValue typedValue = resolveThemeAttribute(context, colorAttributeResId);
        return typedValue != null ? typedValue.data : defaultColor;
    }

    /**
     * Same lookup as getThemeColorOrDefault, but an unset attribute throws. The message names the
     * caller and the attribute's resource name.
     */
    public static int getRequiredThemeColor(@NonNull Context context, @AttrRes int colorAttributeResId, @NonNull String caller) {
        TypedValue value = resolveThemeAttribute(context, colorAttributeResId);
        if (value == null) {
            String resourceName = context.getResources().getResourceName(colorAttributeResId);
            throw new IllegalArgumentException(String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).", caller, resourceName));
        } else {
            return value.data;
        }
    }

    /**
     * Asks each parser in turn and returns the first orientation other than -1; a null stream
     * gives -1. A stream without mark support is wrapped first, so every parser can be rewound to
     * the same start.
     */
    public static int getImageOrientation(@NonNull List<ImageHeaderParser> parsers, @Nullable InputStream is, @NonNull ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return -1;
        } else {
            if (!is.markSupported()) {
                is = new RecyclableBufferedInputStream(is, byteArrayPool);
            }

            // 5242880 bytes is 5 MiB: a parser may read up to that far and reset still returns to
            // the marked start.
            is.mark(5242880);
            int size = parsers.size();

            for (int i = 0; i < size; ++i) {
                ImageHeaderParser parser = parsers.get(i);

                int orientation;
                try {
                    orientation = parser.getOrientation(is, byteArrayPool);
                } finally {
                    // The reset runs in finally, so the stream is rewound even when a parser
                    // throws; the exception still propagates and ends the loop.
                    is.reset();
                }

                if (orientation != -1) {
                    return orientation;
                }
            }

            return -1;
        }
    }

    /**
     * Returns the first case-insensitive match, or -1. A null list, or a null or empty target,
     * always gives -1.
     */
    public static int indexOfIgnoreCase(List<String> src, String target) {
        for (int i = 0; null != src && i < src.size(); i++) {
            if (!TextUtils.isEmpty(target) && target.equalsIgnoreCase(src.get(i))) {
                return i;
            }
        }
        return -1;
    }

    @NonNull
    public static Animator createRevealAnimator(@NonNull CircularRevealWidget revealInfo, float fromX, float fromY, float toX) {
        ObjectAnimator revealAnimator = ObjectAnimator.ofObject(revealInfo, CircularRevealWidget.CircularRevealProperty.CIRCULAR_REVEAL, CircularRevealWidget.CircularRevealEvaluator.CIRCULAR_REVEAL, new CircularRevealWidget.RevealInfo[]{new CircularRevealWidget.RevealInfo(fromX, fromY, toX)});
        CircularRevealWidget.RevealInfo revealInfoSnapshot = revealInfo.getRevealInfo();
        if (revealInfoSnapshot == null) {
            throw new IllegalStateException("Caller must set a non-null RevealInfo before calling this.");
        } else {
            float startRadius = revealInfoSnapshot.radius;
            // ViewAnimationUtils takes integer centre coordinates, so the fractional part of the
            // centre is dropped for the platform animator.
            int centerX = (int) fromX;
            int centerY = (int) fromY;
            Animator revealCircularReveal = ViewAnimationUtils.createCircularReveal((View) revealInfo, centerX, centerY, startRadius, toX);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(new Animator[]{revealAnimator, revealCircularReveal});
            return animatorSet;
        }
    }

    @Nullable
    public static ColorStateList getColorStateList(@NonNull Context context, @NonNull TypedArray attributes, @StyleableRes int index) {
        if (attributes.hasValue(index)) {
            int resourceId = attributes.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList value = AppCompatResources.getColorStateList(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }

        return attributes.getColorStateList(index);
    }

    @Nullable
    public static ColorStateList getTintColorStateList(@NonNull Context context, @NonNull TintTypedArray attributes, @StyleableRes int index) {
        int resourceId;
        if (attributes.hasValue(index) && (resourceId = attributes.getResourceId(index, 0)) != 0) {
            ColorStateList value = AppCompatResources.getColorStateList(context, resourceId);
            if (value != null) {
                return value;
            }
        }

        return attributes.getColorStateList(index);
    }

    /**
     * Decoding with RGB_565 uses 2 bytes per pixel and drops alpha. The lazy creation is not
     * synchronized.
     */
    public static BitmapFactory.Options getDecodeOptions() {
        if (decodeOptions == null) {
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;

        }
        return decodeOptions;
    }

    /**
     * The int codes are the android:tintMode enum values: 3 src_over, 5 src_in, 9 src_atop, 14
     * multiply, 15 screen and 16 add. Anything else, such as -1 for an unset attribute, returns
     * defaultMode.
     */
    public static PorterDuff.Mode toPorterDuffMode(int tintMode, PorterDuff.Mode defaultMode) {
        switch (tintMode) {
            case 3:
                return PorterDuff.Mode.SRC_OVER;
            case 5:
                return PorterDuff.Mode.SRC_IN;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                return PorterDuff.Mode.ADD;
            default:
                return defaultMode;
        }
    }

    @Nullable
    public static PorterDuffColorFilter createColorFilter(@NonNull Drawable drawable, @Nullable ColorStateList backgroundTint, @Nullable PorterDuff.Mode backgroundTintMode) {
        if (backgroundTint != null && backgroundTintMode != null) {
            int color = backgroundTint.getColorForState(drawable.getState(), 0);
            return new PorterDuffColorFilter(color, backgroundTintMode);
        } else {
            return null;
        }
    }

    /**
     * Returns the argument unchanged so the check can be used inline; null throws a
     * NullPointerException with no message.
     */
    public static <T> T requireNonNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        } else {
            return obj;
        }
    }

    @NonNull
    public static <T> T requireNonNullWithMessage(@Nullable T obj, @NonNull String errorMessage) {
        if (obj == null) {
            throw new NullPointerException(errorMessage);
        } else {
            return obj;
        }
    }

    @SuppressLint({"MissingPermission"})
    public static String getDeviceImei(TelephonyManager telephonyManager) {
        String imei1 = telephonyManager.getDeviceId();
        if (!TextUtils.isEmpty(imei1)) {
            // an id that is not 15 digits long is not an IMEI; ask the slots for one
            if (imei1.length() != 15) {
                String imei = invokeImeiMethod(telephonyManager, "getImei", 0);
                if (TextUtils.isEmpty(imei)) {
                    String imeiSlot1 = invokeImeiMethod(telephonyManager, "getImei", 1);
                    imei1 = TextUtils.isEmpty(imeiSlot1) ? imei1 : imeiSlot1;
                } else {
                    imei1 = imei;
                }
            }
        } else {
            imei1 = invokeImeiMethod(telephonyManager, "getDeviceId", 1);
        }
        return imei1;
    }

    /**
     * Finds a public method with the given name and a single int parameter on the manager's
     * runtime class, and invokes it with index. A missing method, a denied call or a null result
     * all return "", and failures are logged.
     */
    public static String invokeImeiMethod(TelephonyManager telephonyManager, String methodName, int index) {
        try {
            Class<?> c = Class.forName(telephonyManager.getClass().getName());
            Method method = c.getMethod(methodName, Integer.TYPE);
            Object imeiObj = method.invoke(telephonyManager, index);
            if (imeiObj != null) {
                return imeiObj.toString();
            }
        } catch (Throwable t) {
            StringUtils.logThrowable(t, StringUtils.builder("get invoke imei:"), "IFLY_AD_SDK");
        }
        return "";
    }

    /**
     * Maps null to ""; any other string is returned as is.
     */
    public static String nullToEmpty(String string) {
        return string == null ? "" : string;
    }

    /**
     * The ordering is strict, so equal values fail. Example: (1, 1, 3) fails the first check, and
     * (1, 3, 3) fails the second.
     */
    public static void checkZoomLevels(float minZoom, float mediumZoom, float maxZoom) {
        if (minZoom >= mediumZoom) {
            throw new IllegalArgumentException("Minimum zoom has to be less than Medium zoom. Call setMinimumZoom() with a more appropriate value");
        } else if (mediumZoom >= maxZoom) {
            throw new IllegalArgumentException("Medium zoom has to be less than Maximum zoom. Call setMaximumZoom() with a more appropriate value");
        }
    }

    /**
     * The caller's list is changed in place, because the timing animator is inserted at index 0,
     * so it must be mutable. Example: items with delay 100 and duration 200, and delay 0 and
     * duration 250, give a total of max(300, 250) = 300 ms.
     */
    public static void playTogetherWithDelay(@NonNull AnimatorSet animatorSet, @NonNull List<Animator> items) {
        long totalDuration = 0L;
        int i = 0;

        for (int l = items.size(); i < l; ++i) {
            Animator item = items.get(i);
            long delay = item.getStartDelay();
            long itemTotalDuration = delay + item.getDuration();
            totalDuration = Math.max(totalDuration, itemTotalDuration);
        }

        // an empty animator that keeps the set running as long as its longest item
        @SuppressLint({"ObjectAnimatorBinding"})
        ValueAnimator timing = ValueAnimator.ofInt(new int[]{0, 0});
        timing.setDuration(totalDuration);
        items.add(0, timing);
        animatorSet.playTogether(items);
    }

    /**
     * Copies each native library under "lib/" in the APK zip into libsDir, flattened to its file
     * name, and keeps one copy per library name, chosen by the ranking from getSupportedAbis.
     * Errors on a single entry are logged and the next entry is processed. An error opening or
     * walking the zip aborts the whole run, and the zip is always closed in finally.
     */
    public static void extractNativeLibs(Context context, String apkPath, String libsDir) {
        ZipFile zipFile = null;
        HashMap<String, String> libName2Abi = new HashMap<>();
        List<String> abis = null;
        try {
            if (apkPath != null && !apkPath.endsWith(File.separator)) {
                apkPath = apkPath + File.separator;
            }

            // The trailing separator lets libsDir + libName form a path to a file inside that
            // directory.
            if (libsDir != null && !libsDir.endsWith(File.separator)) {
                libsDir = libsDir + File.separator;
            }

            abis = getSupportedAbis(context);
            zipFile = new ZipFile(apkPath);
            Enumeration entries = zipFile.entries();
            byte[] buffer = new byte[1024];

            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();

                MiuiLog.debug("ApkTools", "ze.getName() = " + entry.getName());
                if (entry.getName().startsWith("lib/") && !entry.isDirectory()) {
                    // Example: "lib/arm64-v8a/libfoo.so" gives the name "libfoo.so" (last segment)
                    // and the ABI "arm64-v8a" (second to last segment).
                    String libName = entry.getName();
                    if (libName != null) {
                        String[] sp = libName.split("/");
                        if (sp != null && sp.length > 0) {
                            libName = sp[sp.length - 1];
                        }
                    }

                    String libAbi = entry.getName();
                    if (libAbi != null) {
                        String[] sp = libAbi.split("/");
                        if (sp != null && sp.length > 1) {
                            libAbi = sp[sp.length - 2];
                        } else {
                            libAbi = "armeabi";
                        }
                    } else {
                        libAbi = "armeabi";
                    }

                    // The first entry seen for a name is always written. A later entry replaces it
                    // only if its ABI ranks strictly better. Example: with arm64-v8a at rank 0 and
                    // armeabi-v7a at rank 3, armeabi-v7a/libfoo.so written first is overwritten by
                    // arm64-v8a/libfoo.so, but the reverse order keeps arm64-v8a. If the existing
                    // ABI is missing from the list (rank -1), it is never replaced.
                    String exist = libName2Abi.get(libName);
                    //使用ABI高的
                    if (TextUtils.isEmpty(exist)) {
                    } else {
                        int eIdx = indexOfIgnoreCase(abis, libAbi);
                        int ieIdx = indexOfIgnoreCase(abis, exist);
                        if (eIdx >= 0 && eIdx < ieIdx) {

                        } else {
                            continue;
                        }
                    }

                    MiuiLog.debug("ApkTools", "use abi " + libAbi);
                    libName2Abi.put(libName, libAbi);
                    File libFile = new File(libsDir + libName);
                    // An existing file is deleted before the copy, so the new stream starts from
                    // an empty file.
                    if (libFile.exists()) {
                        libFile.delete();
                    }

                    FileOutputStream fos = null;
                    InputStream in = null;

                    try {
                        fos = new FileOutputStream(libFile);
                        in = new BufferedInputStream(zipFile.getInputStream(entry));

                        int len;
                        // The copy moves 1 KB at a time through the buffer allocated once for the
                        // whole zip.
                        while ((len = in.read(buffer, 0, 1024)) != -1) {
                            fos.write(buffer, 0, len);
                        }
                    } catch (Exception e) {
                        Log.e(MiuiLog.tag("ApkTools"), "extractSo while e", e);
                    } finally {
                        closeQuietly(in);
                        closeQuietly(fos);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(MiuiLog.tag("ApkTools"), "extractSo e", e);
        } finally {
            try {
                if (zipFile != null) {
                    zipFile.close();
                }
            } catch (Exception e) {
                Log.e(MiuiLog.tag("ApkTools"), "extractSo finally close file e", e);
            }
        }
    }

    /**
     * Closes a possibly null Closeable; any failure is logged and swallowed.
     */
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
                Log.e(MiuiLog.tag("IOUtil"), "closeSafely e", e);
            }
        }
    }

    /**
     * Deletes depth first: files are deleted directly, and child directories are emptied by
     * recursion before they are deleted. Results are not reported, so a caller cannot tell whether
     * everything went. If listFiles returns null, for example for an unreadable directory, reading
     * its length throws; the exception is swallowed and nothing more is deleted.
     */
    public static void deleteRecursively(File fileOrDirectory) {
        try {
            if (fileOrDirectory.isDirectory()) {
                File[] children = fileOrDirectory.listFiles();
                int count = children.length;

                for (int index = 0; index < count; ++index) {
                    File child = children[index];
                    if (child.isDirectory()) {
                        String childLocate = child.getAbsolutePath();
                        try {
                            File file = new File(childLocate);
                            deleteRecursively(new File(childLocate));
                            // The recursive call already deletes the child directory itself, so
                            // this second delete usually just returns false.
                            file.delete();
                        } catch (Exception ignored) {
                        }
                    } else {
                        try {
                            child.delete();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
            fileOrDirectory.delete();
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Throws IllegalArgumentException, with no message, when the expression is false.
     */
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgumentWithMessage(boolean expression, @NonNull String errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    /**
     * Reads a static Boolean field reflectively. A missing class or field, or a null value that
     * fails to unbox, makes the catch return false.
     */
    public static boolean isInternationalMiui() {
        try {
            Class buildClass = Class.forName("miui.os.Build");
            Field field = buildClass.getField("IS_INTERNATIONAL_BUILD");
            return (Boolean) field.get(null);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean getThemeBoolean(@NonNull Context context, @AttrRes int attributeResId, boolean defaultValue) {
        TypedValue typedValue = resolveThemeAttribute(context, attributeResId);
        // Type 18 is TypedValue.TYPE_INT_BOOLEAN. A value of any other type falls back to
        // defaultValue, as does an unresolved attribute.
        return typedValue != null && typedValue.type == 18 ? typedValue.data != 0 : defaultValue;
    }

    public static boolean isMediaUri(Uri uri) {
        // True only for a content URI whose authority is exactly "media"; a null URI gives false.
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    public static boolean isRtl(View view) {
        // 1 is the right-to-left layout direction.
        return ViewCompat.getLayoutDirection(view) == 1;
    }

    /**
     * Counts a view as visible when its window is visible, it is attached, part of it is on
     * screen, and the visible height reaches ratio times its measured height. Width is never
     * compared. Example: a measured height of 400 with ratio 0.5 needs at least 200 visible rows,
     * so a visible height of 250 passes.
     */
    public static boolean isViewVisible(View target, double ratio) {
        if (target == null) {
            return false;
        }
        if (target.getWindowVisibility() == View.VISIBLE && target.isAttachedToWindow()) {
            Rect rect = new Rect();
            if (target.getGlobalVisibleRect(rect)) {
                int w = target.getMeasuredWidth();
                int h = target.getMeasuredHeight();
                if (h > 0 && w > 0) {
                    int p = rect.bottom - rect.top;
                    if (p >= (h * ratio)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Reads the stream to its end and closes it, so the caller's stream is closed after a
     * successful read. A null stream gives null.
     */
    public static byte[] readBytes(InputStream is) throws IOException {
        if (is == null) {
            return null;
        } else {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];

            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }

            os.close();
            is.close();
            return os.toByteArray();
        }
    }

    /**
     * No clamping: 0 gives startValue, 1 gives endValue, and values outside [0,1] extrapolate.
     * Example: (10, 20, 0.25) gives 12.5.
     */
    public static float lerp(float startValue, float endValue, float fraction) {
        return startValue * (1.0F - fraction) + endValue * fraction;
    }

    /**
     * Layout id for the given name in the app package, or 0 when there is none.
     */
    public static int getLayoutId(String name) {
        return getResourceIdentifier("layout", name);
    }

    @Nullable
    public static Drawable getDrawableFromTypedArray(@NonNull Context context, @NonNull TypedArray attributes, @StyleableRes int index) {
        if (attributes.hasValue(index)) {
            int resourceId = attributes.getResourceId(index, 0);
            if (resourceId != 0) {
                Drawable value = AppCompatResources.getDrawable(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }

        return attributes.getDrawable(index);
    }

    @Nullable
    public static TypedValue resolveThemeAttribute(@NonNull Context context, @AttrRes int attribute) {
        TypedValue tv = new TypedValue();
        return context.getTheme().resolveAttribute(attribute, tv, true) ? tv : null;
    }

    @NonNull
    public static ImageHeaderParser.ImageType getImageType(@NonNull List<ImageHeaderParser> parsers, @Nullable InputStream is, @NonNull ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        } else {
            if (!is.markSupported()) {
                is = new RecyclableBufferedInputStream(is, byteArrayPool);
            }

            is.mark(5242880);
            int parsersSize = parsers.size();

            for (int i = 0; i < parsersSize; ++i) {
                ImageHeaderParser parser = parsers.get(i);

                ImageHeaderParser.ImageType type;
                try {
                    type = parser.getType(is);
                } finally {
                    is.reset();
                }

                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            }

            return ImageHeaderParser.ImageType.UNKNOWN;
        }
    }

    /**
     * On Android N and later the MAC is read from the wlan0 NetworkInterface; earlier releases use
     * the shell and sysfs reader. The fallback "02:00:00:00:00:00" is returned but not cached, so
     * a later call tries the hardware again.
     */
    public static String getMacAddress(Context context) {
        if (!TextUtils.isEmpty(macAddress)) {
            return macAddress;
        } else {
            try {
                macAddress = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? readMacFromInterface() : readWifiMacAddress();
            } catch (Throwable th) {
                StringUtils.logThrowable(th, StringUtils.builder("getMac:"), "IFLY_AD_SDK");
            }

            return !TextUtils.isEmpty(macAddress) ? macAddress : "02:00:00:00:00:00";
        }
    }

    /**
     * Returns 32 lowercase hex characters, each byte zero-padded, so 0x05 becomes "05". A null or
     * empty input returns "" without hashing. The input is encoded with the platform default
     * charset, and calls are serialised on the HashUtils class lock.
     */
    public static String md5(String text) {
        synchronized (HashUtils.class) {
            if (TextUtils.isEmpty(text)) {
                return "";
            } else {
                try {
                    MessageDigest instance = MessageDigest.getInstance("MD5");
                    byte[] digest = instance.digest(text.getBytes());
                    StringBuilder sb = new StringBuilder();

                    for (byte i : digest) {
                        int j = i & 255;
                        String hex = Integer.toHexString(j);
                        if (hex.length() == 1) {
                            hex = "0" + hex;
                        }
                        sb.append(hex);
                    }
                    return sb.toString();
                } catch (NoSuchAlgorithmException e) {
                    SdkLog.error("IFLY_AD_SDK", "md5 error:" + e.getMessage());
                    return "";
                }
            }
        }
    }

    public static boolean isSmallImageSize(int width, int height) {
        // Both bounds are inclusive. Integer.MIN_VALUE in either dimension is never small.
        // Example: 512x384 is small; 513x100 is not.
        if (width != Integer.MIN_VALUE && height != Integer.MIN_VALUE && width <= 512 && height <= 384) {
            return true;
        }
        return false;
    }

    public static boolean isVideoUri(Uri uri) {
        // True when any path segment equals "video". The URI must not be null.
        return uri.getPathSegments().contains("video");
    }

    /**
     * View id for the given name in the app package, or 0 when there is none.
     */
    public static int getIdentifierId(String name) {
        return getResourceIdentifier("id", name);
    }

    /**
     * Prefers the label string resource and falls back to PackageManager's loadLabel when that is
     * missing or empty. Any failure returns whatever was found so far, which may be "".
     */
    public static String getAppName(Context context) {
        String appName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            if (labelRes != 0) {
                appName = context.getResources().getString(labelRes);
            }
            if (TextUtils.isEmpty(appName)) {
                appName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
            }

            return appName;
        } catch (Throwable th) {
            SdkLog.error("IFLY_AD_SDK", "get app name error");
            return appName;
        }
    }

    public static boolean isMiuiAlphaBuild() {
        try {
            Class buildClass = Class.forName("miui.os.Build");
            Field field = buildClass.getField("IS_ALPHA_BUILD");
            return (Boolean) field.get(null);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Only an interface named wlan0 is read. If it has no hardware address, or no such interface
     * exists, the result is "". Each byte is formatted as two upper-case hex digits plus a colon,
     * and the last colon is removed. Example: bytes 0x02 and 0xAB give "02:AB".
     */
    public static String readMacFromInterface() {
        String mac = "";
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (nif.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        return "";
                    }

                    StringBuilder macBuilder = new StringBuilder();
                    for (byte b : macBytes) {
                        macBuilder.append(String.format("%02X:", b));
                    }
                    if (macBuilder.length() > 0) {
                        macBuilder.deleteCharAt(macBuilder.length() - 1);
                    }

                    mac = macBuilder.toString();
                    return mac;
                }
            }
        } catch (Throwable th) {
            StringUtils.logThrowable(th, StringUtils.builder("mac error3:"), "IFLY_AD_SDK");
        }
        return mac;
    }

    /**
     * Returns the text when it is non-empty; null or "" throws IllegalArgumentException.
     */
    @NonNull
    public static String requireNonEmpty(@Nullable String text) {
        if (TextUtils.isEmpty(text)) {
            throw new IllegalArgumentException("Must not be null or empty");
        } else {
            return text;
        }
    }

    /**
     * With a null context, only the memory copy is returned, and it may be null. Otherwise the
     * lookup order is: memory field, then the stored "IFLY_AD_UA" preference, then a fresh
     * getUserAgent call, which also stores its result. Once the memory copy is set, it is returned
     * without reading the preference again.
     */
    public static String getCachedUserAgent(Context context) {
        if (context == null) {
            return userAgent;
        } else {
            // refresh the stored user agent in the background at most every 30 minutes
            long curTime = System.currentTimeMillis();
            long lastTime = getSharedLong(context, "KEY_UPDATE_UA_INTERVAL");
            // 1800000 ms is 30 minutes. On first use the stored time reads as 0, so a refresh
            // starts at once. The new time is written right after the thread starts, not after the
            // task finishes.
            if (curTime - lastTime > 1800000) {
                Thread timingUpdateUaThread = new Thread(new UserAgentUpdateTask(context));
                timingUpdateUaThread.start();
                putSharedLong(context, "KEY_UPDATE_UA_INTERVAL", curTime);
            }

            if (!TextUtils.isEmpty(userAgent)) {
                return userAgent;
            } else {
                String uaSafe = getSharedString(context, "IFLY_AD_UA");
                if (!TextUtils.isEmpty(uaSafe)) {
                    userAgent = uaSafe;
                    return uaSafe;
                } else {
                    if (TextUtils.isEmpty(userAgent)) {
                        userAgent = getUserAgent(context);
                    }

                    return userAgent;
                }
            }
        }
    }

    /**
     * Returns the last known location as a JSON object with string fields "lat" and "lon". Each is
     * formatted with up to eight decimals, and trailing zeros are dropped, so 39.9 becomes "39.9".
     * Returns null when appContext is unset, no location is known, or anything throws.
     */
    public static JSONObject getLocationJson() {
        try {
            if (null != appContext) {
                Location location = LocationReader.getLastLocation(appContext);
                if (location != null) {
                    JSONObject locationObject = new JSONObject();
                    DecimalFormat decimalFormat = new DecimalFormat("#.########");
                    locationObject.put("lat", decimalFormat.format(location.getLatitude()));
                    locationObject.put("lon", decimalFormat.format(location.getLongitude()));
                    return locationObject;
                }
            }
        } catch (Throwable th) {
        }
        return null;
    }

    /**
     * Matches the network operator code (MCC+MNC) against three groups, returning 1, 2 or 3, and 0
     * for no match. Because contains is used and the groups are checked in order, the first group
     * with a matching substring wins. Example: "46001" gives 2.
     */
    public static int getCarrierCode(Context context) {
        int carrierCode = 0;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String carrier = telephonyManager.getNetworkOperator();
            if (!TextUtils.isEmpty(carrier)) {
                if (carrier.contains("46000") || carrier.contains("46002") || carrier.contains("46004") || carrier.contains("46007")) {
                    carrierCode = 1;
                } else if (carrier.contains("46001") || carrier.contains("46006") || carrier.contains("46009")) {
                    carrierCode = 2;
                } else if (carrier.contains("46003") || carrier.contains("46005") || carrier.contains("46011")) {
                    carrierCode = 3;
                }
            }

        } catch (Throwable th) {
            StringUtils.logThrowable(th, StringUtils.builder("Get carrier failed:"), "IFLY_AD_SDK");
        }
        return carrierCode;
    }

    /**
     * Copies the resource display metrics so the shared Resources object is not changed. For an
     * Activity context, the copy is then overwritten with the real display metrics, which include
     * system bars. Any other context returns the resource values.
     */
    public static DisplayMetrics getRealDisplayMetrics(Context context) {
        DisplayMetrics mMetrics = new DisplayMetrics();
        mMetrics.setTo(context.getResources().getDisplayMetrics());
        if (context instanceof Activity) {
            WindowManager mWm = ((Activity) context).getWindowManager();
            Display mDisplay = mWm.getDefaultDisplay();
            mDisplay.getRealMetrics(mMetrics);
        }
        return mMetrics;
    }

}
