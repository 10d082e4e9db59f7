/*
 * A manager listener for either activity type; the constructor used picks the branch. When the
 * manager reports its ads loaded, it draws getUniqueNativeAdCount ads with nextNativeAd into the
 * activity's fbNativeAds, then calls the activity's static insert method once. The manager is read
 * from the activity's field at callback time, so the activity must have assigned it before loading
 * starts.
 */
package myobfuscated;

import com.facebook.ads.NativeAdsManager;

import kotlin.sequences.MainActivity;
import kotlin.sequences.MainActivity2;

/** Takes the ads of the activity's NativeAdsManager into its fbNativeAds and places them in its list. */
public class FbAdsManagerListener implements NativeAdsManager.Listener {

    private MainActivity mainActivity;
    private MainActivity2 mainActivity2;

    public FbAdsManagerListener(MainActivity activity) {
        mainActivity = activity;
    }

    public FbAdsManagerListener(MainActivity2 activity) {
        mainActivity2 = activity;
    }

    @Override
    public void onAdsLoaded() {
        if (mainActivity != null) {
            NativeAdsManager manager = mainActivity.fbNativeAdsManager;
            for (int i = 0; i < manager.getUniqueNativeAdCount(); i++) {
                mainActivity.fbNativeAds.add(manager.nextNativeAd());
            }
            MainActivity.insertFacebookAds(mainActivity);
        } else {
            NativeAdsManager manager = mainActivity2.fbAdsManager;
            for (int i = 0; i < manager.getUniqueNativeAdCount(); i++) {
                mainActivity2.fbNativeAds.add(manager.nextNativeAd());
            }
            MainActivity2.insertFbAds(mainActivity2);
        }
    }
}
