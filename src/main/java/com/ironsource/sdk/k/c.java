/*
 * Delivers download results on the handler's looper thread. Each message's what value picks the
 * success callback with a File or the failure callback with an Exception.
 */
package com.ironsource.sdk.k;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;

import myobfuscated.DownloadTask;

/**
 * The downloader's handler: passes each result of a DownloadTask on to its listener a, on its
 * looper. Once d releases it (a = null), results are dropped.
 */
public class c extends Handler {

    public volatile com.ironsource.sdk.h.c a;

    public c(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        // The volatile field is read once, so a release on another thread between the check and
        // the call cannot cause a NullPointerException.
        com.ironsource.sdk.h.c listener = a;
        if (listener == null) {
            return;
        }
        if (msg.what == DownloadTask.FILE_DOWNLOADED) {
            listener.onFileDownloaded((File) msg.obj);
        } else {
            listener.onFileDownloadFailed((Exception) msg.obj);
        }
    }
}
