/*
 * Static helpers for org.json trees that never throw checked exceptions. getJson walks a
 * slash-separated path, building missing nodes on request, and the typed getters and setters
 * delegate to the optX calls and to one private put.
 */
package rs.lib.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads and writes JSON values. Every call takes a null object: a read gives its default, a write does nothing.
 */
public class JsonUtil {

    /**
     * @param path node names split on "/", e.g. "ui/hud" is node hud in node ui
     * @return the node, created when missing only if doCreate, else null
     */
    public static JSONObject getJson(JSONObject parent, String path, boolean doCreate) {
        JSONObject json = parent;
        // Example: "ui/hud" on {"ui":{}} finds ui and no hud, so it returns null without doCreate;
        // with doCreate it adds an empty hud under ui and returns it.
        for (String name : path.split("/")) {
            // A null parent, or a node missing earlier in the path while not creating, ends the
            // walk with null.
            if (json == null) return null;
            // A name holding a non-object value also gives null here, so with doCreate that value
            // is replaced by an empty node.
            JSONObject child = json.optJSONObject(name);
            if (child == null && doCreate) {
                child = new JSONObject();
                put(json, name, child);
            }
            json = child;
        }
        return json;
    }

    public static JSONObject findJson(JSONObject parent, String path) {
        return getJson(parent, path, false);
    }

    public static boolean getBoolean(JSONObject json, String key, boolean defaultValue) {
        return json == null ? defaultValue : json.optBoolean(key, defaultValue);
    }

    public static void setBoolean(JSONObject json, String key, boolean value) {
        put(json, key, value);
    }

    public static String getString(JSONObject json, String key, String defaultValue) {
        // isNull is true for a missing key and for JSON null, so both give the default; any other
        // value, numbers included, comes back in string form.
        return json == null || json.isNull(key) ? defaultValue : json.optString(key);
    }

    public static String readString(JSONObject json, String key) {
        return getString(json, key, null);
    }

    public static void setString(JSONObject json, String key, String value) {
        put(json, key, value);
    }

    public static int getInt(JSONObject json, String key, int defaultValue) {
        // A value that cannot be converted to an int also gives the default.
        return json == null ? defaultValue : json.optInt(key, defaultValue);
    }

    public static void setInt(JSONObject json, String key, int value) {
        put(json, key, value);
    }

    public static long getLong(JSONObject json, String key, long defaultValue) {
        return json == null ? defaultValue : json.optLong(key, defaultValue);
    }

    public static void setLong(JSONObject json, String key, long value) {
        put(json, key, value);
    }

    public static float getFloat(JSONObject json, String key, float defaultValue) {
        // Read as double and narrowed, so precision beyond float is lost.
        return json == null ? defaultValue : (float) json.optDouble(key, defaultValue);
    }

    public static void setDouble(JSONObject json, String key, double value) {
        put(json, key, value);
    }

    /**
     * A checked JSONException, such as one for a non-finite number, becomes an unchecked
     * IllegalArgumentException; a null object makes the write do nothing.
     */
    private static void put(JSONObject json, String key, Object value) {
        if (json == null) return;
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
