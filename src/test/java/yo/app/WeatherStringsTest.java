/*
 * Robolectric tests that WeatherStrings describes the unit system picked by the locale's country,
 * under a US and a German locale, and that a system string lookup gives its default for an unknown
 * name.
 */
package yo.app;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class WeatherStringsTest {
    @Test
    @Config(qualifiers = "en-rUS")
    public void describesTheUsSystem() {
        // The system name comes first, then the units; the pressureLevel unit does not appear in
        // either expected text.
        assertEquals("US (°F, mph, inHg, in, miles)", WeatherStrings.getWeatherDescription());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void describesTheMetricSystem() {
        assertEquals("Metric (°C, m/s, mbar, mm, km)", WeatherStrings.getWeatherDescription());
    }

    @Test
    public void systemStringOrItsDefault() {
        assertEquals("OK", WeatherStrings.getSystemString("ok", "none"));
        assertEquals("none", WeatherStrings.getSystemString("no_such_string_here", "none"));
    }
}
