/*
 * Exactly one of the two activity fields is set, by whichever constructor was used. Each loaded ad
 * is appended to that activity's admobNativeAds.
 */
package myobfuscated;

import com.google.android.gms.ads.nativead.NativeAd;

import kotlin.sequences.MainActivity;
import kotlin.sequences.MainActivity2;

/** Collects the activity's AdMob native ads and places them in its list once the loader is done. */
public class AdmobNativeListener implements NativeAd.OnNativeAdLoadedListener {

    private MainActivity mainActivity;
    private MainActivity2 mainActivity2;

    public AdmobNativeListener(MainActivity activity) {
        mainActivity = activity;
    }

    public AdmobNativeListener(MainActivity2 activity) {
        mainActivity2 = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        if (mainActivity != null) {
            mainActivity.admobNativeAds.add(nativeAd);
            // The collected ads are inserted only once the loader reports it is no longer loading,
            // not after each ad.
            if (!mainActivity.adLoader.isLoading()) {
                MainActivity.insertAdmobAds(mainActivity);
            }
        } else {
            // Reached only when built with the MainActivity2 constructor.
            mainActivity2.admobNativeAds.add(nativeAd);
            if (!mainActivity2.admobLoader.isLoading()) {
                MainActivity2.insertAdmobAds(mainActivity2);
            }
        }
    }
}
