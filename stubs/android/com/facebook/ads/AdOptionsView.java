// Stand-in for the Audience Network SDK's AdOptionsView: a small "AdChoices" label; it opens nothing.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdOptionsView extends TextView {

    /**
     * Both ad arguments are ignored, though the SDK's view uses them.
     */
    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
        setText("AdChoices");
    }
}
