// Stand-in for the Google Mobile Ads SDK's native ad: one plain placeholder ad (fixed texts and a
// solid-colour icon); nothing leaves the machine.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

/**
 * Every asset is non-null here; in the SDK the optional ones, such as price, store, star rating
 * and icon, can be null.
 */
public class NativeAd {
    private final MediaContent mediaContent = new MediaContent();
    private final Image icon = new Image(new ColorDrawable(0xFF4CAF50));

    public String getHeadline() {
        return "Sample ad";
    }

    public String getBody() {
        return "This is a placeholder ad.";
    }

    public String getCallToAction() {
        return "Open";
    }

    public String getAdvertiser() {
        return "Sample advertiser";
    }

    public String getPrice() {
        return "Free";
    }

    public String getStore() {
        return "Store";
    }

    public Double getStarRating() {
        return 4.0;
    }

    public Image getIcon() {
        return icon;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public static class Image {
        private final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
