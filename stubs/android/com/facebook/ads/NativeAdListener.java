// Stand-in for the Audience Network SDK's NativeAdListener: told when a single native ad has loaded.
package com.facebook.ads;

public interface NativeAdListener {
    /**
     * Only this callback exists here; the SDK's listener also has others, such as onError.
     */
    void onAdLoaded(NativeAdBase ad);
}
