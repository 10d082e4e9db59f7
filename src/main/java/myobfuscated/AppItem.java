/*
 * Reads two keys from one JSON object when built and keeps them unchanged afterwards.
 * getDownloadUrl returns the same value as getDatabaseUrl.
 */
package myobfuscated;

import org.json.JSONObject;

/**
 * One element of a StatusResponse's data: the database's download address and version.
 */
public class AppItem {
    private final String databaseUrl;
    private final int databaseVersion;

    public AppItem(JSONObject json) {
        // optString and optInt do not throw. A missing address gives an empty string, and a
        // missing version gives 0.
        databaseUrl = json.optString("database_url");
        databaseVersion = json.optInt("database_version");
    }

    public String getDatabaseUrl() {
        return databaseUrl;
    }

    public String getDownloadUrl() {
        return getDatabaseUrl();
    }

    public int getDatabaseVersion() {
        return databaseVersion;
    }
}
