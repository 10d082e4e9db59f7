/*
 * Handles the confirm button of MainActivity's database update dialog. If an update task is still
 * running it is cancelled; otherwise the current database is wiped and a fresh download starts.
 */
package kotlin.sequences;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

/**
 * Yes of the update prompt (dialog_db_update): replaces the database as the menu's update does.
 */
public class CategoriesDbUpdateConfirmListener implements View.OnClickListener {
    private final MainActivity activity;
    private final AlertDialog dialog;

    public CategoriesDbUpdateConfirmListener(MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // A task that is pending or running is cancelled with interruption and reported as an
        // error instead of starting a second download.
        if (activity.updateTask != null && activity.updateTask.getStatus() != AsyncTask.Status.FINISHED) {
            activity.updateTask.cancel(true);
            Toast.makeText(activity, "Something went wrong! Please try again.", Toast.LENGTH_SHORT).show();
        } else {
            activity.recyclerView.removeAllViews();
            // The open connection is closed before the file is deleted. The downloaded flag is
            // then cleared so the stored state matches the missing file before downloadDatabase
            // runs.
            activity.dbHelper.closeDatabase();
            activity.deleteDatabase("database.db");
            activity.appConfig.setDatabaseDownloaded(false);
            activity.downloadDatabase("UPDATE");
        }
    }
}
