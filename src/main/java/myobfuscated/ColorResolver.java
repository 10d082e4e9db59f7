package myobfuscated;

import android.content.Context;

/** Resolves a colour resource id to its colour value. */
public class ColorResolver {
    public static int getColor(Context context, int colorId) {
        return context.getColor(colorId);
    }
}
