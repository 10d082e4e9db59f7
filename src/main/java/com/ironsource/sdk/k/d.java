/*
 * Builds background download jobs that save into a "temp" folder under the cache directory picked
 * by the cache key, and construction empties that folder. The static factory keeps one shared
 * instance, created on the first call, until a() clears it. The two-argument a() takes its
 * timeouts from the config JSON, starts the thread itself with the handler made in the
 * constructor, and keeps the thread so b() can report on it. The five-argument a() returns an
 * unstarted thread that uses timeouts and a handler from the caller.
 */
package com.ironsource.sdk.k;

import android.os.Handler;
import android.os.Looper;

import com.ironsource.environment.e.a;
import com.ironsource.sdk.utils.IronSourceStorageUtils;

import java.util.concurrent.TimeUnit;

import myobfuscated.DownloadTask;
import myobfuscated.DownloadRequest;

import org.json.JSONObject;

/**
 * Singleton for downloading file in background by using
 * thread
 */
public final class d {

    /**
     * Shared instance, set only when it is null, so a later factory call after a() builds a fresh
     * instance and empties the temp folder again.
     */
    public static d e = null;

    /**
     * Replaced on each two-argument a() call, so b() only ever describes the most recent download
     * started that way.
     */
    public Thread d;
    public c a_3;
    public final String b;
    public final JSONObject c;

    public d(String cacheKey, JSONObject config) {
        this.b = cacheKey;
        Looper looper = a.a();
        a_3 = new c(looper);
        this.c = config;


        // Deleting before recreating leaves an empty temp folder; reversing the two steps would
        // end with the folder removed.
        IronSourceStorageUtils.deleteFolder(IronSourceStorageUtils.buildAbsolutePathToDirInCache(cacheKey,
                "temp"));

        IronSourceStorageUtils.makeDir(IronSourceStorageUtils.buildAbsolutePathToDirInCache(cacheKey,
                "temp"));
    }

    /**
     * A timeout of zero or less falls back to the config key, or to 5 when the key is absent;
     * seconds become milliseconds, so 0 with no key gives 5000. The caller must start the returned
     * thread.
     */
    public Thread a(com.ironsource.sdk.h.c listener, String url, int finalConnectionTimeout, int finalReadTimeout, Handler timerHandler) {
        if (finalConnectionTimeout <= 0) {
            finalConnectionTimeout = this.c.optInt("connectionTimeout", 5);
        }
        if (finalReadTimeout <= 0) {
            finalReadTimeout = this.c.optInt("readTimeout", 5);
        }

        final DownloadRequest request =
                new DownloadRequest(listener, url,
                        (int) TimeUnit.SECONDS.toMillis(finalConnectionTimeout),
                        (int) TimeUnit.SECONDS.toMillis(finalReadTimeout),
                        IronSourceStorageUtils.buildAbsolutePathToDirInCache(b,
                                "temp"));
        Thread otherRunnable = new Thread(new DownloadTask(request, timerHandler));
        return otherRunnable;
    }

    /**
     * Starting the thread for downloading file
     */
    public final void a(com.ironsource.sdk.h.c listener, String url) {

        // Caller cannot override timeouts here; both come from the config, defaulting to 5 seconds
        // each (5000 ms).
        int initialConnectionTimeout = this.c.optInt("connectionTimeout", 5);
        int initialReadTimeout = this.c.optInt("readTimeout", 5);
        final DownloadRequest request =
                new DownloadRequest(listener, url,
                        (int) TimeUnit.SECONDS.toMillis(initialConnectionTimeout),
                        (int) TimeUnit.SECONDS.toMillis(initialReadTimeout),
                        IronSourceStorageUtils.buildAbsolutePathToDirInCache(b,
                                "temp"));
        // Uses the handler created in the constructor, which a() sets to null, so calls after a()
        // pass null to DownloadTask.
        d = new Thread(new DownloadTask(request, a_3));
        d.start();
    }

    /**
     * Thread safe singleton
     *
     * @param cacheKey
     *         - relevant cache path key to store files
     */
    public static synchronized d a(String cacheKey, a looper, JSONObject controllerConfig) {
        // Only the first call's cacheKey and controllerConfig take effect; later calls return the
        // existing instance unchanged.
        if (e == null) {
            e = new d(cacheKey, controllerConfig);
        }
        return e;
    }

    /**
     * Clears the shared instance and drops the handler, but does not stop a running download
     * thread.
     */
    public final synchronized void a() {
        e = null;

        if (a_3 != null) {
            a_3.a = null;
            a_3 = null;
        }
    }

    /**
     * False before any two-argument a() call, otherwise true only while that last thread is still
     * running.
     */
    public final boolean b() {
        if (d != null) {
            return d.isAlive();
        }

        return false;
    }
}
