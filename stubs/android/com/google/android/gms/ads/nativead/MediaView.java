// Stand-in for the Google Mobile Ads SDK's MediaView: shows a plain grey area in place of the ad's media.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MediaContent;

public class MediaView extends FrameLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }

    /**
     * Ignores the content; the SDK's view shows the ad's image or video here.
     */
    public void setMediaContent(MediaContent mediaContent) {
    }
}
