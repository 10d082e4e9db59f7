/*
 * Checks what DatabaseHelper's queries return from a database.db that setUp rebuilds before every
 * test from BackendServer's sample SQL. The tests cover paging of the content list in blocks of
 * fifty, text filtering and how its pages line up with search(), sub-categories of a category, the
 * settings getters over ad_unit and app_settings, and storing a more-apps row. Each test first
 * writes a fresh file and only then opens the helper, so rows changed in one test, such as the
 * settings UPDATEs or the inserted app, are gone in the next. Cursors are read as strings, and
 * each one is closed after use.
 */
package myobfuscated;

import backend.AppStart;
import backend.BackendServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** DatabaseHelper over a database.db built from the back end's sample SQL. */
@RunWith(AppStart.Runner.class)
public class DbContentTest {
    /**
     * The helper from DatabaseHelper.getInstance; every query below goes through it.
     */
    private DatabaseHelper db;


    @Before
    public void setUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The handle buildDatabase returns is closed at once, so the file is read only through the
        // helper opened next.
        BackendServer.buildDatabase(app.getDatabasePath("database.db")).close();
        db = DatabaseHelper.getInstance(app);
        // Opened after the file is written, so the helper reads this test's fresh content.
        db.openDatabase();
    }

    /**
     * Reads the given column as text from every row still ahead of the cursor, then closes it. A
     * cursor that has already moved loses its earlier rows. getString gives numbers as their text,
     * which is why the expected ids are strings.
     */
    private static List<String> column(Cursor cursor, int index) {
        List<String> values = new ArrayList<>();
        while (cursor.moveToNext())
            values.add(cursor.getString(index));
        cursor.close();
        return values;
    }

    @Test
    public void contentsArePagedByFiftyInManualIdOrder() {
        // getContents(offset, limit, filter): offset 0, limit 50 and an empty filter give the
        // first page.
        Cursor first = db.getContents(0, 50, "");
        assertEquals(50, first.getCount());
        // A new cursor sits before its first row, so it must be moved before getString.
        first.moveToFirst();
        // mainId, subId, finalId, mainTitle, ..., title (5), ..., favorite (13)
        assertEquals("1", first.getString(0));
        assertEquals("11", first.getString(1));
        assertEquals("1", first.getString(2));
        assertEquals("পদ প্রকরণ (Parts of Speech)", first.getString(3));
        assertEquals("Lesson 1: Parts of speech", first.getString(5));
        assertEquals("0", first.getString(13));
        first.close();

        // Column 2 is finalId; the second page starts at offset 50 and so holds finalIds 51 to
        // 100.
        List<String> second = column(db.getContents(50, 50, ""), 2);
        assertEquals(50, second.size());
        assertEquals("51", second.get(0));
        assertEquals("100", second.get(49));

        // 121 rows in all split as 50 + 50 + 21, so the third page ends at finalId 121 and offset
        // 150 lies past the end, giving an empty cursor rather than an error.
        List<String> last = column(db.getContents(100, 50, ""), 2);
        assertEquals(21, last.size());
        assertEquals("121", last.get(20));
        assertEquals(0, db.getContents(150, 50, "").getCount());
    }

    @Test
    public void filterMatchesTextColumnsAndKeepsTheSearchOrder() {
        // lower-cased query, found in final_data only
        assertEquals(List.of("7"), column(db.getContents(0, 50, "note 7 on"), 2));
        // Only lesson 121's text holds "continuous", so the filter leaves one row.
        assertEquals(List.of("121"), column(db.getContents(0, 50, "continuous"), 2));
        // A filter that matches nothing gives an empty cursor from both getContents and search.
        assertEquals(0, db.getContents(0, 50, "zzzz").getCount());
        assertEquals(0, db.search("zzzz").getCount());

        // a page of the filtered list holds the rows at the same positions of search()'s list,
        // which ContentDisplayActivity opens at CURRENT_POSITION
        List<String> all = column(db.search("lesson"), 0);
        // All 121 lessons match "lesson", so search() returns the whole list, with its ids in
        // column 0.
        assertEquals(121, all.size());
        // subList(50, 100) is positions 50 to 99, the same window that offset 50 and limit 50 take
        // from the filtered list.
        assertEquals(all.subList(50, 100), column(db.getContents(50, 50, "lesson"), 2));
        Cursor row = db.search("continuous");
        row.moveToFirst();
        // search() lays its columns out differently from getContents: here the title is column 4
        // and the category title is column 13, while in getContents column 13 is the favourite
        // flag.
        assertEquals("Lesson 121: Present continuous", row.getString(4));
        assertEquals("কাল (Tense)", row.getString(13));
        row.close();
    }

    @Test
    public void subCategoriesOfACategoryInManualOrder() {
        // getSubCategories(mainId, filter) gives the sub ids in column 0; category 1 has three
        // sub-categories.
        assertEquals(List.of("11", "12", "13"), column(db.getSubCategories("1", ""), 0));
        // Column 3 is the sub-category title, and the filter "past" keeps one of category 2's
        // rows.
        assertEquals(List.of("অতীত কাল (Past)"), column(db.getSubCategories("2", "past"), 3));
        // Category 3 has no sub-categories, so the cursor is empty.
        assertEquals(0, db.getSubCategories("3", "").getCount());
    }

    @Test
    public void settingsGettersReadTheSettingsTables() {
        assertTrue(db.getAdsStatus());
        assertTrue(db.isAdmobEnabled());
        assertFalse(db.isFacebookEnabled());
        assertTrue(db.isStartAppEnabled());
        // click_interval is stored as text and read back as an int.
        assertEquals(2, db.getAdInterval());
        assertEquals("sample-admob-native-unit", db.getAdmobNativeId());
        assertEquals("sample-fb-native-placement", db.getFbNativeId());
        assertEquals("Example Studio", db.getPublisherName());
        assertEquals("page/100000000000001", db.getFacebookPage());
        assertEquals("0", db.getMoreAppsType());
        assertTrue(db.getBreakingNews().contains("Present continuous"));

        // db.database is the helper's open SQLiteDatabase. Changing the rows directly and then
        // reading new values shows that the getters query the tables on every call rather than
        // keeping earlier results.
        db.database.execSQL("UPDATE ad_unit SET ads_status = '0', fb_status = '1', click_interval = '5'");
        db.database.execSQL("UPDATE app_settings SET more_apps_type = '1', publisher_name = 'Other'");
        assertFalse(db.getAdsStatus());
        assertFalse(db.isFacebookEnabled()); // fb_status counts only under the master switch
        assertEquals(5, db.getAdInterval());
        assertEquals("1", db.getMoreAppsType());
        assertEquals("Other", db.getPublisherName());
    }

    @Test
    public void moreAppsAreStoredInColumnOrder() {
        // The sample database holds no more-apps rows, so this insert is the only row getMoreApps
        // returns.
        MoreApp app = new MoreApp();
        app.setId("9");
        app.setSerial("1");
        app.setName("Dictionary");
        app.setCategory("Education");
        app.setImage("aGVsbG8=");
        app.setPackageName("example.dictionary");
        app.setDescription("A small dictionary");
        app.setType("2");
        db.insertMoreApp(app);
        Cursor cursor = db.getMoreApps();
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        // The eight columns come back in setter order: id, serial, name, category, image,
        // packageName, description and type.
        for (int i = 0; i < 8; i++)
            assertEquals(new String[]{"9", "1", "Dictionary", "Education", "aGVsbG8=", "example.dictionary",
                    "A small dictionary", "2"}[i], cursor.getString(i));
        cursor.close();
    }
}
