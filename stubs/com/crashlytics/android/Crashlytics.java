/*
 * Stand-in for the Crashlytics crash-report service, which is not served here.
 * It writes each report, with the keys set so far, to android.util.Log.
 */
package com.crashlytics.android;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Crashlytics {
    private static final Map<String, String> keys = new LinkedHashMap<>();

    public static synchronized void setString(String key, String value) {
        keys.put(key, value);
    }

    public static synchronized void logException(Throwable t) {
        Log.e("Crashlytics", "report " + keys, t);
    }
}
