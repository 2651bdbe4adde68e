/*
 * Keeps inspector visibility and a page-changed flag under the "ui/inspector" key of the options
 * JSON. Visibility defaults to true on tablets and TVs and false elsewhere.
 */
package yo.host.model.options;

import org.json.JSONObject;

public class InspectorOptions {
    public static boolean isInspectorVisible() {
        return rs.lib.json.JsonUtil.getBoolean(getInspectorJson(false), "visible", rs.lib.DeviceProfile.isTablet || rs.lib.DeviceProfile.isTv);
    }

    public static void setInspectorVisible(boolean value) {
        rs.lib.json.JsonUtil.setBoolean(getInspectorJson(true), "visible", value);
        Options.getMain().invalidate();
    }

    public static boolean isPageChanged() {
        return rs.lib.json.JsonUtil.getBoolean(getInspectorJson(false), "pageChanged", false);
    }

    public static void markPageChanged() {
        rs.lib.json.JsonUtil.setBoolean(getInspectorJson(true), "pageChanged", true);
        Options.getMain().invalidate();
    }

    private static JSONObject getInspectorJson(boolean doCreate) {
        JSONObject json = Options.get(doCreate).getJson();
        // UiOptions.isWidgetVisible("inspector") builds the same "ui/inspector" key but defaults
        // to true, not to the device-based default.
        json = rs.lib.json.JsonUtil.getJson(json, "ui/inspector", doCreate);
        // When the node may be created, the main options are invalidated here, and the setters
        // invalidate again after writing.
        if (doCreate) Options.getMain().invalidate();
        return json;
    }
}
