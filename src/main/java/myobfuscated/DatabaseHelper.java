/*
 * Wraps one SQLiteDatabase handle on the file database.db in the app's database folder.
 * getInstance supplies the shared helper. openDatabase must succeed before any query, because
 * every query method uses the database field directly; closeDatabase drops the handle. Queries are
 * built from shared column, join, filter and order fragments and return cursors the caller must
 * close. The settings getters read the first row of ad_unit or app_settings through setting(),
 * which turns a missing row or a NULL value into an empty string.
 */
package myobfuscated;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * Singleton over the downloaded content database "database.db" (schema and settings tables:
 * stubs/backend/database.sql). The settings getters read the single row of ad_unit (ad_id '1')
 * and of app_settings.
 */
public class DatabaseHelper {
    /**
     * Fourteen columns: the thirteen read into ContentItem, then the category title as column 13.
     */
    private static final String CONTENT_COLUMNS = "final_data.final_id, final_data.final_manual_id, final_data.main_id, final_data.sub_id, final_data.final_title, final_data.final_header, final_data.final_image, final_data.final_description, final_data.final_demo, final_data.final_extra, final_data.final_data, final_data.final_status, final_data.favorite, main_category.main_title";
    /**
     * The same fourteen columns in another order, with main_id, sub_id, final_id and main_title
     * first. Readers of getContents must therefore index the cursor differently from readers of
     * search.
     */
    private static final String ENTRY_COLUMNS = "final_data.main_id, final_data.sub_id, final_data.final_id, main_category.main_title, final_data.final_manual_id, final_data.final_title, final_data.final_header, final_data.final_image, final_data.final_description, final_data.final_demo, final_data.final_extra, final_data.final_data, final_data.final_status, final_data.favorite";
    private static final String FROM = " FROM final_data INNER JOIN main_category ON final_data.main_id = main_category.main_id";
    /**
     * Seven LIKE placeholders, matching the seven copies that filterArgs returns; the two must
     * change together.
     */
    private static final String FILTER = " WHERE final_data.final_title LIKE ? OR final_data.final_description LIKE ? OR final_data.final_header LIKE ? OR final_data.final_demo LIKE ? OR final_data.final_extra LIKE ? OR final_data.final_data LIKE ? OR final_data.final_status LIKE ?";
    private static final String ORDER = " ORDER BY final_data.final_manual_id ASC";

    /**
     * Rebuilt when a different application context asks, so the instance and its handle belong to
     * one application.
     */
    private static DatabaseHelper instance;
    private final Context context;
    private final File file;
    /**
     * Null until openDatabase finds the file, and null again after closeDatabase. Query methods
     * use it directly, so they need an open handle.
     */
    public SQLiteDatabase database;

    private DatabaseHelper(Context context) {
        this.context = context;
        file = context.getDatabasePath("database.db");
    }

    // One instance per application (a test's new application gets its own).
    public static synchronized DatabaseHelper getInstance(Context context) {
        // Compares against the application context because that is what the helper stores, so
        // passing an activity still reuses the existing instance.
        if (instance == null || instance.context != context.getApplicationContext())
            instance = new DatabaseHelper(context.getApplicationContext());
        return instance;
    }

    /** Opens database.db read-write when the file exists and it is not open yet. */
    public synchronized void openDatabase() {
        // Does nothing when the file is missing, which leaves database null. An already open
        // handle is not reopened.
        if ((database == null || !database.isOpen()) && file.exists())
            database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    public synchronized void closeDatabase() {
        if (database != null)
            database.close();
        // Nulled in every case, so the next openDatabase call reopens the file.
        database = null;
    }

    /** The entries (all categories), filtered like ContentDisplayActivity's SEARCH_ALL mode, one page of them. */
    public Cursor getContents(int offset, int limit, String filter) {
        String[] args = filterArgs(filter);
        // With filter "cat", args holds seven "%cat%" values and pageArgs holds nine: those seven,
        // then limit, then offset. With an empty filter, pageArgs is just {limit, offset} and the
        // WHERE clause is left out.
        String[] pageArgs = new String[args.length + 2];
        System.arraycopy(args, 0, pageArgs, 0, args.length);
        pageArgs[args.length] = String.valueOf(limit);
        pageArgs[args.length + 1] = String.valueOf(offset);
        // Placeholders bind in text order, so LIMIT takes pageArgs[args.length] and OFFSET takes
        // the last element. For example, limit 20 with offset 40 returns rows 41 to 60 of the
        // ordered result.
        return database.rawQuery("SELECT " + ENTRY_COLUMNS + FROM + (args.length > 0 ? FILTER : "") + ORDER
                + " LIMIT ? OFFSET ?", pageArgs);
    }

    /** Every entry in the 14-column content layout, filtered on the same text columns. */
    public Cursor search(String filter) {
        String[] args = filterArgs(filter);
        // The empty args array pairs with the omitted WHERE clause, so the placeholder count
        // always equals the argument count.
        return database.rawQuery("SELECT " + CONTENT_COLUMNS + FROM + (args.length > 0 ? FILTER : "") + ORDER, args);
    }

    private static String[] filterArgs(String filter) {
        // Null and empty both mean no filter. Any other text is wrapped in % signs so it matches
        // anywhere inside a column.
        if (filter == null || filter.equals(""))
            return new String[0];
        String like = "%" + filter + "%";
        return new String[]{like, like, like, like, like, like, like};
    }

    public Cursor getSubCategories(String mainId, String filter) {
        // The filter is always bound into a LIKE; an empty filter becomes "%%", which matches
        // every non-null sub_title.
        return database.rawQuery("SELECT sub_id, main_id, sub_manual_id, sub_title, sub_description FROM sub_category"
                + " WHERE main_id = ? AND sub_title LIKE ? ORDER BY sub_manual_id ASC", new String[]{mainId, "%" + filter + "%"});
    }

    public Cursor getMoreApps() {
        // Serial is compared as an integer, so "10" sorts after "9" rather than before it as text
        // would.
        return database.rawQuery("SELECT id, serial, name, category, image, package_name, description, type FROM more_apps"
                + " ORDER BY CAST(serial AS INTEGER) ASC", null);
    }

    public void insertMoreApp(MoreApp app) {
        ContentValues values = new ContentValues();
        // Values go in under the same column names that getMoreApps reads back.
        values.put("id", app.getId());
        values.put("serial", app.getSerial());
        values.put("name", app.getName());
        values.put("category", app.getCategory());
        values.put("image", app.getImage());
        values.put("package_name", app.getPackageName());
        values.put("description", app.getDescription());
        values.put("type", app.getType());
        database.insert("more_apps", null, values);
    }

    public boolean isFavorite(String finalId) {
        Cursor cursor = database.rawQuery("SELECT favorite FROM final_data WHERE final_id = ?", new String[]{finalId});
        try {
            // False when no row has this id. Otherwise the stored flag, after trimming, must be
            // exactly "1".
            return cursor.moveToFirst() && "1".equals(cursor.getString(0).trim());
        } finally {
            cursor.close();
        }
    }

    public void updateFavorite(String flag, String finalId) {
        // The flag string is written as given; isFavorite treats only "1", ignoring surrounding
        // spaces, as set.
        database.execSQL("UPDATE final_data SET favorite = ? WHERE final_id = ?", new String[]{flag, finalId});
    }

    // Settings: one value of the first row of a settings table; table and column are constants here.
    private String setting(String table, String column) {
        // Table and column are pasted into the SQL rather than bound, since placeholders can only
        // stand for values. No ORDER BY is given, so LIMIT 1 takes whichever row SQLite returns
        // first.
        Cursor cursor = database.rawQuery("SELECT " + column + " FROM " + table + " LIMIT 1", null);
        try {
            // Returns "" both for an empty table and for a NULL value, so callers never receive
            // null.
            return cursor.moveToFirst() && cursor.getString(0) != null ? cursor.getString(0) : "";
        } finally {
            cursor.close();
        }
    }

    private boolean flag(String column) {
        // Only "1" after trimming counts as on; "", "0" and "true" all read as off.
        return setting("ad_unit", column).trim().equals("1");
    }

    /** The master ad switch: ad_unit.ads_status = '1'; each network's switch counts only while it is on. */
    public boolean getAdsStatus() {
        return flag("ads_status");
    }

    public boolean isFacebookEnabled() {
        // The master switch is read first and && short-circuits, so with ads_status "0" this is
        // false whatever fb_status holds.
        return getAdsStatus() && flag("fb_status");
    }

    public boolean isAdmobEnabled() {
        return getAdsStatus() && flag("admob_status");
    }

    public boolean isStartAppEnabled() {
        return getAdsStatus() && flag("startapp_status");
    }

    public String getAdmobNativeId() {
        return setting("ad_unit", "admob_native_id");
    }

    public String getFbNativeId() {
        return setting("ad_unit", "fb_native_id");
    }

    public int getAdInterval() {
        // The value is trimmed before parsing, so " 3 " gives 3. An empty or non-numeric value
        // makes parseInt throw NumberFormatException.
        return Integer.parseInt(setting("ad_unit", "click_interval").trim());
    }

    public String getPublisherName() {
        return setting("app_settings", "publisher_name");
    }

    public String getFacebookPage() {
        return setting("app_settings", "facebook_page");
    }

    public String getBreakingNews() {
        return setting("app_settings", "breaking_news");
    }

    public String getMoreAppsType() {
        return setting("app_settings", "more_apps_type");
    }
}
