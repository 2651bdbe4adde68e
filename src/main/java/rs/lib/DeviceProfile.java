/*
 * Static flags for the device kind, filled from the resource configuration by init; until init
 * runs, isTablet and isTv read false.
 */
package rs.lib;

import android.content.Context;
import android.content.res.Configuration;

public class DeviceProfile {
    public static boolean isTablet;
    public static boolean isTv;
    public static boolean forceDayNotificationTheme = false;

    /**
     * Reads the device kind from the configuration, when the app starts.
     */
    public static void init(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // The smallest width does not change with rotation, so the result is stable; a value of
        // 600 counts as a tablet, 599 does not.
        isTablet = configuration.smallestScreenWidthDp >= 600;
        // Masking keeps only the type bits of uiMode, so the night-mode bits cannot stop a
        // television from matching.
        isTv = (configuration.uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;
    }
}
