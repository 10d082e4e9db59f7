/*
 * The picker passes a color resource id, which is kept as a decimal string both in AppConfig and
 * under the TEXT_COLOR preference key, where ThemeUtils later parses it back.
 */
package myobfuscated;

import kotlin.sequences.SettingActivity;

/** Saves the chosen text colour and repaints the settings screen's swatch. */
public class TextColorSelectListener implements ColorPickerDialog.ColorListener {
    private final SettingActivity activity;

    public TextColorSelectListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorSelected(int colorId) {
        AppConfig config = activity.appConfig;
        config.textColor = String.valueOf(colorId);
        // apply writes in the background, but textColor is already set in memory, so
        // updateTextColorButton sees the new value.
        config.preferences.edit().putString("TEXT_COLOR", config.textColor).apply();
        activity.updateTextColorButton();
    }
}
