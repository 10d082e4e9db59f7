/*
 * On confirmation, closes both database helpers and deletes every database, file and cache entry
 * the app has, along with both preference sets. It then reloads the default settings into
 * AppConfig and starts MainActivity2 as a new task that replaces the current one.
 */
package myobfuscated;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import kotlin.sequences.MainActivity2;
import kotlin.sequences.SettingActivity;

/**
 * Deletes the app's data (databases, files, cache, preferences) and restarts the launcher screen,
 * which then starts as on first launch (no database: it downloads one).
 */
public class ClearDataClickListener implements DialogInterface.OnClickListener {
    private final SettingActivity activity;

    public ClearDataClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Open connections would keep the deleted files readable, so they are closed first.
        activity.dbHelper.closeDatabase();
        FavoriteDatabase.getInstance(activity).close();
        // databaseList names every database the app owns, so ones never opened on this screen are
        // removed too.
        for (String name : activity.databaseList()) {
            activity.deleteDatabase(name);
        }
        MainActivity2.deleteRecursively(activity.getFilesDir());
        MainActivity2.deleteRecursively(activity.getCacheDir());
        // commit writes synchronously, so the cleared values are stored before the restart begins.
        activity.getSharedPreferences("counter", Context.MODE_PRIVATE).edit().clear().commit();
        AppConfig config = activity.appConfig;
        config.preferences.edit().clear().commit();
        // Puts the defaults back into the in-memory fields, which would otherwise keep the old
        // values for as long as the process lives.
        config.loadSettings();
        Toast.makeText(config, "Apps Data Deleted", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(activity, MainActivity2.class);
        // CLEAR_TASK together with NEW_TASK finishes every activity in the task, so no screen
        // built on the deleted data remains on the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
