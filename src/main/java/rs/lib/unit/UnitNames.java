/*
 * Builds a string resource name by prefixing the unit id, so "km" becomes "unit_km".
 */
package rs.lib.unit;

public class UnitNames {
    /**
     * @return the string resource name of the unit
     */
    public static String getName(String unit) {
        return "unit_" + unit;
    }
}
