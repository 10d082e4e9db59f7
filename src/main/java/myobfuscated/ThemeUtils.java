/*
 * Reads the stored text color, a resource id kept as a decimal string, and resolves it through the
 * given Resources.
 */
package myobfuscated;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

/** Paints texts in the chosen text colour; the context is the settings object. */
public class ThemeUtils {
    public static void applyTextColor(Context config, Resources resources, TextView textView) {
        // config must be an AppConfig or the cast throws ClassCastException, and a stored color
        // that is not a number makes parseInt throw NumberFormatException.
        textView.setTextColor(resources.getColor(Integer.parseInt(((AppConfig) config).getTextColor())));
    }

    /**
     * Applies only the color; no typeface or size is changed.
     */
    public static void applyTextStyle(Context config, Resources resources, TextView textView) { applyTextColor(config, resources, textView); }
}
