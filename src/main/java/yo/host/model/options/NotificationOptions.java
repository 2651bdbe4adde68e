/*
 * Reads and writes notification settings in the "notification" sub-object of the options JSON.
 * Most flags default to true when absent. The forecast default comes from the current weather
 * settings, and the theme default can be swapped for "day" on certain devices. Each setter asks
 * for the node with create set to true and then invalidates the main options.
 */
package yo.host.model.options;

import android.os.Build;

import org.json.JSONObject;

import yo.host.HostApp;
import yo.host.model.WeatherSettings;

public class NotificationOptions {
    public static boolean isNotificationsEnabled() {
        return rs.lib.json.JsonUtil.getBoolean(getNotificationJson(false), "enable", true);
    }

    public static void setNotificationsEnabled(boolean b) {
        rs.lib.json.JsonUtil.setBoolean(getNotificationJson(true), "enable", b);
        Options.getMain().invalidate();
    }

    public static boolean isTemperatureNotifEnabled() {
        JSONObject json = getNotificationJson(false);
        // Read uses findJson on the "temperature" child, so a read never creates it; the setter
        // creates it.
        JSONObject temperatureJson = rs.lib.json.JsonUtil.findJson(json, "temperature");
        return rs.lib.json.JsonUtil.getBoolean(temperatureJson, "enabled", true);
    }

    public static void setTemperatureNotifEnabled(boolean value) {
        JSONObject json = getNotificationJson(true);
        JSONObject temperatureJson = rs.lib.json.JsonUtil.getJson(json, "temperature", true);
        rs.lib.json.JsonUtil.setBoolean(temperatureJson, "enabled", value);
        Options.getMain().invalidate();
    }

    public static boolean isRainNotifEnabled() {
        JSONObject json = getNotificationJson(false);
        // Same read-without-create pattern as temperature, for the "rain" child.
        JSONObject rainJson = rs.lib.json.JsonUtil.findJson(json, "rain");
        return rs.lib.json.JsonUtil.getBoolean(rainJson, "enabled", true);
    }

    public static void setRainNotifEnabled(boolean value) {
        JSONObject json = getNotificationJson(true);
        JSONObject rainJson = rs.lib.json.JsonUtil.getJson(json, "rain", true);
        rs.lib.json.JsonUtil.setBoolean(rainJson, "enabled", value);
        Options.getMain().invalidate();
    }

    public static boolean isEnabledOnLockScreen() {
        return rs.lib.json.JsonUtil.getBoolean(getNotificationJson(false), "enableOnLockScreen", true);
    }

    public static void setEnabledOnLockScreen(boolean b) {
        rs.lib.json.JsonUtil.setBoolean(getNotificationJson(true), "enableOnLockScreen", b);
        Options.getMain().invalidate();
    }

    public static boolean isForecastEnabled() {
        WeatherSettings weatherSettings = HostApp.getInstance().getModel().getWeatherSettings();
        // && binds tighter than ||, so debug mode alone makes the default true; otherwise the
        // provider must both support forecasts and enable them by default.
        boolean isDefaultEnabled = weatherSettings.isForecastSupported() && weatherSettings.isForecastEnabledByDefault() || rs.lib.RsDebug.isDebugMode;
        // The computed default applies only while "enableForecast" is absent; once stored, the
        // stored value wins.
        return rs.lib.json.JsonUtil.getBoolean(getNotificationJson(false), "enableForecast", isDefaultEnabled);
    }

    public static void setForecastEnabled(boolean b) {
        rs.lib.json.JsonUtil.setBoolean(getNotificationJson(true), "enableForecast", b);
        Options.getMain().invalidate();
    }

    public static String getTheme() {
		JSONObject json = getNotificationJson(false);

        // Matches the manufacturer case-insensitively by substring but excludes models whose name
        // contains certain substrings. The "Y" test on Build.MODEL is case-sensitive.
        boolean isHuawei = Build.MANUFACTURER.toLowerCase().indexOf("Huawei".toLowerCase()) != -1 && (Build.MODEL.indexOf("Nexus")==-1) && (Build.MODEL.indexOf("Y")==-1);

        // The day theme is forced by the device profile flag or by a case-insensitive substring
        // match of Build.MANUFACTURER against a fixed list.
        boolean setDayTheme = rs.lib.DeviceProfile.forceDayNotificationTheme || isHuawei || Build.MANUFACTURER.toLowerCase().indexOf("Letv".toLowerCase()) != -1
                || Build.MANUFACTURER.toLowerCase().indexOf("Coolpad".toLowerCase()) != -1
                || Build.MANUFACTURER.toLowerCase().indexOf("asus".toLowerCase()) != -1
                || Build.MANUFACTURER.toLowerCase().indexOf("LeMobile".toLowerCase()) != -1
                || Build.MANUFACTURER.toLowerCase().indexOf("nubia".toLowerCase()) != -1;
        String theme = rs.lib.json.JsonUtil.getString(json, "theme", "default");
        String result = theme;
        // Only the stored value "default" is replaced. Example: on a matching device "default"
        // becomes "day", while a stored "dark" is returned unchanged.
        if (setDayTheme && "default".equalsIgnoreCase(theme)) {
            result = "day";
        }
        return result;
	}

    public static void setTheme(String value) {
        rs.lib.json.JsonUtil.setString(getNotificationJson(true), "theme", value);
        Options.getMain().invalidate();
    }

    public static boolean isLandscapeNotificationsEnabled() {
		return rs.lib.json.JsonUtil.getBoolean(getNotificationJson(false), "enableLandscapeNotifications", true);
	}
	
	public static void setLandscapeNotificationsEnabled(boolean b) {
		rs.lib.json.JsonUtil.setBoolean(getNotificationJson(true), "enableLandscapeNotifications", b);
		Options.getMain().invalidate();
	}

    private static JSONObject getNotificationJson(boolean doCreate) {
        JSONObject json = Options.get(doCreate).getJson();
        json = rs.lib.json.JsonUtil.getJson(json, "notification", doCreate);
        if (doCreate) Options.getMain().invalidate();
        return json;
    }

}
