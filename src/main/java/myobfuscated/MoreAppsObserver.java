/*
 * Writes straight into MainActivity's shared fields moreApps and updateTask, then may call the
 * static update prompt. Errors reach the inherited empty onError and are ignored.
 */
package myobfuscated;

import android.database.sqlite.SQLiteDatabase;

import kotlin.sequences.MainActivity;

/**
 * Observes ApiClient.getAppData: stores the served more-apps list (UpdateMoreAppsTask) and offers
 * the update prompt when the served database version is newer than the open database's version.
 */
public class MoreAppsObserver extends SingleObserver {
    private final MainActivity activity;

    public MoreAppsObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        StatusResponse response = (StatusResponse) result;
        // Only the exact string "true" continues. A missing status arrives as an empty string and
        // leaves everything untouched.
        if (!response.getStatus().equals("true")) {
            return;
        }
        // Clearing first makes the served list replace the old one rather than append to it.
        activity.moreApps.clear();
        activity.moreApps.addAll(response.getMoreApps());
        activity.updateTask = activity.new UpdateMoreAppsTask();
        activity.updateTask.execute();
        // Needs at least one data item: get(0) throws on an empty list. Only the first item's
        // version is compared; for example, 5 against an open database at 4 shows the prompt,
        // while 4 against 4 does not.
        if (((AppItem) response.getData().get(0)).getDatabaseVersion() > ((SQLiteDatabase) activity.dbHelper.database).getVersion()) {
            MainActivity.showUpdatePrompt(activity);
        }
    }
}
