/*
 * Lists the user's favorites grouped by main category in an expandable RecyclerView, with a search
 * box and a button that expands or collapses every group. onCreate colors the views from
 * appConfig, opens both databases and, when the database is downloaded, starts LoadFavoritesTask.
 * A submitted query waits about one second, is stored lowercased in query and reruns the task. The
 * task builds groups off the main thread. onPostExecute copies them into groups and items, sets a
 * fresh adapter and expands all groups through toggleList.
 */
package kotlin.sequences;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.BaseActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;

import da.bangla.grammar.R;
import myobfuscated.AdFragment;
import myobfuscated.DatabaseHelper;
import myobfuscated.FavoriteDatabase;
import myobfuscated.FavoriteGroup;
import myobfuscated.FavoriteGroupAdapter;
import myobfuscated.FavoriteItem;
import myobfuscated.ToggleListListener;

public class FavoriteActivity extends BaseActivity implements SearchView.OnQueryTextListener, FavoriteGroupAdapter.ItemListener, FavoriteGroupAdapter.GroupListener {

    // Global Variables
    public static final int DEFAULT_INDEX = 0;

    // Views
    public RecyclerView recyclerView;
    public SearchView searchView;
    public TextView emptyText;
    public Button toggleButton;

    // Object Classes
    public DatabaseHelper dbHelper;
    public FavoriteDatabase favoriteDb;
    /**
     * Pending delay for the last submitted search; each submit replaces it.
     */
    public CountDownTimer searchTimer;

    // Array lists and adapter list
    public ArrayList<FavoriteGroup> groups = new ArrayList<>();
    public FavoriteGroupAdapter adapter;

    // Variables
    public String query = "";
    /**
     * Tracks whether toggleList last expanded every group; the button label names the opposite
     * action.
     */
    public boolean expanded = false;
    public androidx.fragment.app.FragmentTransaction fragmentTransaction;
    /**
     * Flat list of all favorite rows in cursor order, across every group.
     */
    public ArrayList<FavoriteItem> items = new ArrayList<>();
    public int itemCount = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);

        // Change color of the layout
        LinearLayout layout = findViewById(R.id.llView);
        // The color config values are color resource ids stored as text and parsed to int before
        // lookup; a non-numeric value throws NumberFormatException.
        layout.setBackgroundColor(getResources().getColor(Integer.parseInt(appConfig.getBackgroundColor())));
        // Setup toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Favorite Items");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        //Initialize all views and other global variables
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager recyclerLayoutManager = new LinearLayoutManager(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(recyclerLayoutManager);
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // Change animations are turned off so an updated row is redrawn without a cross-fade.
        if (animator instanceof SimpleItemAnimator)
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        // Initialize TextView
        emptyText = findViewById(R.id.noFavorite);
        emptyText.setTextColor(getResources().getColor(Integer.parseInt(appConfig.getTextColor())));
        // Initialize DatabaseHelper
        dbHelper = DatabaseHelper.getInstance(this);
        dbHelper.openDatabase();
        // Initialize FavoriteDatabase
        favoriteDb = FavoriteDatabase.getInstance(this);
        favoriteDb.openDatabase();
        // Without the downloaded database nothing loads until a search runs. The thread pool lets
        // this task run in parallel with other AsyncTasks instead of queueing behind them.
        if (appConfig.isDatabaseDownloaded())
            new LoadFavoritesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        // Initialize views
        toggleButton = findViewById(R.id.toggleList);
        toggleButton.setBackgroundColor(getResources().getColor(Integer.parseInt(appConfig.getSecondaryColor())));
        toggleButton.setOnClickListener(new ToggleListListener(this));
        // Check if Ad feature is enabled or disabled
        if (isAdEnabled()) {
            //Initialize all views
            LinearLayout adViewLayout = findViewById(R.id.adViewLayout);
            // Remove all views before loading ads
            adViewLayout.removeAllViews();
            // Initialize new Ad
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.adViewLayout, new AdFragment(), null);
            fragmentTransaction.commit();
            loadAd();
        }
    }

    public final int getDrawableId(String drawableName) {
        String resourceName = "@drawable/" + drawableName.trim();
        return this.getResources().getIdentifier(resourceName, null, this.getPackageName());
    }

    // Collapse or expand list
    public final void toggleList() {
        int i;
        // Flips expanded, then toggles only the groups whose state differs, so every group ends in
        // the new state whatever mix it started from. The button label switches to the reverse
        // action.
        if (expanded) {
            expanded = false;
            toggleButton.setText(getResources().getString(R.string.expand_list));
            for (i = DEFAULT_INDEX; i < groups.size(); i++) {
                if (adapter.isExpanded(groups.get(i)))
                    adapter.toggleGroup(groups.get(i));
            }
        } else {
            expanded = true;
            toggleButton.setText(getResources().getString(R.string.collapse_list));
            for (i = DEFAULT_INDEX; i < groups.size(); i++) {
                if (!adapter.isExpanded(groups.get(i)))
                    adapter.toggleGroup(groups.get(i));
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sub_category, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public final void onItemClicked(String value) {

    }

    /**
     * Debounces submits: any pending timer is cancelled, so two submits within a second load only
     * once, using the later query.
     */
    @Override
    public final boolean onQueryTextSubmit(final String query) {
        if (searchTimer != null)
            searchTimer.cancel();
        // With a 1000 ms span and a 1000 ms interval, only onFinish does work, about one second
        // after the submit.
        searchTimer = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                // Lowercased before the load; the task passes query to getFavorites.
                FavoriteActivity.this.query = query.toLowerCase();
                // Old rows are removed from the RecyclerView before the new load.
                recyclerView.removeAllViews();
                new LoadFavoritesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "SEARCH");
            }
        }.start();
        // Returning false leaves the SearchView's default submit handling in place.
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String query) {
        // Typing alone starts no search; only a submit does.
        return false;
    }

    /**
     * Builds groups from the favorites matching query. index numbers rows across all groups in
     * cursor order. The rows are gathered in the task's own lists and replace groups and items on
     * the main thread, so the attached adapter never sees them change under it.
     */
    @SuppressLint("StaticFieldLeak")
    public final class LoadFavoritesTask extends AsyncTask<String, Void, Boolean> {
        /**
         * lastCategory is the trimmed category of the previous row, and index is the running row
         * number across all groups.
         */
        public String lastCategory;
        public int index = DEFAULT_INDEX;
        public ArrayList<FavoriteGroup> loadedGroups = new ArrayList<>();
        public ArrayList<FavoriteItem> loadedItems = new ArrayList<>();

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        public final Boolean doInBackground(String... strings) {
            String loadType = strings[0];
            boolean blnData;
            // Delete all values with zero(0) value
            favoriteDb.database.delete("favorite", "favorite = ?", new String[]{"0"});
            Cursor cursor = favoriteDb.getFavorites(query);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Rows with the same category must arrive next to each other: a new group starts
                // each time the trimmed column 13 differs from the previous row. For categories A,
                // A, B, A this yields groups A(2), B(1), A(1), with indexes 0 to 3.
                lastCategory = cursor.getString(13).trim();
                ArrayList<FavoriteItem> items = new ArrayList<>();
                // The first group is made with an empty list before the loop. The first row then
                // matches lastCategory and is appended to that same list, which the group holds by
                // reference. The group icon comes from column 6 of the group's first row.
                loadedGroups.add(new FavoriteGroup(cursor.getString(13), items, getDrawableId(cursor.getString(6))));
                do {
                    if (lastCategory.equals(cursor.getString(13).trim())) {
                        FavoriteItem item = new FavoriteItem(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getString(12), index);
                        items.add(item);
                        loadedItems.add(item);
                    } else {
                        lastCategory = cursor.getString(13).trim();
                        items = new ArrayList<>();
                        FavoriteItem item = new FavoriteItem(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getString(12), index);
                        items.add(item);
                        loadedItems.add(item);
                        // The group is added after its list gets its first row; later rows of that
                        // category keep extending the same list.
                        loadedGroups.add(new FavoriteGroup(cursor.getString(13), items, getDrawableId(cursor.getString(6))));
                    }
                    index++;
                } while (cursor.moveToNext());
                // true only when at least one row exists; onPostExecute uses it to choose between
                // a new adapter and the empty message.
                blnData = true;
            } else {
                blnData = false;
            }
            cursor.close();
            return blnData;
        }

        @Override
        public final void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Runs on the main thread and replaces the contents of groups and items in place, so
            // the list objects themselves stay the same.
            groups.clear();
            groups.addAll(loadedGroups);
            items.clear();
            items.addAll(loadedItems);
            if (result) {
                adapter = new FavoriteGroupAdapter(groups, FavoriteActivity.this, FavoriteActivity.this, FavoriteActivity.this);
                recyclerView.setAdapter(adapter);
                // expanded is reset to false so that toggleList expands every group and the button
                // offers collapse.
                expanded = false;
                toggleList();
                emptyText.setVisibility(View.GONE);
            } else {
                // The previous adapter, if any, now shows the emptied groups.
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                Toast.makeText(appConfig, "Sorry! No Data found.", Toast.LENGTH_SHORT).show();
                emptyText.setVisibility(View.VISIBLE);
            }
            hideProgress();
        }
    }
}
