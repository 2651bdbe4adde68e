/*
 * Keeps the set of enabled sky eraser ids as boolean keys in the "skyEraser" sub-object of the
 * options JSON and converts that set to and from an Android Bundle. Unlike the other option
 * classes, its public methods are instance methods.
 */
package yo.host.model.options;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class SkyEraserOptions {

    private static JSONObject getSkyEraserJson(boolean doCreate) {
        JSONObject json = Options.get(doCreate).getJson();
        json = rs.lib.json.JsonUtil.getJson(json, "skyEraser", doCreate);
        if (doCreate) Options.getMain().invalidate();
        return json;
    }

    public void setEraserEnabled(String id) {
        rs.lib.json.JsonUtil.setBoolean(getSkyEraserJson(true), id, true);
        Options.getMain().invalidate();
    }

    public List<String> listEnabledErasers() {
        // Listing passes true, so it creates the "skyEraser" node and invalidates the options even
        // on a read.
        JSONObject json = getSkyEraserJson(true);
        List<String> out = new ArrayList<String>();
        Iterator<String> iterator = json.keys();
        while (iterator.hasNext()) {
            String name = iterator.next();
            // Only keys whose value is true are returned; keys stored as false are skipped.
            if (rs.lib.json.JsonUtil.getBoolean(json, name, false)) {
                out.add(name);
            }
        }

        return out;
    }

    public Bundle toBundle() {
        List<String> eraserIds = listEnabledErasers();

        Bundle out = new Bundle();
        for (String eraserId : eraserIds) {
            out.putBoolean(eraserId, true);
        }

        return out;
    }

    public void loadFromBundle(Bundle bundle) {
        // Only true entries are applied, and ids already enabled stay enabled, so loading a Bundle
        // can add ids but never disable them.
        for (String key : bundle.keySet()) {
            boolean value = bundle.getBoolean(key, false);
            if (value) {
                setEraserEnabled(key);
            }
        }

    }
}
