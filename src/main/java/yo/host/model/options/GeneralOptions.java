/*
 * Stores user flags, counters and timestamps, mostly as keys in the options JSON tree and partly
 * in SharedPreferences. Readers call getRootJson(false). Writers call getRootJson(true) and then
 * Options.getMain().invalidate(). Timestamps are kept as ISO strings through TimeUtil and parsed
 * back to milliseconds on read. Launch count, app destroy time, remote config fetch time, purge
 * time and the generic typed options live in SharedPreferences; some of their readers fall back to
 * the JSON value when no preference exists. The two nested classes keep their data in their own
 * sub-objects of the root.
 */
package yo.host.model.options;

import android.content.SharedPreferences;
import android.text.format.DateUtils;

import org.json.JSONObject;

import rs.lib.RsSystem;

/**
 * User options from options.json file
 */
public class GeneralOptions {
    /**
     * Refresh period depends on build mode: 10000 ms in test mode, DateUtils.DAY_IN_MILLIS in
     * beta, otherwise 2592000000 ms, which is 30 days.
     */
    public static final long refreshIntervalMs = rs.lib.RsDebug.isTestMode ? 10000 : (rs.lib.RsDebug.isBetaMode ? DateUtils.DAY_IN_MILLIS : 2592000000L);

    public static boolean isTutorialComplete() {
        // A missing key counts as not complete, so a fresh options tree reports false.
        return rs.lib.json.JsonUtil.getBoolean(getRootJson(false), "tutorialComplete", false);
    }

    public static void setTutorialComplete(boolean value) {
        rs.lib.json.JsonUtil.setBoolean(getRootJson(true), "tutorialComplete", value);
        // Every JSON write in this class is followed by invalidate() on the main Options; a new
        // setter should keep that step.
        Options.getMain().invalidate();
    }


    public static boolean isTutorialInspectorComplete() {
        return rs.lib.json.JsonUtil.getBoolean(getRootJson(false), "tutorialInspectorComplete", false);
    }

    public static void setTutorialInspectorComplete(boolean value) {
        rs.lib.json.JsonUtil.setBoolean(getRootJson(true), "tutorialInspectorComplete", value);
        Options.getMain().invalidate();
    }


    public static boolean isHudSwipedDown() {
        return rs.lib.json.JsonUtil.getBoolean(getRootJson(false), "wasHudSwipedDown", false);
    }

    public static void markHudSwipedDown() {
        // Returns early when the flag is already set, so a repeat call neither rewrites the tree
        // nor invalidates it. No method here clears this flag.
        if (isHudSwipedDown()) return;
        rs.lib.json.JsonUtil.setBoolean(getRootJson(true), "wasHudSwipedDown", true);
        Options.getMain().invalidate();
    }


    public static boolean isHudSwipedUp() {
        return rs.lib.json.JsonUtil.getBoolean(getRootJson(false), "wasHudSwipedUp", false);
    }


    public static void markHudSwipedUp() {
        if (isHudSwipedUp()) return;
        rs.lib.json.JsonUtil.setBoolean(getRootJson(true), "wasHudSwipedUp", true);
        Options.getMain().invalidate();
    }


    public static boolean isAllTutorialsDone() {
        // True only when all four tutorial and swipe flags are set; each defaults to false, so any
        // missing key makes the result false.
        return isTutorialComplete() && isTutorialInspectorComplete() && isHudSwipedDown() && isHudSwipedUp();
    }

    public static boolean isPhotoLandscapeMade() {
        return rs.lib.json.JsonUtil.getBoolean(getRootJson(false), "photoLandscapeMade", false);
    }

    public static void markPhotoLandscapeMade() {
        if (isPhotoLandscapeMade()) return;
        rs.lib.json.JsonUtil.setBoolean(getRootJson(true), "photoLandscapeMade", true);
        Options.getMain().invalidate();
    }

    public static boolean isStatusBarShown() {
        // Defaults to true when the key is absent, unlike most flags here.
        return rs.lib.json.JsonUtil.getBoolean(getRootJson(false), "showStatusBar", true);
    }

    public static long getRateClickedTime() {
        // The click time is stored as an ISO string under "rateClickedGmt" and converted back to
        // milliseconds.
        String rateClickedDateString = rs.lib.json.JsonUtil.getString(getRootJson(false), "rateClickedGmt", null);
        return rs.lib.time.TimeUtil.parseIsoTime(rateClickedDateString);
    }

    public static void markRateClicked() {
        // Each call overwrites the stored click time with the current time.
        String timestamp = rs.lib.time.TimeUtil.formatIsoTime(rs.lib.time.TimeUtil.getCurrentTimeMs());
        rs.lib.json.JsonUtil.setString(getRootJson(true), "rateClickedGmt", timestamp);
        Options.getMain().invalidate();
    }

    /**
     * @return true if more than a day has passed since the rate button was clicked
     */
    public static boolean isRateOfferDue() {
        long clickedTime = getRateClickedTime();
        // A zero time is taken to mean the button was never clicked, so no offer is due.
        if (clickedTime == 0) return false;
        long elapsed = rs.lib.time.TimeUtil.getCurrentTimeMs() - clickedTime;
        // Example: a click 25 hours ago gives elapsed 90000000 ms, which exceeds 86400000, so the
        // result is true; at 23 hours it is false.
        return elapsed > DateUtils.DAY_IN_MILLIS;
    }

    public static void markLandscapeWasSelected() {
        if (isLandscapeWasSelected()) return;
        rs.lib.json.JsonUtil.setBoolean(getRootJson(true), "landscapeWasSelected", true);
        Options.getMain().invalidate();
    }

    public static boolean isLandscapeWasSelected() {
        return rs.lib.json.JsonUtil.getBoolean(getRootJson(false), "landscapeWasSelected", false);
    }

    public static void markLandscapeSelected(String landscapeId) {
        // Ids are stored as boolean keys in the "landscapesThatWereSelected" sub-object, for
        // example {"x": true} after selecting id "x".
        if (isLandscapeSelected(landscapeId)) return;
        JSONObject json = getLandscapesSelectedJson(true);
        rs.lib.json.JsonUtil.setBoolean(json, landscapeId, true);
        Options.getMain().invalidate();
    }

    public static boolean isLandscapeSelected(String landscapeId) {
        JSONObject json = getLandscapesSelectedJson(false);
        return rs.lib.json.JsonUtil.getBoolean(json, landscapeId, false);
    }


    public static void markLandscapeButtonTapped() {
        // The boolean is written only once, but the timestamp below is refreshed on every tap, so
        // getLandscapeButtonTapTime returns the latest tap.
        if (!isLandscapeButtonTapped()) {
            rs.lib.json.JsonUtil.setBoolean(getRootJson(true), "landscapeButtonTapped", true);
        }
        String timestamp = rs.lib.time.TimeUtil.formatIsoTime(rs.lib.time.TimeUtil.getCurrentTimeMs());
        rs.lib.json.JsonUtil.setString(getRootJson(true), "landscapeButtonTapTimestamp", timestamp);
        Options.getMain().invalidate();
    }


    public static boolean isLandscapeButtonTapped() {
        return rs.lib.json.JsonUtil.getBoolean(getRootJson(false), "landscapeButtonTapped", false);
    }

    public static long getLandscapeButtonTapTime() {
        String s = rs.lib.json.JsonUtil.readString(getRootJson(false), "landscapeButtonTapTimestamp");
        return rs.lib.time.TimeUtil.parseIsoTime(s);
    }

    public static boolean isUnlimitedVsFreeAlertShown() {
        return rs.lib.json.JsonUtil.getBoolean(getRootJson(false), "showUnlimitedVsFreeAlert", true);
    }

    public static boolean isExternalStorageAlertShown() {
        return rs.lib.json.JsonUtil.getBoolean(getRootJson(false), "showExternalStorageAlert", true);
    }

    public static void setExternalStorageAlertShown(boolean value) {
        rs.lib.json.JsonUtil.setBoolean(getRootJson(true), "showExternalStorageAlert", value);
        Options.getMain().invalidate();
    }

    public static boolean isParallaxEnabled() {
        // Reading uses findJson so that a read does not add a "parallax" node; the setter uses
        // getJson with create set to true.
        JSONObject json = rs.lib.json.JsonUtil.findJson(getRootJson(false), "parallax");
        return rs.lib.json.JsonUtil.getBoolean(json, "enabled", true);
    }

    public static void setParallaxEnabled(boolean b) {
        JSONObject json = rs.lib.json.JsonUtil.getJson(getRootJson(true), "parallax", true);
        rs.lib.json.JsonUtil.setBoolean(json, "enabled", b);
        Options.getMain().invalidate();
    }

    public static boolean isAnimatePhotoLandscapes() {
        return rs.lib.json.JsonUtil.getBoolean(getRootJson(false), "animatePhotoLandscapes", true);
    }

    public static void setAnimatePhotoLandscapes(boolean b) {
        rs.lib.json.JsonUtil.setBoolean(getRootJson(true), "animatePhotoLandscapes", b);
        Options.getMain().invalidate();
    }

    public static long getLaunchCount() {
        // SharedPreferences first, options json as fallback
        long result = RsSystem.getInstance().getPreferences().getLong("launchCount", -1);
        if (result == -1) {
            result = rs.lib.json.JsonUtil.getLong(getRootJson(false), "launchCount", 0L);
        }
        return result;
    }

    public static void setLaunchCount(long value) {
        SharedPreferences.Editor editor = RsSystem.getInstance().getPreferences().edit();
        editor.putLong("launchCount", value);
        // setLaunchCount writes only to preferences and uses a synchronous commit(), so after the
        // first write the JSON value is no longer consulted.
        editor.commit();
    }

    public static long getNextFilesPurgeTime() {
        SharedPreferences preferences = RsSystem.getInstance().getPreferences();
        String s = preferences.getString("nextFilesPurgeGmt", null);
        return rs.lib.time.TimeUtil.parseIsoTime(s);
    }

    /**
     * Stored as an ISO string; apply() writes asynchronously, unlike the commit() used by the
     * other preference setters here.
     */
    public static void setNextFilesPurgeTime(long gmt) {
        SharedPreferences preferences = RsSystem.getInstance().getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        String s = rs.lib.time.TimeUtil.formatIsoTime(gmt);
        editor.putString("nextFilesPurgeGmt", s);
        editor.apply();
    }

    public static int getGmtCorrectionMinutes() {
        return rs.lib.json.JsonUtil.getInt(getRootJson(false), "gmtCorrectionMinutes", 0);
    }

    public static void setGmtCorrectionMinutes(int value) {
        JSONObject json = getRootJson(true);
        rs.lib.json.JsonUtil.setInt(json, "gmtCorrectionMinutes", value);
        Options.getMain().invalidate();
    }

    public static long getAppDestroyTime() {
        String s = RsSystem.getInstance().getPreferences().getString("appDestroyTimestamp", null);
        // Same fallback order as the launch count: the preference first, then the legacy JSON key
        // of the same name.
        if (s == null) s = rs.lib.json.JsonUtil.getString(getRootJson(false), "appDestroyTimestamp", null);
        return rs.lib.time.TimeUtil.parseIsoTime(s);
    }

    public static void setAppDestroyTime(long value) {
        SharedPreferences.Editor editor = RsSystem.getInstance().getPreferences().edit();
        editor.putString("appDestroyTimestamp", rs.lib.time.TimeUtil.formatIsoTime(value));
        // The setter writes only to preferences, so the JSON fallback matters only before the
        // first write.
        editor.commit();
    }

    public static long getRemoteConfigLastFetchTime() {
        String s = RsSystem.getInstance().getPreferences().getString("remoteConfigLastFetchTimestamp", null);
        // Fallback to the JSON key when the preference string is absent, mirroring
        // getAppDestroyTime.
        if (s == null) s = rs.lib.json.JsonUtil.getString(getRootJson(false), "remoteConfigLastFetchTimestamp", null);
        return rs.lib.time.TimeUtil.parseIsoTime(s);
    }

    public static void setRemoteConfigLastFetchTime(long value) {
        SharedPreferences.Editor editor = RsSystem.getInstance().getPreferences().edit();
        editor.putString("remoteConfigLastFetchTimestamp", rs.lib.time.TimeUtil.formatIsoTime(value));
        editor.commit();
    }

    public static boolean isImmersiveMode() {
        return rs.lib.json.JsonUtil.getBoolean(getRootJson(false), "immersiveMode", false);
    }

    public static void setImmersiveMode(boolean value) {
        JSONObject json = getRootJson(true);
        rs.lib.json.JsonUtil.setBoolean(json, "immersiveMode", value);
        Options.getMain().invalidate();
    }

    public static boolean isFunEnabled() {
        return rs.lib.json.JsonUtil.getBoolean(getFunJson(false), "enabled", true);
    }

    public static void setFunEnabled(boolean value) {
        JSONObject json = getFunJson(true);
        rs.lib.json.JsonUtil.setBoolean(json, "enabled", value);
        Options.getMain().invalidate();
    }

    public static void setClientId(String value) {
        JSONObject json = getRootJson(true);
        rs.lib.json.JsonUtil.setString(json, "clientId", value);
        Options.getMain().invalidate();
    }

    public static String getClientId() {
        return rs.lib.json.JsonUtil.getString(getRootJson(false), "clientId", null);
    }

    /**
     * @return -1 if not stored
     */
    public static int getInstallVersionCode() {
        return rs.lib.json.JsonUtil.getInt(getRootJson(false), "installVersionCode", -1);
    }

    public static void setInstallVersionCode(int value) {
        JSONObject json = getRootJson(true);
        rs.lib.json.JsonUtil.setInt(json, "installVersionCode", value);
        Options.getMain().invalidate();
    }

    public static long getRadarLastUseTime() {
        String s = rs.lib.json.JsonUtil.getString(getRootJson(false), "radarLastUseTimestamp", (String) null);
        return rs.lib.time.TimeUtil.parseIsoTime(s);
    }

    public static void setRadarLastUseTime(long value) {
        String s = rs.lib.time.TimeUtil.formatIsoTime(value);
        JSONObject json = getRootJson(true);
        rs.lib.json.JsonUtil.setString(json, "radarLastUseTimestamp", s);
        Options.getMain().invalidate();
    }

    public static int getRadarTrialDaysLeft() {
        // Trial defaults to 5 days when no count has been stored.
        return rs.lib.json.JsonUtil.getInt(getRootJson(false), "radarTrialDaysLeft", 5);
    }

    public static void setRadarTrialDaysLeft(int value) {
        JSONObject json = getRootJson(true);
        rs.lib.json.JsonUtil.setInt(json, "radarTrialDaysLeft", value);
        Options.getMain().invalidate();
    }

    private static JSONObject getFunJson(boolean doCreate) {
        // The "fun" sub-object holds the enabled flag; it is created only when doCreate is true.
        JSONObject root = getRootJson(doCreate);
        return rs.lib.json.JsonUtil.getJson(root, "fun", doCreate);
    }

    private static JSONObject getLandscapesSelectedJson(boolean doCreate) {
        // Map of landscape id to true for each landscape the user has selected.
        JSONObject json = getRootJson(doCreate);
        return rs.lib.json.JsonUtil.getJson(json, "landscapesThatWereSelected", doCreate);
    }

    public static boolean isPhotoLandscapesUpgraded() {
        return rs.lib.json.JsonUtil.getBoolean(getRootJson(false), "werePhotoLandscapesUpgradedForYoWindow_2_4", false);
    }

    public static void markPhotoLandscapesUpgraded() {
        // Unlike the other mark methods, this writes and invalidates even when the flag is already
        // set.
        rs.lib.json.JsonUtil.setBoolean(getRootJson(true), "werePhotoLandscapesUpgradedForYoWindow_2_4", true);
        Options.getMain().invalidate();
    }

    public static boolean isRegionsUpgraded() {
        return rs.lib.json.JsonUtil.getBoolean(getRootJson(false), "wereRegionsUpgradedForYoWindow_2_7", false);
    }

    public static void markRegionsUpgraded() {
        // One-time migration marker; it is written unconditionally, like
        // markPhotoLandscapesUpgraded.
        rs.lib.json.JsonUtil.setBoolean(getRootJson(true), "wereRegionsUpgradedForYoWindow_2_7", true);
        Options.getMain().invalidate();
    }

    public static boolean isExitConfirmationShown() {
        return rs.lib.json.JsonUtil.getBoolean(getRootJson(false), "showExitConfirmation", true);
    }

    public static void setExitConfirmationShown(boolean b) {
        rs.lib.json.JsonUtil.setBoolean(getRootJson(true), "showExitConfirmation", b);
        Options.getMain().invalidate();
    }

    private static JSONObject getRootJson(boolean doCreate) {
        // Single entry point to the root JSON for this class; doCreate is passed straight to
        // Options.get.
        return Options.get(doCreate).getJson();
    }

    /**
     * The generic typed accessors below use SharedPreferences with the caller's name as the key,
     * separate from the JSON tree, and write with asynchronous apply().
     */
    public static void setIntOption(String name, int value) {
        rs.lib.RsDebug.log("OptionsGeneral", "setLong: %s -> %d", name, value);
        SharedPreferences store = RsSystem.getInstance().getPreferences();
        store.edit().putInt(name, value).apply();
    }

    public static int getIntOption(String name, int defaultValue) {
        SharedPreferences store = RsSystem.getInstance().getPreferences();
        return store.getInt(name, defaultValue);
    }

    public static void setLongOption(String name, long value) {
        rs.lib.RsDebug.log("OptionsGeneral", "setLong: %s -> %d", name, value);
        SharedPreferences store = RsSystem.getInstance().getPreferences();
        store.edit().putLong(name, value).apply();
    }

    public static long getLongOption(String name, long defaultValue) {
        SharedPreferences store = RsSystem.getInstance().getPreferences();
        return store.getLong(name, defaultValue);
    }

    public static boolean getBooleanOption(String name, boolean defaultValue) {
        SharedPreferences store = RsSystem.getInstance().getPreferences();
        return store.getBoolean(name, defaultValue);
    }

    public static void setBooleanOption(String name, boolean value) {
        rs.lib.RsDebug.log("OptionsGeneral", "setBoolean: %s -> %b", name, value);
        SharedPreferences store = RsSystem.getInstance().getPreferences();
        store.edit().putBoolean(name, value).apply();
    }

    /**
     * Keeps a timestamp in the "alarmNotificationDisabledGuide" sub-object of the root.
     */
    public static class AlarmGuideOptions {

        private static JSONObject getAlarmGuideJson(boolean doCreate) {
            JSONObject json = getRootJson(doCreate);
            return rs.lib.json.JsonUtil.getJson(json, "alarmNotificationDisabledGuide", doCreate);
        }

        public static void setAlarmGuideTimestamp(long timestamp) {
            JSONObject json = getAlarmGuideJson(true);
            String s = rs.lib.time.TimeUtil.formatIsoTime(timestamp);
            rs.lib.json.JsonUtil.setString(json, "timestamp", s);
            Options.getMain().invalidate();
        }

    }

    /**
     * Keeps a show flag and an ISO timestamp in the "backgroundLocationDisabledGuide" sub-object.
     */
    public static class BackgroundGuideOptions {
        private static JSONObject getBackgroundGuideJson(boolean doCreate) {
            JSONObject json = getRootJson(doCreate);
            return rs.lib.json.JsonUtil.getJson(json, "backgroundLocationDisabledGuide", doCreate);
        }

        public static boolean isBackgroundGuideShown() {
            // The guide is shown by default until the flag is set to false.
            return rs.lib.json.JsonUtil.getBoolean(getBackgroundGuideJson(false), "show", true);
        }

        public static void setBackgroundGuideShown(boolean value) {
            JSONObject json = getBackgroundGuideJson(true);
            rs.lib.json.JsonUtil.setBoolean(json, "show", value);
            Options.getMain().invalidate();
        }

        public static long getBackgroundGuideTime() {
            JSONObject json = getBackgroundGuideJson(false);
            String s = rs.lib.json.JsonUtil.getString(json, "timestamp", null);
            return rs.lib.time.TimeUtil.parseIsoTime(s);
        }

        public static void setBackgroundGuideTime(long value) {
            JSONObject json = getBackgroundGuideJson(true);
            String s = rs.lib.time.TimeUtil.formatIsoTime(value);
            rs.lib.json.JsonUtil.setString(json, "timestamp", s);
            Options.getMain().invalidate();
        }

    }
}
