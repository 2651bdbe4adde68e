/*
 * Queues work onto the thread of a given looper through a Handler bound to it.
 */
package rs.lib.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * A thread with a looper, that a task finishes on.
 */
public class RsThread {
    private final Handler handler;

    public RsThread(Looper looper) {
        handler = new Handler(looper);
    }

    public void post(Runnable runnable) {
        // The runnable is queued and runs later on the looper's thread, never inline, even when
        // called from that thread.
        handler.post(runnable);
    }
}
