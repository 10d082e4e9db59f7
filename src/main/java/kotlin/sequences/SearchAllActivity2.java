/*
 * Reuses FinalContentActivity's list and entry opening, replacing only the query. It searches on
 * the current filter and reruns showEntries whenever the search text changes.
 */
package kotlin.sequences;

import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.widget.SearchView;

import da.bangla.grammar.R;

/**
 * All entries (the A-Z button) with a search box; an entry opens in ContentDisplayActivity's
 * SEARCH_ALL1 mode, whose query (DatabaseHelper.search) is the one listed here.
 */
public class SearchAllActivity2 extends FinalContentActivity implements SearchView.OnQueryTextListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, which already lists the entries once with the initial empty
        // filter.
        activityType = "SEARCH_ALL1";
        super.onCreate(savedInstanceState);
        // getActionBar returns null when the theme has no action bar.
        getActionBar().setTitle("A-Z");
    }

    @Override
    public Cursor query() {
        return dbHelper.search(filter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sub_category, menu);
        ((SearchView) menu.findItem(R.id.action_search).getActionView()).setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting applies the text exactly as typing does.
        onQueryTextChange(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Each change stores the text and rebuilds the whole adapter from a new query. Returning
        // false leaves the SearchView's default handling in place.
        filter = query;
        showEntries();
        return false;
    }
}
