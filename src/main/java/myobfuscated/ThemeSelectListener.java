/*
 * Keeps both ids as decimal strings in AppConfig and writes them in one preferences edit, so
 * APP_THEME and THEME_PRIMARY_COLOR are saved together.
 */
package myobfuscated;

import kotlin.sequences.SettingActivity;

/** Saves the chosen theme and its primary colour, and repaints the settings screen's swatch. */
public class ThemeSelectListener {
    private final SettingActivity activity;

    public ThemeSelectListener(SettingActivity activity) {
        this.activity = activity;
    }

    public void onThemeSelected(int styleId, int colorId) {
        AppConfig config = activity.appConfig;
        config.appTheme = String.valueOf(styleId);
        config.themePrimaryColor = String.valueOf(colorId);
        config.preferences.edit().putString("APP_THEME", config.appTheme).putString("THEME_PRIMARY_COLOR", config.themePrimaryColor).apply();
        // The in-memory fields are already set, so the button repaints with the new values before
        // apply finishes writing.
        activity.updateThemeButton();
    }
}
