package myobfuscated;

import com.google.android.gms.ads.nativead.NativeAd;

import kotlin.sequences.MainActivity;

/** Collects MainActivity's AdMob native ads and places them in its list once the loader is done. */
public class AdmobNativeAdListener implements NativeAd.OnNativeAdLoadedListener {

    private final MainActivity activity;

    public AdmobNativeAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        activity.admobNativeAds.add(nativeAd);
        if (!activity.adLoader.isLoading()) {
            MainActivity.insertAdmobAds(activity);
        }
    }
}
