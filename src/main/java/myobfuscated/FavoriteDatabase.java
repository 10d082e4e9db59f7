/*
 * An SQLiteOpenHelper for favorite.db, a single-table copy of favourited content rows kept apart
 * from the downloaded database. getInstance supplies the shared helper, and onCreate builds the
 * table on first open. openDatabase must run before the other methods, because they use the
 * database field. addFavorite writes whole rows, replacing any row with the same final_id;
 * getFavorites reads them back in COLUMNS order, grouped by category title.
 */
package myobfuscated;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Singleton over the app's own favourites database "favorite.db", which a new download of
 * database.db leaves alone. Table favorite holds the 14-column content row (column 13 = the
 * category title) and its flag; rows flagged '0' are purged by FavoriteActivity on load.
 */
public class FavoriteDatabase extends SQLiteOpenHelper {
    /**
     * The column order shared by inserts and queries: cursor column i of getFavorites is
     * COLUMNS[i], and addFavorite pairs the same index with its value array.
     */
    private static final String[] COLUMNS = {"final_id", "final_manual_id", "main_id", "sub_id", "final_title",
            "final_header", "final_image", "final_description", "final_demo", "final_extra", "final_data",
            "final_status", "favorite", "main_title"};

    /**
     * Sorting by main_title first keeps each category's rows adjacent. Manual ids are compared as
     * integers, so "10" follows "9".
     */
    private static final String ORDER = "main_title ASC, CAST(final_manual_id AS INTEGER) ASC";

    private static FavoriteDatabase instance;
    private final Context context;
    public SQLiteDatabase database;

    private FavoriteDatabase(Context context) {
        // Version 1; onUpgrade is empty, so a version change alters nothing in the table.
        super(context, "favorite.db", null, 1);
        this.context = context;
    }

    // One instance per application (a test's new application gets its own).
    public static synchronized FavoriteDatabase getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext())
            instance = new FavoriteDatabase(context.getApplicationContext());
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // final_id is the primary key, which lets addFavorite's CONFLICT_REPLACE overwrite an
        // existing favourite instead of adding a second row.
        db.execSQL("CREATE TABLE favorite (final_id TEXT PRIMARY KEY, final_manual_id TEXT, main_id TEXT, sub_id TEXT,"
                + " final_title TEXT, final_header TEXT, final_image TEXT, final_description TEXT, final_demo TEXT,"
                + " final_extra TEXT, final_data TEXT, final_status TEXT, favorite TEXT DEFAULT '0', main_title TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void openDatabase() {
        // getWritableDatabase creates the file and calls onCreate on first use.
        database = getWritableDatabase();
    }

    /** The favourites in the content row's column order, one category's rows together. */
    public Cursor getFavorites(String query) {
        // An empty query returns every row. Any other query matches anywhere in any of the seven
        // text columns; for example, "noun" becomes "%noun%".
        String like = "%" + query + "%";
        if (query.equals(""))
            return database.query("favorite", COLUMNS, null, null, null, null, ORDER);
        return database.query("favorite", COLUMNS, "final_title LIKE ? OR final_description LIKE ? OR final_header LIKE ?"
                        + " OR final_demo LIKE ? OR final_extra LIKE ? OR final_data LIKE ? OR final_status LIKE ?",
                new String[]{like, like, like, like, like, like, like}, null, null, ORDER);
    }

    public void addFavorite(ContentItem item, String categoryTitle) {
        String[] values = {item.id, item.manualId, item.mainId, item.subId, item.title, item.header, item.image,
                item.description, item.demo, item.extra, item.data, item.status, item.favorite, categoryTitle};
        ContentValues row = new ContentValues();
        // The value array has exactly fourteen entries in COLUMNS order, so index i pairs each
        // column with its value.
        for (int i = 0; i < COLUMNS.length; i++)
            row.put(COLUMNS[i], values[i]);
        database.insertWithOnConflict("favorite", null, row, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void removeFavorite(String finalId) {
        // Removes the row outright, unlike setFavoriteStatus, which keeps the row and changes only
        // its flag.
        database.delete("favorite", "final_id = ?", new String[]{finalId});
    }

    public void setFavoriteStatus(String finalId, String flag) {
        ContentValues row = new ContentValues();
        row.put("favorite", flag);
        database.update("favorite", row, "final_id = ?", new String[]{finalId});
    }

    public void updateFavorite(String finalId, String flag) {
        // Same as setFavoriteStatus. Note that the id comes first here, whereas
        // DatabaseHelper.updateFavorite takes the flag first.
        setFavoriteStatus(finalId, flag);
    }
}
