/*
 * Runs on a successful database-info answer. An answer whose status is not exactly the string
 * "true" is ignored. Otherwise the activity's more-apps list is replaced, updateTask is started,
 * and the first data item's version is compared with the open database's.
 */
package myobfuscated;

import android.database.sqlite.SQLiteDatabase;

import kotlin.sequences.MainActivity2;

/**
 * Observes ApiClient.getDatabaseInfo: stores the served more-apps list (UpdateMoreAppsTask) and
 * offers the update prompt when the served database version is newer than the open database's version.
 */
public class ApiCallback extends SingleObserver {
    private final MainActivity2 activity;

    public ApiCallback(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        StatusResponse response = (StatusResponse) result;
        if (!response.getStatus().equals("true")) {
            return;
        }
        activity.moreApps.clear();
        activity.moreApps.addAll(response.getMoreApps());
        // An AsyncTask can execute only once, so updateTask must be a task that has not run yet.
        activity.updateTask.execute();
        // Only the first data element is read. For example, served version 5 against open version
        // 4 shows the prompt; 4 or lower does not.
        if (((AppItem) response.getData().get(0)).getDatabaseVersion() > ((SQLiteDatabase) activity.appDatabase.database).getVersion()) {
            MainActivity2.showDatabaseUpdatePrompt(activity);
        }
    }
}
