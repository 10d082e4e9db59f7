/*
 * Receives a colour resource id from ColorPickerDialog. It stores the id as a decimal string in
 * both the AppConfig field and the BG_COLOR preference, keeping them in step, and then has the
 * settings screen redraw its swatch button.
 */
package myobfuscated;

import kotlin.sequences.SettingActivity;

/** Saves the chosen background colour and repaints the settings screen's swatch. */
public class BgColorSelectListener implements ColorPickerDialog.ColorListener {
    private final SettingActivity activity;

    public BgColorSelectListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorSelected(int colorId) {
        AppConfig config = activity.appConfig;
        config.bgColor = String.valueOf(colorId);
        config.preferences.edit().putString("BG_COLOR", config.bgColor).apply();
        activity.updateBgColorButton();
    }
}
