/*
 * Builds user-facing text naming the current unit system and its units, and reads string values
 * from the platform's own resources.
 */
package yo.app;

import android.content.res.Resources;

import rs.lib.locale.Localization;
import rs.lib.unit.UnitAspects;
import rs.lib.unit.UnitManager;
import rs.lib.unit.UnitNames;
import rs.lib.unit.UnitSystem;
import rs.lib.util.ObjectUtil;

public class WeatherStrings {
    public static String getWeatherDescription() {
        UnitSystem unitSystem = UnitManager.getInstance().getCurrentSystem();
        int length = UnitAspects.ids.length;
        String description = "";
        // Lists the localized unit name for every aspect except pressure level, with ", " placed
        // before each entry past index 0.
        for(int i = 0; i < length; i++) {
            String aspectId = UnitAspects.ids[i];
            if (ObjectUtil.equal(aspectId, "pressureLevel")) {
                continue;
            }
            String unitId = unitSystem.getUnit(aspectId);
            if (i != 0) {
                description += ", ";
            }
            description += Localization.get(UnitNames.getName(unitId));
        }
        // A named system wraps the list as "<system name> (<units>)", while the custom system
        // returns the bare list.
        if (!ObjectUtil.equal(unitSystem.getId(), "custom")) {
            description = Localization.get(unitSystem.getName()) + " (" + description + ")";
        }
        return description;
    }

    /**
     * Find system string resource by name and return its value. If not found, return default value
     */
    public static String getSystemString(String resourceName, String defValue) {
        // getIdentifier returns 0 when the android package has no string of that name.
        int id = Resources.getSystem().getIdentifier(resourceName, "string", "android");
        if(id == 0) return defValue;
        return Resources.getSystem().getString(id);
    }
}
