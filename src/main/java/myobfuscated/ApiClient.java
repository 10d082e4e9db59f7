/*
 * Each public method maps to one of four paths (database, settings, app, status), several through
 * a second alias name. All go through call, which returns a Single whose subscribe does the
 * request and parsing synchronously on the subscribing thread. The result or the failure goes to
 * the observer passed to subscribe.
 */
package myobfuscated;

import android.net.Uri;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The app's back end calls. Each returns a Single that makes a GET request to the base address plus
 * the call's path when subscribed, and delivers the parsed JSON answer, or an error for a failed
 * request or an answer other than 200.
 */
public class ApiClient {
    /**
     * Joined directly to the path with no separator, so it must end with a slash.
     */
    private final String baseUrl;

    public ApiClient(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    // database address and version, and the more-apps list
    public Single<StatusResponse> getDatabaseInfo(String apiKey) {
        return call("database", apiKey);
    }

    public Single<StatusResponse> getAppData(String apiKey) {
        return getDatabaseInfo(apiKey);
    }

    public Single<ItemListResponse> getItemList(String apiKey) {
        return call("settings", apiKey);
    }

    public Single<ItemListResponse> getSettings(String apiKey) {
        return getItemList(apiKey);
    }

    public Single<StatusResponse> getLatestInfo(String apiKey) {
        return call("app", apiKey);
    }

    public Single<StatusResponse> getAppInfo(String apiKey) {
        return getLatestInfo(apiKey);
    }

    public Single<StatusResponse> getAppStatus(String apiKey) {
        return call("status", apiKey);
    }

    public Single<StatusResponse> getCategories(String apiKey) {
        return getAppStatus(apiKey);
    }

    private <T> Single<T> call(final String path, final String apiKey) {
        return new Single<T>() {
            @Override
            public void subscribe(SingleObserver observer) {
                StatusResponse response;
                try {
                    // The key is URL-encoded into the api_key query parameter, and a null key
                    // sends no query. For example, key "a b" on path app requests baseUrl +
                    // "app?api_key=a%20b".
                    JSONObject json = get(path + (apiKey == null ? "" : "?api_key=" + Uri.encode(apiKey)));
                    // Only the settings path is parsed as ItemListResponse. Every other path gives
                    // a StatusResponse, whatever type the caller's Single names.
                    response = path.equals("settings") ? new ItemListResponse(json) : new StatusResponse(json);
                } catch (Exception e) {
                    observer.onError(e);
                    return;
                }
                // Called outside the try, so an exception thrown inside the observer's success
                // handling is not turned into onError.
                observer.onSuccess(response);
            }
        };
    }

    private JSONObject get(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        // 15 seconds each for connecting and reading. A timeout throws and ends in onError.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            // Any status other than 200, such as 204 or 404, becomes an IOException naming the
            // code and path.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + path);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            in.close();
            // The whole body is decoded as UTF-8 and must be a JSON object, or JSONObject throws.
            return new JSONObject(out.toString("UTF-8"));
        } finally {
            // Disconnects whether reading succeeded or threw.
            connection.disconnect();
        }
    }
}
