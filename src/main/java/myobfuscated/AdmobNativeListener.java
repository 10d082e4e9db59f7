package myobfuscated;

import com.google.android.gms.ads.nativead.NativeAd;

import kotlin.sequences.MainActivity2;

/** Collects MainActivity2's AdMob native ads and places them in its list once the loader is done. */
public class AdmobNativeListener implements NativeAd.OnNativeAdLoadedListener {

    private final MainActivity2 activity;

    public AdmobNativeListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        activity.admobNativeAds.add(nativeAd);
        if (!activity.admobLoader.isLoading()) {
            MainActivity2.insertAdmobAds(activity);
        }
    }
}
