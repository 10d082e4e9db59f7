/*
 * Before each test the sample database is built into database.db with one more_apps row added, the
 * app is flagged as already downloaded, and the network is cut. Every screen therefore reads only
 * local data. Rows are obtained by asking a list's adapter for a view directly, then clicked. tap
 * checks which screen the click started and returns that intent, and shownId opens
 * ContentDisplayActivity with it to read the final_id actually shown. Two tests also run a
 * screen's load task twice at once to check that overlapping loads leave one copy of the list.
 */
package kotlin.sequences;

import backend.AppStart;
import backend.BackendServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import da.bangla.grammar.R;
import myobfuscated.AppConfig;
import myobfuscated.ContentItem;
import myobfuscated.DatabaseHelper;
import myobfuscated.FavoriteDatabase;

/** The list screens over the sample database: their rows, and where their taps lead. */
@RunWith(AppStart.Runner.class)
public class ListsScreensTest {

    private AppConfig app;

    @Before
    public void setUp() throws Exception {
        app = (AppConfig) RuntimeEnvironment.getApplication();
        // The same sample tables the download tests fetch are written straight into the file the
        // screens open.
        SQLiteDatabase db = BackendServer.buildDatabase(app.getDatabasePath("database.db"));
        // All eight columns of a more_apps row are given, so the insert relies on the table's
        // column order.
        db.execSQL("INSERT INTO more_apps VALUES ('1', '1', 'Sample Dictionary', 'Education', '', 'com.example.dictionary', 'A pocket dictionary', '2')");
        db.close();
        // With the flag set, the screens skip the download and open the local database.
        app.setDatabaseDownloaded(true);
        // Offline: the screens skip the back end and the ad loads.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds, let
        // background tasks finish and post their results. The final assert fails the test if the
        // condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static AbsListView list(Activity activity, int id) {
        // Each list container holds its AbsListView as its first child, a ListView or a GridView
        // depending on the view mode.
        return (AbsListView) ((ViewGroup) activity.findViewById(id)).getChildAt(0);
    }

    private static View row(AbsListView list, int position) {
        // With a null convertView the adapter builds a fresh row for any position, even one that
        // is not laid out on screen.
        return list.getAdapter().getView(position, null, list);
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.title)).getText().toString();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent tap(Activity activity, View row, Class<?> expected) {
        row.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Compares class names only, so a click that started nothing fails here with a null
        // intent.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the content screen as the tap asked and returns the final_id it shows. */
    private static String shownId(Intent intent) throws InterruptedException {
        ContentDisplayActivity screen = start(ContentDisplayActivity.class, intent);
        // The screen's progress dialog closes when its load ends, and only then are items and
        // currentPosition filled.
        waitFor(() -> !screen.progressDialog.isShowing());
        return screen.items.get(screen.currentPosition).id;
    }

    private void search(Activity activity, String query) {
        // Advancing the clock 100 ms first runs work posted with a short delay before the toolbar
        // menu is searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(query, true);
    }

    @Test
    public void entryOpensAtItsPlaceAmongTheAds() throws Exception {
        MainActivity2 main = start(MainActivity2.class, new Intent());
        waitFor(() -> main.adapter != null);
        AbsListView list = list(main, R.id.reView);
        // The main list shows 50 entries at first.
        assertEquals(50, list.getAdapter().getCount());
        assertEquals("Lesson 1: Parts of speech", title(row(list, 0)));
        main.fbNativeAds.add(new com.facebook.ads.NativeAd(main, "placement"));
        // Inserting the native ad puts an ad row into the list, so tapping row 7 must skip it: one
        // ad above gives entry position 6, whose final_id is 7.
        MainActivity2.insertFbAds(main);
        Intent intent = tap(main, row(list, 7), ContentDisplayActivity.class);
        assertEquals(6, intent.getIntExtra("CURRENT_POSITION", -1));
        assertEquals("7", intent.getStringExtra("FINAL_ID"));
        assertEquals("SEARCH_ALL", intent.getStringExtra("ACTIVITY"));
        assertEquals("7", shownId(intent));
    }

    @Test
    public void gridModeShowsTiles() throws Exception {
        app.setViewMode("GRID");
        MainActivity2 main = start(MainActivity2.class, new Intent());
        waitFor(() -> main.adapter != null);
        // The GRID mode set before start makes the screen use a GridView.
        assertTrue(list(main, R.id.reView) instanceof GridView);
        assertEquals("Lesson 2: Tense", title(row(list(main, R.id.reView), 1)));
    }

    @Test
    public void categoryOpensItsSubCategoriesOrItsEntries() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        // The wait also covers the more-apps load, since row 4 below is the inserted app.
        waitFor(() -> main.adapter != null && main.adapter.moreApps.size() == 1);
        AbsListView list = list(main, R.id.reView);
        // Four categories plus the one more-apps row give five rows.
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("কাল (Tense)", title(row(list, 1)));
        assertEquals("Sample Dictionary", title(row(list, 4)));
        // Category 1 has sub-categories, so its row opens SubCategoryActivity. Category 3 opens
        // its entries directly with SUB_ID 1.
        Intent sub = tap(main, row(list, 0), SubCategoryActivity.class);
        assertEquals("1", sub.getStringExtra("MAIN_ID"));
        Intent entries = tap(main, row(list, 2), FinalContentActivity.class);
        assertEquals("3", entries.getStringExtra("MAIN_ID"));
        assertEquals("1", entries.getStringExtra("SUB_ID"));

        // Loads that overlap (a search while the list loads) leave one set of categories, not both.
        MainActivity.LoadCategoriesTask one = main.new LoadCategoriesTask(), two = main.new LoadCategoriesTask();
        // THREAD_POOL_EXECUTOR lets the two loads really run at once. The default executor would
        // run them one after the other.
        one.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"SEARCH"});
        two.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"SEARCH"});
        waitFor(() -> one.getStatus() == AsyncTask.Status.FINISHED && two.getStatus() == AsyncTask.Status.FINISHED);
        // Four categories after both loads, not eight.
        assertEquals(4, main.items.size());
    }

    @Test
    public void mainScreenReachesTheListScreens() {
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.AtoZ_Data).performClick();
        // Each click's intent is consumed here, so the next check sees only the following click.
        assertEquals(SearchAllActivity2.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.moreApps).performClick();
        assertEquals(MoreApplicationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void subCategoryOpensItsEntries() {
        SubCategoryActivity screen = start(SubCategoryActivity.class, new Intent().putExtra("MAIN_ID", "1").putExtra("MAIN_TITLE", "Parts"));
        AbsListView list = list(screen, R.id.recycler_view);
        // Category 1 has three sub-categories. Row 1 is sub-category 12, and MAIN_ID and
        // MAIN_TITLE pass through unchanged.
        assertEquals(3, list.getAdapter().getCount());
        Intent intent = tap(screen, row(list, 1), FinalContentActivity.class);
        assertEquals("1", intent.getStringExtra("MAIN_ID"));
        assertEquals("Parts", intent.getStringExtra("MAIN_TITLE"));
        assertEquals("12", intent.getStringExtra("SUB_ID"));
    }

    @Test
    public void categoryEntryOpensAtItsPlace() throws Exception {
        FinalContentActivity screen = start(FinalContentActivity.class,
                new Intent().putExtra("MAIN_ID", "1").putExtra("MAIN_TITLE", "Parts").putExtra("SUB_ID", "12"));
        AbsListView list = list(screen, R.id.recycler_view);
        // Sub-category 12 holds ten entries. Row 2 opens at position 2, which shows final_id 29.
        assertEquals(10, list.getAdapter().getCount());
        Intent intent = tap(screen, row(list, 2), ContentDisplayActivity.class);
        assertEquals(2, intent.getIntExtra("CURRENT_POSITION", -1));
        assertEquals("29", shownId(intent));

        // A category with no entries closes the content screen with a word instead of crashing it.
        ContentDisplayActivity empty = start(ContentDisplayActivity.class, new Intent().putExtra("MAIN_ID", "1")
                .putExtra("SUB_ID", "99").putExtra("FILTER_DATA", "").putExtra("ACTIVITY", ""));
        waitFor(empty::isFinishing);
        assertEquals("Sorry! No Data found.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyEntryOpensAlone() throws Exception {
        FinalContentActivity screen = start(FinalContentActivity.class,
                new Intent().putExtra("MAIN_ID", "2").putExtra("MAIN_TITLE", "Tense").putExtra("SUB_ID", "24"));
        // Sub-category 24 holds one entry, so its tap opens the single-entry screen with final_id
        // 121 instead of the paging one.
        Intent intent = tap(screen, row(list(screen, R.id.recycler_view), 0), SingleContentDisplayActivity.class);
        assertEquals("121", intent.getStringExtra("FINAL_ID"));
        SingleContentDisplayActivity single = start(SingleContentDisplayActivity.class, intent);
        waitFor(() -> !single.progressDialog.isShowing());
        assertEquals("Lesson 121: Present continuous", single.contentItems.get(0).title);
    }

    @Test
    public void searchAllOpensTheMatchAtItsPlace() throws Exception {
        SearchAllActivity2 screen = start(SearchAllActivity2.class, new Intent());
        AbsListView list = list(screen, R.id.recycler_view);
        assertEquals(121, list.getAdapter().getCount());
        // The query "voice" narrows 121 entries to 30.
        search(screen, "voice");
        assertEquals(30, list.getAdapter().getCount());
        Intent intent = tap(screen, row(list, 1), ContentDisplayActivity.class);
        assertEquals("voice", intent.getStringExtra("FILTER_DATA"));
        // The position counts within the filtered list, and the content screen reruns the same
        // filter from FILTER_DATA to land on final_id 7.
        assertEquals(1, intent.getIntExtra("CURRENT_POSITION", -1));
        assertEquals("7", shownId(intent));
    }

    @Test
    public void moreAppOpensItsStorePage() {
        DatabaseHelper db = DatabaseHelper.getInstance(app);
        db.openDatabase();
        // The second row holds a web address in the column where the first holds a package name.
        db.database.execSQL("INSERT INTO more_apps VALUES ('2', '2', 'Our Website', 'Web', '', 'http://127.0.0.1:8765/', 'More lessons', '3')");
        MoreApplicationActivity screen = start(MoreApplicationActivity.class, new Intent());
        AbsListView list = list(screen, R.id.recycler_view);
        assertEquals("Sample Dictionary", title(row(list, 0)));
        row(list, 0).performClick();
        // A package name is opened as a store details page for that package.
        assertEquals("market://details?id=com.example.dictionary", shadowOf(screen).getNextStartedActivity().getDataString());
        row(list, 1).performClick();
        // An address is opened as it stands.
        assertEquals("http://127.0.0.1:8765/", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void favouritesExpandCollapseSearchAndOpen() throws Exception {
        FavoriteDatabase favorites = FavoriteDatabase.getInstance(app);
        favorites.openDatabase();
        // Three favourites in two categories: entries 1 and 5 under Parts, entry 2 under Tense.
        favorites.addFavorite(new ContentItem("1", "1", "1", "11", "Lesson 1: Parts of speech", "", "cat_1", "", "", "", "", "", "1"), "পদ প্রকরণ (Parts of Speech)");
        favorites.addFavorite(new ContentItem("5", "5", "1", "12", "Lesson 5: Parts of speech", "", "cat_1", "", "", "", "", "", "1"), "পদ প্রকরণ (Parts of Speech)");
        favorites.addFavorite(new ContentItem("2", "2", "2", "21", "Lesson 2: Tense", "", "cat_2", "", "", "", "", "", "1"), "কাল (Tense)");
        FavoriteActivity screen = start(FavoriteActivity.class, new Intent());
        waitFor(() -> screen.adapter != null);
        AbsListView list = list(screen, R.id.recycler_view);
        // Tense [2], Parts [1, 5], all expanded.
        assertEquals(5, list.getAdapter().getCount());
        // toggleList collapses every group to its header (two rows), and a second click expands
        // them again.
        screen.findViewById(R.id.toggleList).performClick();
        assertEquals(2, list.getAdapter().getCount());
        screen.findViewById(R.id.toggleList).performClick();
        assertEquals(5, list.getAdapter().getCount());
        // Tapping the Tense header collapses only that group. The rows become Tense, Parts, 1, 5,
        // so row 3 is entry 5.
        row(list, 0).performClick();
        assertEquals(4, list.getAdapter().getCount());
        Intent intent = tap(screen, row(list, 3), ContentDisplayActivity.class);
        assertEquals("FAVORITE", intent.getStringExtra("ACTIVITY"));
        assertEquals("5", shownId(intent));

        // The search builds a new adapter, so the wait ends only once the reference differs from
        // this one.
        Object before = screen.adapter;
        search(screen, "lesson 5");
        // A further second of looper time runs any delayed search work before waiting on a new
        // adapter.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> screen.adapter != before);
        // One group header and the one matching entry.
        assertEquals(2, list.getAdapter().getCount());
        intent = tap(screen, row(list, 1), ContentDisplayActivity.class);
        // Position 0 counts within the filtered entries.
        assertEquals(0, intent.getIntExtra("CURRENT_POSITION", -1));
        assertEquals("5", shownId(intent));

        // Loads that overlap each give the whole list once.
        FavoriteActivity.LoadFavoritesTask one = screen.new LoadFavoritesTask(), two = screen.new LoadFavoritesTask();
        one.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "SEARCH");
        two.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "SEARCH");
        waitFor(() -> one.getStatus() == AsyncTask.Status.FINISHED && two.getStatus() == AsyncTask.Status.FINISHED);
        // Two rows after both loads, not four.
        assertEquals(2, list.getAdapter().getCount());
    }
}
