// Stand-in for the ad stack's SafeDK logger (a build plug-in injects the real one): writes the line to the log.
package com.safedk.android.utils;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
