/*
 * Wraps android.util.Log error, info and debug calls behind one static switch, so clearing
 * ENABLE_LOG silences all three.
 */
package com.syvino.dealer.utils;

import android.util.Log;

public class LogUtils {

    /**
     * Public and non-final, so any code can turn logging off at runtime.
     */
    public static boolean ENABLE_LOG = true;

    public static final void error(String tag, String message) {
        if (ENABLE_LOG)
            Log.e(tag, message);
    }

    public static final void info(String tag, String message) {
        if (ENABLE_LOG)
            Log.i(tag, message);
    }

    public static final void debug(String tag, String message) {
        if (ENABLE_LOG)
            Log.d(tag, message);
    }
}
