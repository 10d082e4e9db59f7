// Stand-in for the Audience Network SDK's AdOptionsView: a small "AdChoices" label; it opens nothing.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdOptionsView extends TextView {

    public AdOptionsView(Context context) {
        this(context, (AttributeSet) null);
    }

    public AdOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("AdChoices");
    }

    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout) {
        this(context);
    }
}
