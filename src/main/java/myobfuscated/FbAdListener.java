package myobfuscated;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;

import kotlin.sequences.MainActivity2;

/** Places MainActivity2's single Facebook native ad in its list. */
public class FbAdListener implements NativeAdListener {

    private final MainActivity2 activity;

    public FbAdListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(NativeAdBase ad) {
        activity.fbNativeAds.add((NativeAd) ad);
        MainActivity2.insertFbAds(activity);
    }
}
