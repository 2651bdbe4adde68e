/*
 * Loads the options JSON asynchronously from the app's private files directory, or from a test
 * asset in test mode, into the Options object created in the constructor. On completion the parsed
 * JSON replaces the options content, and the options are marked loaded whether or not parsing
 * succeeded.
 */
package yo.host.model.options;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

import java.io.File;

import yo.host.HostApp;

/**
 * Load options object from protected files dir
 */
public class OptionsLoadTask extends rs.lib.json.JsonLoadTask {

    public OptionsLoadTask() {
        Context context = HostApp.getInstance().getContext();
        // The Options object must be created before loading, because onJsonLoaded and doFinish
        // fetch it through Options.getCurrent().
        Options options = Options.create(context.getFilesDir().getAbsolutePath() + "/options.json");
        // In test mode the asset is used, and the file and async setup below are skipped.
        if (Options.useTestOptions) {
            setAssetPath("test_options.js");
            return;
        }

        String filePath = options.getFilePath();

        File file = new File(filePath);
        if (!file.exists()) {
            // fall back to the old file when present
            File oldFile = new File(filePath + ".oldFile");
            // When "options.json" is missing, the ".oldFile" copy next to it is read instead, if
            // it exists.
            if (oldFile.exists()) {
                file = oldFile;
            }
        }


        setFile(file);
        setAsync(true);
    }

    @Override
    protected void onJsonLoaded() {
        Options options = Options.getCurrent();
        if (options == null) {
            throw new IllegalStateException("options is null");
        }
        // If no JSON was parsed, the error is reported to Crashlytics and the existing options
        // content is left as it is.
        if (myJson == null) {
            Crashlytics.setString("error", getError() + "");
            Crashlytics.logException(new IllegalStateException("OptionsLoadTask, myJson is null, skipped"));
            return;
        }

        options.setJson(myJson);
    }

    @Override
    protected void doFinish(rs.lib.thread.RsThread thread) {
        Options options = Options.getCurrent();
        // Runs on success and on failure, so callers waiting for the load are released either way;
        // failures are only logged.
        options.setLoaded(true);
        options.onLoadFinish();

        if (!isSuccess()) {
            rs.lib.RsDebug.logError("Options read, error", "error...\n" + getError().toString());
        }
    }

}
