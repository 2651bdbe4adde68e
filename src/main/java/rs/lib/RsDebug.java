/*
 * Fixed mode flags, all false, and thin helpers that write debug and error lines to the Android
 * log under the caller's tag.
 */
package rs.lib;

import android.util.Log;

public class RsDebug {
    public static final boolean isTestMode = false;
    public static final boolean isBetaMode = false;
    public static final boolean isDebugMode = false;

    public static void log(String tag, String format, Object... args) {
        // The message is formatted before logging, so every call pays for formatting.
        Log.d(tag, String.format(format, args));
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }
}
