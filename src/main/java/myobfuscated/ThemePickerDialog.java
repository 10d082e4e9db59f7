/*
 * Reuses ColorPickerDialog with the theme_colors swatches and pairs each swatch with the style at
 * the same index of theme_styles.
 */
package myobfuscated;

import android.content.Context;

import da.bangla.grammar.R;

/** Offers the app's themes as swatches of their primary colours. */
public class ThemePickerDialog extends ColorPickerDialog {
    private final ThemeSelectListener listener;
    private final int[] styleIds;

    public ThemePickerDialog(Context context, ThemeSelectListener listener) {
        super(context, R.layout.dialog_theme_picker, R.array.theme_colors, null);
        this.listener = listener;
        this.styleIds = resourceIds(context, R.array.theme_styles);
    }

    @Override
    protected void select(int index) {
        // Both arrays must have the same length and order. Swatch 2 reports styleIds[2] with
        // colorIds[2], and a shorter theme_styles throws ArrayIndexOutOfBoundsException.
        listener.onThemeSelected(styleIds[index], colorIds[index]);
    }
}
