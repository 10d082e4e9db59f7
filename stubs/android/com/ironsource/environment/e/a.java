// Stand-in for the ironSource SDK's environment helper com.ironsource.environment.e.a: a() gives the
// looper of one background thread, on which the downloader's handler reports results.
package com.ironsource.environment.e;

import android.os.HandlerThread;
import android.os.Looper;

public class a {
    private static HandlerThread thread;

    public static synchronized Looper a() {
        if (thread == null || !thread.isAlive()) {
            thread = new HandlerThread("ironsource-downloads");
            thread.start();
        }
        return thread.getLooper();
    }
}
