/*
 * A Runnable that performs one HTTP request on whatever thread runs it and reports the outcome
 * through a Handler. run opens the connection with the request's timeouts and requires status 200.
 * It then streams the body into a file named after the last segment of the URL path and posts
 * FILE_DOWNLOADED with the File or DOWNLOAD_FAILED with the exception. The second constructor also
 * stores the request's listener in that handler's field a.
 */
package myobfuscated;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the request's URL into the request's folder and sends the handler a message:
 * what FILE_DOWNLOADED with the File, or DOWNLOAD_FAILED with the Exception.
 */
public class DownloadTask implements Runnable {

    public static final int FILE_DOWNLOADED = 1;
    public static final int DOWNLOAD_FAILED = 2;

    private final DownloadRequest request;
    private final Handler handler;

    public DownloadTask(DownloadRequest request, Handler handler) {
        this.request = request;
        this.handler = handler;
    }

    /** The downloader's own handler passes the results on to the request's listener. */
    public DownloadTask(DownloadRequest request, com.ironsource.sdk.k.c handler) {
        this(request, (Handler) handler);
        // This runs after the delegating constructor and before run can be called, so the listener
        // is set before any message is posted.
        handler.a = request.listener;
    }

    @Override
    public void run() {
        File file = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(request.url);
            // Takes the last path segment, so "/files/b.zip" gives "b.zip". For a URL ending in a
            // slash or with no path the name is empty, and the file is called download.
            String name = new File(url.getPath()).getName();
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(request.connectTimeout);
            connection.setReadTimeout(request.readTimeout);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + request.url);
            }
            // The file is only created after a 200 response, so file stays null for URL,
            // connection and status failures and the catch then has nothing to delete.
            file = new File(request.folder, name.isEmpty() ? "download" : name);
            // try-with-resources closes both streams before the success message is sent, so the
            // receiver gets a fully written file.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            }
            handler.obtainMessage(FILE_DOWNLOADED, file).sendToTarget();
        } catch (Exception e) {
            if (file != null) { // a partly written file
                file.delete();
            }
            // Every exception, including a malformed URL or a missing folder, reaches the handler
            // as the message object.
            handler.obtainMessage(DOWNLOAD_FAILED, e).sendToTarget();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
