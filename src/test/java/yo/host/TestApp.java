/*
 * Test helpers for the options load and the app's files directory: waiting for the load in
 * progress, starting a new one, and reading or writing files beside options.json.
 */
package yo.host;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;

import yo.host.model.options.Options;
import yo.host.model.options.OptionsLoadTask;

/**
 * Waits for the options load that the started app, or a test, began.
 */
public class TestApp {
    public static Options awaitLoad() throws InterruptedException {
        // Waits on the current instance, not main, because main keeps the old instance until the
        // new one is promoted.
        Options options = Options.getCurrent();
        // Polls up to 500 rounds of 10 ms, about five seconds, idling the main looper each round
        // so work posted back to it runs.
        for (int i = 0; i < 500 && !options.isLoaded(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test instead of hanging when the load never finishes.
        assertTrue("options loaded", options.isLoaded());
        return options;
    }

    public static Options reload() throws InterruptedException {
        // awaitLoad reads Options.getCurrent() right after start, so it waits on whatever instance
        // the new task made current.
        new OptionsLoadTask().start();
        return awaitLoad();
    }

    public static File file(String name) {
        // Resolves names in the app's files directory, where HostAppTest expects options.json.
        return new File(HostApp.getInstance().getFilesDir(), name);
    }

    public static JSONObject saved() throws Exception {
        // Parses the file directly, bypassing Options, to check what actually reached disk.
        return new JSONObject(new String(Files.readAllBytes(file("options.json").toPath()), StandardCharsets.UTF_8));
    }

    public static void write(String name, String text) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file(name))) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
