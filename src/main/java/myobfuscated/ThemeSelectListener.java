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
        config.b = String.valueOf(styleId);
        config.c = String.valueOf(colorId);
        config.a.edit().putString("APP_THEME", config.b).putString("THEME_PRIMARY_COLOR", config.c).apply();
        activity.updateThemeButton();
    }
}
