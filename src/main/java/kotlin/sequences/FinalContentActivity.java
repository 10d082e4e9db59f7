/*
 * Reads MAIN_ID, MAIN_TITLE and SUB_ID from the intent, opens the shared DatabaseHelper and fills
 * the list through showEntries, which runs query() and turns each row into an AppEntry. Subclasses
 * change the rows by overriding query() and by setting filter and activityType. When an entry
 * opens, those two are passed on so the content screen can rebuild the same list.
 */
package kotlin.sequences;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import androidx.annotation.BaseActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import myobfuscated.AppEntry;
import myobfuscated.DatabaseHelper;
import myobfuscated.ItemAdapter;

/**
 * The entries of one category (MAIN_ID, MAIN_TITLE, SUB_ID); one opens in ContentDisplayActivity at
 * its place in the same list, or alone in SingleContentDisplayActivity when it is the only one.
 */
public class FinalContentActivity extends BaseActivity implements ItemAdapter.OnContentClickListener {
    public DatabaseHelper dbHelper;
    public RecyclerView recyclerView;
    /**
     * filter and activityType travel as FILTER_DATA and ACTIVITY. Their defaults, an empty filter
     * and CATEGORY, select the category query.
     */
    public String mainId, mainTitle, subId, filter = "", activityType = "CATEGORY";
    /**
     * Rebuilt by each showEntries call. openContent reads its size to choose the next screen.
     */
    public ArrayList<Object> entries = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainId = getIntent().getStringExtra("MAIN_ID");
        mainTitle = getIntent().getStringExtra("MAIN_TITLE");
        subId = getIntent().getStringExtra("SUB_ID");
        recyclerView = ItemAdapter.showList(this, mainTitle);
        dbHelper = DatabaseHelper.getInstance(this);
        // The database must be open before showEntries runs the query.
        dbHelper.openDatabase();
        showEntries();
    }

    /** The entries in ContentDisplayActivity's column order: its category-mode query. */
    public Cursor query() {
        // Column indexes 0 to 13 follow this select list: 0 final_id, 1 final_manual_id, 2
        // main_id, 3 sub_id, 4 to 12 the remaining final_data columns, 13 main_title. An override
        // of query() must keep this order.
        return dbHelper.database.rawQuery("SELECT final_data.final_id,final_data.final_manual_id,final_data.main_id,final_data.sub_id,final_data.final_title,final_data.final_header,final_data.final_image,final_data.final_description,final_data.final_demo,final_data.final_extra,final_data.final_data,final_data.final_status,final_data.favorite, main_category.main_title FROM final_data INNER JOIN main_category ON final_data.main_id = main_category.main_id where final_data.main_id=? AND final_data.sub_id=? ORDER BY final_data.final_manual_id ASC", new String[]{mainId, subId});
    }

    public final void showEntries() {
        // A fresh list, so the previous adapter keeps its own rows.
        entries = new ArrayList<>();
        Cursor c = query();
        // The AppEntry constructor takes the columns in a different order: main_id (2), sub_id
        // (3), final_id (0), main_title (13), final_manual_id (1), then 4 to 12 in sequence.
        while (c.moveToNext())
            entries.add(new AppEntry(c.getString(2), c.getString(3), c.getString(0), c.getString(13), c.getString(1), c.getString(4),
                    c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9), c.getString(10), c.getString(11), c.getString(12)));
        c.close();
        recyclerView.setAdapter(new ItemAdapter(this, appConfig.getViewMode(), entries, this, this));
    }

    @Override
    public void openContent(AppEntry appEntry, int currentPosition) {
        // Exactly one entry opens alone. Otherwise the tapped row's position in the same list is
        // passed on.
        Intent intent = new Intent(this, entries.size() == 1 ? SingleContentDisplayActivity.class : ContentDisplayActivity.class);
        startActivity(intent.putExtra("MAIN_ID", appEntry.mainId)
                .putExtra("MAIN_TITLE", appEntry.mainTitle)
                .putExtra("SUB_ID", appEntry.subId)
                .putExtra("FINAL_ID", appEntry.finalId)
                .putExtra("CURRENT_POSITION", currentPosition)
                .putExtra("FILTER_DATA", filter)
                .putExtra("ACTIVITY", activityType));
    }
}
