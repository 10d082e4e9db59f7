/*
 * Static factory for Handler-backed schedulers; the private constructor prevents instances.
 */
package myobfuscated;

import android.os.Handler;
import android.os.Looper;

public final class Schedulers {
    private Schedulers() {
    }

    // Runs each task on the thread of the given looper, through its message queue.
    public static Scheduler looper(final Looper looper) {
        return new Scheduler() {
            @Override
            public void execute(Runnable task) {
                // A new Handler is made for each task. post only queues the task, so execute
                // returns before it runs, even when called on that looper's own thread.
                new Handler(looper).post(task);
            }
        };
    }

    public static Scheduler mainThread() {
        return looper(Looper.getMainLooper());
    }
}
