package myobfuscated;

import android.app.Application;
import android.content.SharedPreferences;

import da.bangla.grammar.R;

/**
 * The app's settings, kept in the "PREF" preferences and mirrored in fields b..i, which the getters
 * read (SettingActivity's reset sets the fields after removing the keys). Colours and the theme are
 * decimal strings of resource ids. The database-downloaded flag lives in the same preferences.
 */
public class AppConfig extends Application {
    public static final String DATABASE_DOWNLOADED = "DATABASE_DOWNLOADED";
    public SharedPreferences a;
    // APP_THEME, THEME_PRIMARY_COLOR, ITEM_VIEW_TYPE, BG_COLOR, TEXT_COLOR
    public String b, c, e, f, g;
    // FONT_SIZE, CONTENT_FONT_SIZE
    public int h, i;

    @Override
    public void onCreate() {
        super.onCreate();
        a = getSharedPreferences("PREF", MODE_PRIVATE);
        loadSettings();
    }

    /** Reads every setting, with the defaults SettingActivity's reset restores. */
    public void loadSettings() {
        b = a.getString("APP_THEME", String.valueOf(R.style.AppTheme_Green));
        c = a.getString("THEME_PRIMARY_COLOR", String.valueOf(R.color.colorPrimaryGreen));
        e = a.getString("ITEM_VIEW_TYPE", "LIST");
        f = a.getString("BG_COLOR", String.valueOf(R.color.colorPrimaryIndigo));
        g = a.getString("TEXT_COLOR", String.valueOf(R.color.white));
        h = a.getInt("FONT_SIZE", 16);
        i = a.getInt("CONTENT_FONT_SIZE", 16);
    }

    public String getBackgroundColor() {
        return f;
    }

    public String getPrimaryColor() { return getBackgroundColor(); }

    public String a() { return getBackgroundColor(); }

    public int getFontSize() {
        return i;
    }

    public int b() { return getFontSize(); }

    public int getTextSize() {
        return h;
    }

    public int c() { return getTextSize(); }

    public String getViewMode() {
        return e;
    }

    public String d() { return getViewMode(); }

    public void setViewMode(String viewMode) {
        e = viewMode;
        a.edit().putString("ITEM_VIEW_TYPE", viewMode).apply();
    }

    public void i(String viewMode) { setViewMode(viewMode); }

    public String getTextColor() {
        return g;
    }

    public String e() { return getTextColor(); }

    public String getSecondaryColor() {
        return c;
    }

    public String f() { return getSecondaryColor(); }

    // Buttons take the theme's primary colour.
    public String getButtonColor() { return getSecondaryColor(); }

    public boolean isDatabaseDownloaded() {
        return a.getBoolean(DATABASE_DOWNLOADED, false);
    }

    public boolean g() { return isDatabaseDownloaded(); }

    // Favourites are read together with the downloaded content, so they load only once it exists.
    public boolean shouldLoadData() { return isDatabaseDownloaded(); }

    public void setDatabaseDownloaded(boolean downloaded) {
        a.edit().putBoolean(DATABASE_DOWNLOADED, downloaded).apply();
    }

    public void h(boolean downloaded) { setDatabaseDownloaded(downloaded); }
}
