/*
 * Calls the hidden android.os.SystemProperties.get through reflection. Any lookup or invocation
 * failure, such as the class or method being unavailable, returns defaultValue instead of
 * throwing.
 */
package app.miui.util;

import java.lang.reflect.Method;

/**
 * Reads an Android system property; the default when it is unset or cannot be read.
 */
public final class SystemProps {
    public static String get(String key, String defaultValue) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
