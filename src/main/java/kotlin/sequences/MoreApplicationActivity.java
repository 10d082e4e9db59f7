/*
 * Copies each more-apps row from the database cursor straight into the adapter's moreApps list,
 * then shows the list under the "More Apps" title.
 */
package kotlin.sequences;

import android.database.Cursor;
import android.os.Bundle;

import androidx.annotation.BaseActivity;

import java.util.ArrayList;

import myobfuscated.DatabaseHelper;
import myobfuscated.ItemAdapter;
import myobfuscated.MoreApp;

/**
 * The stored more apps (name, picture, description); one opens the app's store page, or the
 * address of a web entry (type "3").
 */
public class MoreApplicationActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(this);
        dbHelper.openDatabase();
        // The adapter starts with an empty entry list and no click listeners. The loop below fills
        // its moreApps list directly.
        ItemAdapter adapter = new ItemAdapter(this, appConfig.getViewMode(), new ArrayList<>(), null, null);
        Cursor cursor = dbHelper.getMoreApps();
        while (cursor.moveToNext()) {
            MoreApp app = new MoreApp();
            // Only columns 2 (name), 4 (image), 5 (package name), 6 (description) and 7 (type) are
            // read.
            app.setName(cursor.getString(2));
            app.setImage(cursor.getString(4));
            app.setPackageName(cursor.getString(5));
            app.setDescription(cursor.getString(6));
            app.setType(cursor.getString(7));
            adapter.moreApps.add(app);
        }
        cursor.close();
        // The adapter is attached only after every row has been added and the cursor closed.
        ItemAdapter.showList(this, "More Apps").setAdapter(adapter);
    }
}
