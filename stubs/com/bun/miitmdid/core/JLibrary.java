package com.bun.miitmdid.core;

import android.content.Context;

/**
 * Stand-in for the OAID library's loader (not served): it only records the context it was given.
 */
public class JLibrary {
    public static Context context;

    public static void InitEntry(Context context) {
        JLibrary.context = context;
    }
}
