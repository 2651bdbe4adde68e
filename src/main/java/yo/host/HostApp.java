/*
 * Application entry point that publishes itself, wires the static helpers to the application
 * context, builds the model and starts the options load. The order matters: every setter runs
 * before the load starts, and the instance is published first so anything the start reaches can
 * call getInstance.
 */
package yo.host;

import android.app.Application;
import android.content.Context;

import rs.lib.DeviceProfile;
import rs.lib.RsSystem;
import rs.lib.json.JsonLoadTask;
import rs.lib.locale.Localization;
import yo.host.model.HostModel;
import yo.host.model.options.OptionsLoadTask;

/**
 * The app's start: sets up the system, the device profile and the model, then loads the options.
 */
public class HostApp extends Application {
    private static HostApp instance;

    private HostModel model;

    public static HostApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Context context = getApplicationContext();
        // Constructed only to publish the RsSystem instance; the reference is not kept.
        new RsSystem(context);
        // These setters and the device profile must come before the load below, so code it calls
        // finds them ready.
        JsonLoadTask.setContext(context);
        Localization.setContext(context);
        DeviceProfile.init(context);
        model = new HostModel();
        // The task is not kept; tests wait for this load by polling Options.getCurrent().
        new OptionsLoadTask().start();
    }

    public Context getContext() {
        return getApplicationContext();
    }

    public HostModel getModel() {
        return model;
    }
}
