// Stand-in for the StartApp SDK's NativeAdDetails: one placeholder native ad (fixed texts, solid-colour
// bitmaps); registering a view does nothing.
package com.startapp.sdk.ads.nativead;

import android.graphics.Bitmap;
import android.view.View;

public class NativeAdDetails {
    private final Bitmap image;
    private final Bitmap secondaryImage;

    NativeAdDetails(Bitmap image, Bitmap secondaryImage) {
        this.image = image;
        this.secondaryImage = secondaryImage;
    }

    public String getTitle() {
        return "Sample app";
    }

    public String getDescription() {
        return "This is a placeholder ad.";
    }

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
