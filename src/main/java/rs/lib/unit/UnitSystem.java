/*
 * Maps each aspect id to this system's unit id, filled once from a positional array and read by
 * aspect afterwards.
 */
package rs.lib.unit;

import java.util.HashMap;

public class UnitSystem {
    private final String id;
    private final String name;
    private final HashMap<String, String> units = new HashMap<>();

    /**
     * @param name string resource name of the system
     * @param unitIds a unit for each of UnitAspects.ids, in that order
     */
    public UnitSystem(String id, String name, String[] unitIds) {
        this.id = id;
        this.name = name;
        // Pairs by index, so unitIds needs at least as many entries as UnitAspects.ids or this
        // throws ArrayIndexOutOfBoundsException; extra entries are ignored.
        for (int i = 0; i < UnitAspects.ids.length; i++) {
            units.put(UnitAspects.ids[i], unitIds[i]);
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUnit(String aspect) {
        // An aspect outside UnitAspects.ids gives null.
        return units.get(aspect);
    }
}
