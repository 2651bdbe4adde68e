/*
 * Singleton holding a metric and a US unit system that picks one from the default locale's country
 * on every call.
 */
package rs.lib.unit;

import java.util.Locale;

public class UnitManager {
    private static final UnitManager instance = new UnitManager();

    /**
     * Both arrays follow the UnitAspects.ids order, so "sea" is the pressureLevel unit in each
     * system.
     */
    private final UnitSystem metric = new UnitSystem("metric", "units_metric",
            new String[]{"c", "mps", "mbar", "sea", "mm", "km"});
    private final UnitSystem us = new UnitSystem("us", "units_us",
            new String[]{"f", "mph", "inHg", "sea", "in", "mile"});

    public static UnitManager getInstance() {
        return instance;
    }

    /**
     * @return the US system when the device's country is US, else the metric one
     */
    public UnitSystem getCurrentSystem() {
        // The locale is read on every call, so a locale change takes effect at once; only the
        // country counts, so en-GB gives metric.
        return "US".equals(Locale.getDefault().getCountry()) ? us : metric;
    }
}
