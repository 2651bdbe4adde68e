/*
 * Fixed order of aspect ids that UnitSystem pairs with its unit arrays by position.
 */
package rs.lib.unit;

public class UnitAspects {
    /**
     * The aspects a unit system gives a unit for. pressureLevel is never first.
     */
    public static final String[] ids = {"temperature", "wind", "pressure", "pressureLevel", "rain", "distance"};
}
