/*
 * An immutable bundle of what DownloadTask needs for one download. The two timeouts go straight to
 * HttpURLConnection, and a folder that does not exist makes the task report failure.
 */
package myobfuscated;

/**
 * One download for com.ironsource.sdk.k.d: the listener to tell, the URL, the timeouts in
 * milliseconds and the folder the file goes into.
 */
public class DownloadRequest {

    public final com.ironsource.sdk.h.c listener;
    public final String url;
    public final int connectTimeout;
    public final int readTimeout;
    public final String folder;

    public DownloadRequest(com.ironsource.sdk.h.c listener, String url, int connectTimeout, int readTimeout, String folder) {
        this.listener = listener;
        this.url = url;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.folder = folder;
    }
}
