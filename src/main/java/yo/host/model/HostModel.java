/*
 * Owns one WeatherSettings, made with the model and returned on every call.
 */
package yo.host.model;

public class HostModel {
    private final WeatherSettings weatherSettings = new WeatherSettings();

    public WeatherSettings getWeatherSettings() {
        return weatherSettings;
    }
}
