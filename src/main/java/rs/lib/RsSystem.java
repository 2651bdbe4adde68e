/*
 * Wraps the app's private shared preferences and publishes the last constructed wrapper as a
 * static instance, which getInstance returns and which is null until a construction has run.
 */
package rs.lib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's system services, made from the application context when the app starts.
 */
public class RsSystem {
    private static RsSystem instance;

    private final SharedPreferences preferences;

    public RsSystem(Context context) {
        // The name matches the package-named default preferences file.
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        // Each construction replaces the published instance, so the newest one wins.
        instance = this;
    }

    public static RsSystem getInstance() {
        return instance;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }
}
