/*
 * Created once per process as the Application. onCreate loads every setting into public fields, so
 * activities read them from memory rather than from preferences. Writers must update both the
 * field and the key, as setViewMode and the colour listener do; writing only the key leaves the
 * getters stale until loadSettings runs again. The download flag is the exception: it is read from
 * and written to the preferences each time.
 */
package myobfuscated;

import android.app.Application;
import android.content.SharedPreferences;

import da.bangla.grammar.R;

/**
 * The app's settings, kept in the "PREF" preferences and mirrored in the fields below, which the
 * getters read (SettingActivity's reset sets the fields after removing the keys). Colours and the
 * theme are decimal strings of resource ids. The database-downloaded flag lives in the same preferences.
 */
public class AppConfig extends Application {
    public static final String DATABASE_DOWNLOADED = "DATABASE_DOWNLOADED";
    public SharedPreferences preferences;
    public String appTheme, themePrimaryColor, itemViewType, bgColor, textColor;
    public int textSize, contentFontSize;

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = getSharedPreferences("PREF", MODE_PRIVATE);
        loadSettings();
    }

    /** Reads every setting, with the defaults SettingActivity's reset restores. */
    public void loadSettings() {
        // Resource ids are stored as decimal strings. BaseActivity turns this one back into an int
        // with Integer.parseInt for setTheme, so it must stay a plain number.
        appTheme = preferences.getString("APP_THEME", String.valueOf(R.style.AppTheme_Green));
        themePrimaryColor = preferences.getString("THEME_PRIMARY_COLOR", String.valueOf(R.color.colorPrimaryGreen));
        itemViewType = preferences.getString("ITEM_VIEW_TYPE", "LIST");
        bgColor = preferences.getString("BG_COLOR", String.valueOf(R.color.colorPrimaryIndigo));
        textColor = preferences.getString("TEXT_COLOR", String.valueOf(R.color.white));
        // Both sizes are plain ints and default to 16 when unset.
        textSize = preferences.getInt("FONT_SIZE", 16);
        contentFontSize = preferences.getInt("CONTENT_FONT_SIZE", 16);
    }

    public String getBackgroundColor() {
        return bgColor;
    }

    public int getContentFontSize() {
        return contentFontSize;
    }

    public int getTextSize() {
        return textSize;
    }

    public String getViewMode() {
        return itemViewType;
    }

    public void setViewMode(String viewMode) {
        itemViewType = viewMode;
        // apply writes in the background, but the field has already changed, so getViewMode sees
        // the new mode at once.
        preferences.edit().putString("ITEM_VIEW_TYPE", viewMode).apply();
    }

    public String getTextColor() {
        return textColor;
    }

    public String getSecondaryColor() {
        return themePrimaryColor;
    }

    public boolean isDatabaseDownloaded() {
        // False until set, so a fresh install or cleared preferences count as not downloaded.
        return preferences.getBoolean(DATABASE_DOWNLOADED, false);
    }

    public void setDatabaseDownloaded(boolean downloaded) {
        preferences.edit().putBoolean(DATABASE_DOWNLOADED, downloaded).apply();
    }
}
