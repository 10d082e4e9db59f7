/*
 * Parses the JSON once in the constructor into three final fields. The getters return the live
 * lists, so a caller that changes them changes this response.
 */
package myobfuscated;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A back-end answer: {"status": "true", "data": [items], "more_apps": [apps]}.
 */
public class StatusResponse {
    private final String status;
    private final List<AppItem> data = new ArrayList<>();
    private final List<MoreApp> moreApps = new ArrayList<>();

    public StatusResponse(JSONObject json) {
        // optString gives an empty string, never null, when status is missing, so callers can call
        // equals on it directly.
        status = json.optString("status");
        JSONArray items = json.optJSONArray("data");
        // A missing or non-array data key leaves the list empty; the null check is part of the
        // loop condition.
        for (int i = 0; items != null && i < items.length(); i++) {
            data.add(new AppItem(items.optJSONObject(i)));
        }
        JSONArray apps = json.optJSONArray("more_apps");
        for (int i = 0; apps != null && i < apps.length(); i++) {
            // Each element must be a JSON object. For anything else optJSONObject returns null,
            // and the calls below throw NullPointerException.
            JSONObject app = apps.optJSONObject(i);
            MoreApp moreApp = new MoreApp();
            // Missing keys become empty strings; for example, an app without a description gets ""
            // rather than null.
            moreApp.setId(app.optString("id"));
            moreApp.setSerial(app.optString("serial"));
            moreApp.setName(app.optString("name"));
            moreApp.setCategory(app.optString("category"));
            moreApp.setImage(app.optString("image"));
            moreApp.setPackageName(app.optString("package_name"));
            moreApp.setDescription(app.optString("description"));
            moreApp.setType(app.optString("type"));
            moreApps.add(moreApp);
        }
    }

    public String getStatus() {
        return status;
    }

    /**
     * Raw List of AppItem objects, so callers cast each element, as MoreAppsObserver does with
     * get(0).
     */
    public List getData() {
        return data;
    }

    public List<MoreApp> getMoreApps() {
        return moreApps;
    }
}
