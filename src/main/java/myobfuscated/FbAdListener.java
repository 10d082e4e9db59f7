/*
 * A native ad listener bound to exactly one of two activity types; whichever constructor ran
 * leaves the other field null and so decides the branch. On load it casts the ad to NativeAd, adds
 * it to that activity's fbNativeAds, and calls the activity's static insert method to place the
 * collected ads in its list.
 */
package myobfuscated;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;

import kotlin.sequences.MainActivity;
import kotlin.sequences.MainActivity2;

/** Places the activity's single Facebook native ad in its list. */
public class FbAdListener implements NativeAdListener {

    private MainActivity mainActivity;
    private MainActivity2 mainActivity2;

    public FbAdListener(MainActivity activity) {
        mainActivity = activity;
    }

    public FbAdListener(MainActivity2 activity) {
        mainActivity2 = activity;
    }

    @Override
    public void onAdLoaded(NativeAdBase ad) {
        if (mainActivity != null) {
            mainActivity.fbNativeAds.add((NativeAd) ad);
            MainActivity.insertFacebookAds(mainActivity);
        } else {
            mainActivity2.fbNativeAds.add((NativeAd) ad);
            MainActivity2.insertFbAds(mainActivity2);
        }
    }
}
