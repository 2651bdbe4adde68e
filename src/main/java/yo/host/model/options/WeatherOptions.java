/*
 * Writes the current and forecast weather provider ids as strings in the "weather" sub-object of
 * the options JSON, invalidating the main options after each write.
 */
package yo.host.model.options;

import org.json.JSONObject;

public class WeatherOptions {
	
	public static void setCurrentProviderId(String value) {
		JSONObject json = getWeatherJson(true);
		rs.lib.json.JsonUtil.setString(json, "currentProviderId", value);
        Options.getMain().invalidate();
	}

    public static void  setForecastProviderId (String providerId) {
        JSONObject json = getWeatherJson(true);
        rs.lib.json.JsonUtil.setString(json, "forecastProviderId", providerId);
        Options.getMain().invalidate();
    }
	
	private static JSONObject getWeatherJson(boolean doCreate) {
		JSONObject json = Options.get(doCreate).getJson();
		json = rs.lib.json.JsonUtil.getJson(json, "weather", doCreate);
        // Invalidates as soon as the node may be created, and each setter invalidates again after
        // writing its value.
        if (doCreate) Options.getMain().invalidate();
		return json;
	}

}
