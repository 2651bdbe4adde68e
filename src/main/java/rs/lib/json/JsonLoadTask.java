/*
 * Loads one JSON object from an asset or a file, either on the calling thread or on a new worker
 * thread, then runs the subclass hooks on the thread that called start. Callers set the shared
 * context once, then the source and the async flag, then call start; subclasses override
 * onJsonLoaded and doFinish. A read or parse failure is stored in error instead of thrown, and the
 * hooks still run, so subclasses must check isSuccess before using myJson.
 */
package rs.lib.json;

import android.content.Context;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import rs.lib.thread.RsThread;

/**
 * Reads and parses a JSON file or asset, then finishes on the thread that started it.
 */
public class JsonLoadTask {
    private static Context context;

    /**
     * Stays null unless parsing succeeds; subclasses read it in their hooks.
     */
    protected JSONObject myJson;

    private File file;
    private String assetPath;
    private boolean async;
    private Exception error;

    /**
     * The context whose assets are read.
     */
    public static void setContext(Context value) {
        context = value;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setAssetPath(String assetPath) {
        this.assetPath = assetPath;
    }

    public void setAsync(boolean async) {
        this.async = async;
    }

    public void start() {
        // A thread without a looper falls back to the main looper, so the finish step always has a
        // thread to run on.
        Looper looper = Looper.myLooper();
        final RsThread thread = new RsThread(looper != null ? looper : Looper.getMainLooper());
        // Synchronous mode reads, parses and runs both hooks before start returns.
        if (!async) {
            load();
            finish(thread);
            return;
        }
        new Thread(() -> {
            load();
            // The worker only reads and parses; the hooks are posted back so they run on the
            // starting thread.
            thread.post(() -> finish(thread));
        }).start();
    }

    private void load() {
        // An asset path wins when both sources are set, and it needs setContext to have been
        // called first.
        try (InputStream in = assetPath != null ? context.getAssets().open(assetPath) : new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // The whole content is decoded as UTF-8; text that is not one JSON object ends up in
            // error.
            myJson = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            // Any exception, a missing file or a null source included, is kept here and never
            // propagates.
            error = e;
        }
    }

    private void finish(RsThread thread) {
        onJsonLoaded();
        doFinish(thread);
    }

    public boolean isSuccess() {
        return error == null;
    }

    public Exception getError() {
        return error;
    }

    protected void onJsonLoaded() {
    }

    protected void doFinish(RsThread thread) {
    }
}
