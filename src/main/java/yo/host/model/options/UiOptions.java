/*
 * Keeps HUD visibility, location search keyboard visibility and the last geo location id in the
 * "ui/hud" node of the options JSON, with "locationSearchController" and "landscapeOrganizer"
 * nested inside it. Widget visibility is read from a "ui/" plus controller id key.
 */
package yo.host.model.options;

import org.json.JSONObject;

public class UiOptions {

    public static boolean isHudVisible() {
        return rs.lib.json.JsonUtil.getBoolean(getHudJson(false), "visible", true);
	}

	public static void setHudVisible(boolean b) {
		rs.lib.json.JsonUtil.setBoolean(getHudJson(true), "visible", b);
		Options.getMain().invalidate();
	}

    public static boolean isWidgetVisible(String controllerId) {
        // Uses Options.read() rather than Options.get(false) and never creates the node; a missing
        // node or key reads as visible.
        Options options = Options.read();
        JSONObject json = options.getJson();
        // The key is built from the id: for example, "inspector" gives "ui/inspector", the key
        // InspectorOptions uses.
        json = rs.lib.json.JsonUtil.getJson(json, "ui/" + controllerId, false);
        return rs.lib.json.JsonUtil.getBoolean(json, "visible", true);
    }

    public static void setKeyboardVisible(boolean value) {
        rs.lib.json.JsonUtil.setBoolean(getLocationSearchJson(true), "keyboardVisible", value);
        Options.getMain().invalidate();
    }

    public static boolean isKeyboardVisible() {
        // The keyboard is visible by default when no value is stored.
        return rs.lib.json.JsonUtil.getBoolean(getLocationSearchJson(false), "keyboardVisible", true);
    }

    private static JSONObject getLocationSearchJson(boolean doCreate) {
        // Both nested nodes go through getHudJson, so creating them also creates the "ui/hud"
        // parent.
        JSONObject json = getHudJson(doCreate);
        return rs.lib.json.JsonUtil.getJson(json, "locationSearchController", doCreate);
    }

    public static void setLastGeoLocationId(String id) {
        rs.lib.json.JsonUtil.setString(getLandscapeOrganizerJson(true), "lastGeoLocationId", id);
        Options.getMain().invalidate();
    }

    public static String getLastGeoLocationId() {
        return rs.lib.json.JsonUtil.getString(getLandscapeOrganizerJson(false), "lastGeoLocationId", null);
    }

    private static JSONObject getLandscapeOrganizerJson(boolean doCreate) {
        JSONObject json = getHudJson(doCreate);
        return rs.lib.json.JsonUtil.getJson(json, "landscapeOrganizer", doCreate);
    }

	private static JSONObject getHudJson(boolean doCreate) {
		JSONObject json = Options.get(doCreate).getJson();
        return rs.lib.json.JsonUtil.getJson(json, "ui/hud", doCreate);
	}
}
