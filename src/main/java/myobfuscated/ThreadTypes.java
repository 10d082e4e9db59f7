/*
 * Both constants are one scheduler over AsyncTask's shared thread pool.
 */
package myobfuscated;

import android.os.AsyncTask;

public final class ThreadTypes {
    public static final ThreadType ioThread = new ThreadType(AsyncTask.THREAD_POOL_EXECUTOR);
    public static final ThreadType background = ioThread;

    private ThreadTypes() {
    }
}
