// Stand-in for the Audience Network SDK's NativeAdsManager: loadAds() loads one placeholder NativeAd,
// whatever count was asked for, and tells the listener on the main thread; nothing leaves the machine.
package com.facebook.ads;

import android.content.Context;

public class NativeAdsManager {
    private final NativeAd ad;
    private Listener listener;

    public NativeAdsManager(Context context, String placementId, int count) {
        ad = new NativeAd(context, placementId);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        ad.loadAd(ad.buildLoadAdConfig().withAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(NativeAdBase loaded) {
                listener.onAdsLoaded();
            }
        }).build());
    }

    public boolean isLoaded() {
        return ad.isAdLoaded();
    }

    public int getUniqueNativeAdCount() {
        return isLoaded() ? 1 : 0;
    }

    /**
     * Always the same single ad, even before it has loaded; the SDK's manager cycles through the
     * ads it loaded.
     */
    public NativeAd nextNativeAd() {
        return ad;
    }

    public interface Listener {
        void onAdsLoaded();
    }
}
