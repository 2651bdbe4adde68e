/*
 * Stores the sound volume as a number under "volume" in the "sound" sub-object of the options
 * JSON, with a legacy boolean "enabled" key mapped to a volume on read.
 */
package yo.host.model.options;

import org.json.JSONObject;

public class SoundOptions {

    public static float defaultVolume = 0.5f;

    public static float getSoundVolume() {
        JSONObject json = getSoundJson(false);
        // The legacy form applies only when "enabled" exists and "volume" does not; true maps to
        // 0.1 and false to 0.0.
        if (json != null && json.has("enabled") && !json.has("volume")) {
            // outdated option
            return rs.lib.json.JsonUtil.getBoolean(json, "enabled", false ) ? 0.1f : 0.0f;
        }
        else {
            return rs.lib.json.JsonUtil.getFloat(json, "volume", defaultVolume);
        }
    }

    public static void setSoundVolume(float value) {
        JSONObject json = getSoundJson(true);
        // Writing a volume makes it take precedence over any legacy "enabled" key from then on.
        rs.lib.json.JsonUtil.setDouble(json, "volume", value);
        Options.getMain().invalidate();
    }

    private static JSONObject getSoundJson(boolean doCreate) {
        JSONObject  json = Options.get(doCreate).getJson();
        json = rs.lib.json.JsonUtil.getJson(json, "sound", doCreate);
        if (doCreate) Options.getMain().invalidate();

        return json;
    }

}
