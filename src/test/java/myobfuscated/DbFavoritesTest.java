/*
 * Tests favourites, which are kept in two places: a flag on the content row in DatabaseHelper
 * (updateFavorite and isFavorite) and a copy of the entry in FavoriteDatabase, stored with its
 * category title. setUp rebuilds database.db, marks it as downloaded on the AppConfig application
 * and opens both helpers. The favourite button is then driven through ContentDisplayActivity under
 * Robolectric, and the grouped list is read back from FavoriteActivity. The tests show that both
 * screens load in the background: every check waits, while idling the main looper, until a screen
 * shows its data. The FavoriteDatabase copy outlives an unflagged row and a rebuilt content file,
 * and FavoriteActivity drops copies whose rows are no longer flagged.
 */
package myobfuscated;

import backend.AppStart;
import backend.BackendServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import da.bangla.grammar.R;
import kotlin.sequences.ContentDisplayActivity;
import kotlin.sequences.FavoriteActivity;

/** Favourites: toggled on the content screen, grouped in FavoriteActivity, purged, kept over a new database.db. */
@RunWith(AppStart.Runner.class)
public class DbFavoritesTest {

    private Context app;
    /**
     * The content database, rebuilt for every test.
     */
    private DatabaseHelper db;
    /**
     * The favourites store, which is not rebuilt in setUp.
     */
    private FavoriteDatabase favorites;


    /**
     * Polls up to 500 times with 10 ms sleeps (about five seconds), idling the main looper each
     * round so that posted results reach the activity. The final assert fails the test if the
     * condition never held.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        BackendServer.buildDatabase(app.getDatabasePath("database.db")).close();
        ((AppConfig) app).setDatabaseDownloaded(true);
        db = DatabaseHelper.getInstance(app);
        db.openDatabase();
        favorites = FavoriteDatabase.getInstance(app);
        favorites.openDatabase();
    }

    /**
     * Marks a lesson as a favourite the way the content screen does: it takes the first row that
     * search() returns for "note N on", builds a ContentItem from columns 0 to 11 with favorite
     * set to "1", flags the content row and stores the copy with column 13, the category title.
     */
    private ContentItem entry(String finalId) {
        Cursor c = db.search("note " + finalId + " on");
        c.moveToFirst();
        ContentItem item = new ContentItem(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4),
                c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9), c.getString(10),
                c.getString(11), "1");
        db.updateFavorite("1", finalId);
        favorites.addFavorite(item, c.getString(13));
        c.close();
        return item;
    }

    /**
     * Opens the content screen with the given extras. mode "CATEGORY" uses the main and sub ids,
     * while "FAVORITE" passes empty ids. Before clicking the favourite button at position, it
     * waits until the total count text equals total, so the list has loaded.
     */
    private ContentDisplayActivity clickFavorite(String mainId, String subId, int position, String mode, String total)
            throws InterruptedException {
        Intent intent = new Intent(app, ContentDisplayActivity.class).putExtra("MAIN_ID", mainId).putExtra("SUB_ID", subId)
                .putExtra("CURRENT_POSITION", position).putExtra("FILTER_DATA", "").putExtra("ACTIVITY", mode);
        ContentDisplayActivity activity = Robolectric.buildActivity(ContentDisplayActivity.class, intent).setup().get();
        // Without this wait the click could hit a list that is still loading and toggle a
        // different row or none.
        waitFor(() -> activity.totalCountText.getText().toString().equals(total));
        activity.findViewById(R.id.favorite).performClick();
        return activity;
    }

    private FavoriteActivity openFavorites() throws InterruptedException {
        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        // A non-null adapter is the sign that FavoriteActivity finished loading its groups.
        waitFor(() -> activity.adapter != null);
        return activity;
    }

    private static List<String> ids(List<FavoriteItem> items) {
        List<String> ids = new ArrayList<>();
        for (FavoriteItem item : items)
            ids.add(item.id);
        return ids;
    }

    @Test
    public void favouriteToggledOnTheContentScreenIsGroupedByCategoryAndPurgedWhenOff() throws Exception {
        entry("1");
        // Voice, sub '1': lessons 3, 7, 11 ...; position 1 is lesson 7
        ContentDisplayActivity content = clickFavorite("3", "1", 1, "CATEGORY", "30");
        // Position 1 of that sub-category is lesson 7, so the click flags it.
        assertEquals("7", content.items.get(1).id);
        assertTrue(db.isFavorite("7"));
        // Lessons 1 and 5 are both in Parts of Speech, and 7 is in Voice, which gives two groups
        // below.
        entry("5");

        FavoriteActivity screen = openFavorites();
        // Groups are formed by the category title stored with each copy, with entries kept in id
        // order inside a group.
        assertEquals(2, screen.groups.size());
        assertEquals("পদ প্রকরণ (Parts of Speech)", screen.groups.get(0).title);
        assertEquals(List.of("1", "5"), ids(screen.groups.get(0).items));
        assertEquals("বাচ্য (Voice)", screen.groups.get(1).title);
        assertEquals(List.of("7"), ids(screen.groups.get(1).items));

        // off in FAVORITE mode: the row stays flagged '0' until FavoriteActivity loads again
        clickFavorite("", "", 2, "FAVORITE", "3");
        // The favourites list is 1, 5 and 7, so position 2 is lesson 7, and the click clears its
        // flag.
        assertFalse(db.isFavorite("7"));
        // The copy of 7 is still stored, so all three remain until the next load.
        assertEquals(3, favorites.getFavorites("").getCount());
        screen = openFavorites();
        // Reloading drops 7, whose row is now unflagged, leaving only the Parts of Speech group
        // with lessons 1 and 5.
        assertEquals(1, screen.groups.size());
        assertEquals(List.of("1", "5"), ids(screen.items));
    }

    @Test
    public void favouritesSurviveANewContentDatabase() throws Exception {
        entry("7");
        // The helper is closed before the file is deleted and rebuilt, so no handle points at the
        // old file.
        db.closeDatabase();
        app.deleteDatabase("database.db");
        BackendServer.buildDatabase(app.getDatabasePath("database.db")).close();
        db = DatabaseHelper.getInstance(app);
        db.openDatabase();
        // The new content file carries no favourite flags.
        assertFalse(db.isFavorite("7"));

        Cursor kept = favorites.getFavorites("");
        // The favourites store is a separate database, so the copy of 7 survives, still holding
        // its finalId in column 0 and its category title in column 13.
        assertEquals(1, kept.getCount());
        kept.moveToFirst();
        assertEquals("7", kept.getString(0));
        assertEquals("বাচ্য (Voice)", kept.getString(13));
        // Flagging the new row from the kept copy's id restores it as a favourite.
        db.updateFavorite("1", kept.getString(0));
        assertTrue(db.isFavorite("7"));
    }

    @Test
    public void favouritesSearchMatchesTheEntryText() {
        entry("1");
        entry("7");
        // Of the two saved entries, only lesson 7's matches "voice".
        assertEquals(1, favorites.getFavorites("voice").getCount());
        assertEquals(0, favorites.getFavorites("zzzz").getCount());
        // removeFavorite takes the finalId and leaves the other copy.
        favorites.removeFavorite("7");
        assertEquals(1, favorites.getFavorites("").getCount());
    }
}
