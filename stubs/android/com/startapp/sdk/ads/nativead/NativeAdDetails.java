// Stand-in for the StartApp SDK's NativeAdDetails: one placeholder native ad (fixed texts, solid-colour
// bitmaps); registering a view does nothing.
package com.startapp.sdk.ads.nativead;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

public class NativeAdDetails {
    private final Bitmap image = bitmap(160, Color.rgb(255, 152, 0));
    private final Bitmap secondaryImage = bitmap(48, Color.rgb(3, 169, 244));

    private static Bitmap bitmap(int size, int color) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    public String getTitle() {
        return "Sample app";
    }

    public String getDescription() {
        return "This is a placeholder ad.";
    }

    /**
     * Always a bitmap here; the SDK gives one only when the preferences asked for automatic bitmap
     * download.
     */
    public Bitmap getImageBitmap() {
        return image;
    }

    public Bitmap getSecondaryImageBitmap() {
        return secondaryImage;
    }

    public boolean isApp() {
        return true;
    }

    public void registerViewForInteraction(View view) {
    }
}
