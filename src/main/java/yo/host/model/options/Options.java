/*
 * Keeps the options JSON tree with the path it is saved to, plus two static handles: current, the
 * newest instance made by create, and main, the instance that readers and writers use. Marking an
 * instance loaded and promoting it with onLoadFinish are separate steps left to the caller, and
 * invalidate writes nothing until loaded is set.
 */
package yo.host.model.options;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The options JSON and its file. The JSON is empty until loaded, so reads give the defaults and writes land.
 */
public class Options {
    public static boolean useTestOptions = false;

    /**
     * While a new instance is loading, current points at it and main keeps the previous one, so
     * reads go on working during a reload.
     */
    private static Options main;
    private static Options current;

    private final String filePath;
    private JSONObject json = new JSONObject();
    private boolean loaded;

    private Options(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Makes the options that OptionsLoadTask fills. They are the main ones at once when there are none yet,
     * and in any case after onLoadFinish().
     */
    public static Options create(String filePath) {
        current = new Options(filePath);
        if (main == null) main = current;
        return current;
    }

    public static Options getCurrent() {
        return current;
    }

    public static Options getMain() {
        return main;
    }

    /**
     * @param doCreate true for a write; the JSON always exists, so both give the main options
     */
    public static Options get(boolean doCreate) {
        return main;
    }

    public static Options read() {
        return main;
    }

    public String getFilePath() {
        return filePath;
    }

    public JSONObject getJson() {
        return json;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void onLoadFinish() {
        // Promotes this instance so get and read return it from now on; the previous main is
        // dropped.
        main = this;
    }

    /**
     * Saves the JSON once loaded. The old file is kept as filePath + ".oldFile" until the new one is written.
     */
    public void invalidate() {
        // Skipping saves before loading keeps an empty default tree from overwriting the file on
        // disk.
        if (!loaded) return;
        File file = new File(filePath);
        File oldFile = new File(filePath + ".oldFile");
        try {
            // When an existing file cannot be renamed, nothing is written and the error is logged,
            // so the file stays as it was.
            if (file.exists() && !file.renameTo(oldFile)) throw new IOException("rename failed: " + file);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(json.toString().getBytes(StandardCharsets.UTF_8));
            }
            // The backup is removed only after the new file is fully written and closed, so a
            // failed write leaves it in place, and HostAppTest shows a load reading that backup.
            oldFile.delete();
        } catch (IOException e) {
            // Failures are logged and never thrown, so a caller of invalidate sees no I/O error.
            rs.lib.RsDebug.logError("Options", "save failed: " + e);
        }
    }
}
