/*
 * Reads MAIN_ID and MAIN_TITLE, loads the category's sub categories from the shared database into
 * SearchResultItem rows, and shows them. A tap starts FinalContentActivity with the same main id
 * and title plus the tapped sub id.
 */
package kotlin.sequences;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import androidx.annotation.BaseActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import myobfuscated.DatabaseHelper;
import myobfuscated.ItemAdapter;
import myobfuscated.SearchResultItem;

/**
 * The sub categories of one category (MAIN_ID, MAIN_TITLE); one opens its entries in
 * FinalContentActivity.
 */
public class SubCategoryActivity extends BaseActivity implements ItemAdapter.ClickListener {
    public String mainId, mainTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainId = getIntent().getStringExtra("MAIN_ID");
        mainTitle = getIntent().getStringExtra("MAIN_TITLE");
        RecyclerView recyclerView = ItemAdapter.showList(this, mainTitle);
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(this);
        dbHelper.openDatabase();
        // Columns: sub_id, main_id, sub_manual_id, sub_title, sub_description.
        ArrayList<Object> subCategories = new ArrayList<>();
        Cursor cursor = dbHelper.getSubCategories(mainId, "");
        // Only columns 0, 3 and 4 (sub_id, sub_title, sub_description) are kept. The item's last
        // two fields are left empty.
        while (cursor.moveToNext())
            subCategories.add(new SearchResultItem(cursor.getString(0), cursor.getString(3), cursor.getString(4), "", ""));
        cursor.close();
        // The activity is passed as both listener arguments, and openCategory is its tap handler.
        recyclerView.setAdapter(new ItemAdapter(this, appConfig.getViewMode(), subCategories, this, this));
    }

    @Override
    public void openCategory(String subId, String subTitle) {
        // The tapped subTitle is not forwarded, so the next screen is titled with the main
        // category's title.
        startActivity(new Intent(this, FinalContentActivity.class)
                .putExtra("MAIN_ID", mainId).putExtra("MAIN_TITLE", mainTitle).putExtra("SUB_ID", subId));
    }
}
