package myobfuscated;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;

import kotlin.sequences.MainActivity;

/** Places MainActivity's single Facebook native ad in its list. */
public class FbSingleAdListener implements NativeAdListener {

    private final MainActivity activity;

    public FbSingleAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(NativeAdBase ad) {
        activity.fbNativeAds.add((NativeAd) ad);
        MainActivity.insertFacebookAds(activity);
    }
}
