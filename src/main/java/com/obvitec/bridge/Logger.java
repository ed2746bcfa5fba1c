/*
 * Writes bridge messages to Android logcat under one shared tag, as debug or error entries.
 */
package com.obvitec.bridge;

import android.util.Log;

public class Logger {
    public static void info(String msg) {
        Log.d("unity.liv.bridge", msg);
    }

    public static void error(String msg) {
        Log.e("unity.liv.bridge", msg);
    }
}
