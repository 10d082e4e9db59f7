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
        config.g = String.valueOf(colorId);
        config.a.edit().putString("TEXT_COLOR", config.g).apply();
        activity.updateTextColorButton();
    }
}
