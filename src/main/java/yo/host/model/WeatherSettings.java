/*
 * Answers forecast questions from the weather node of the main options, reading the node again on
 * every call so later edits are seen.
 */
package yo.host.model;

import org.json.JSONObject;

import rs.lib.json.JsonUtil;
import rs.lib.util.ObjectUtil;
import yo.host.model.options.Options;

/**
 * Reads the weather node that WeatherOptions writes.
 */
public class WeatherSettings {
    public boolean isForecastSupported() {
        return getForecastProviderId() != null;
    }

    public boolean isForecastEnabledByDefault() {
        // Matching ids, or both missing, count as enabled; forecast "a" with current "a" gives
        // true, forecast "a" with no current id gives false.
        return ObjectUtil.equal(getForecastProviderId(), JsonUtil.readString(getWeatherJson(), "currentProviderId"));
    }

    private String getForecastProviderId() {
        return JsonUtil.readString(getWeatherJson(), "forecastProviderId");
    }

    private JSONObject getWeatherJson() {
        // The node may be absent, and every JsonUtil read then falls back to its default.
        return JsonUtil.findJson(Options.get(false).getJson(), "weather");
    }
}
