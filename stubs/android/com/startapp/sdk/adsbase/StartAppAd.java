// Stand-in for the StartApp SDK's interstitial StartAppAd: a load reports a placeholder ad on the main
// thread; showAd() then shows a plain placeholder dialog. Nothing leaves the machine.
package com.startapp.sdk.adsbase;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public class StartAppAd extends Ad {
    private final Context context;
    private boolean loaded;

    public StartAppAd(Context context) {
        this.context = context;
    }

    /**
     * Every load succeeds here; the listener's onFailedToReceiveAd is never called.
     */
    public void loadAd(final AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onReceiveAd(StartAppAd.this);
                }
            }
        });
    }

    /** Shows the placeholder interstitial; false while no ad has loaded. */
    public boolean showAd() {
        if (!loaded) {
            return false;
        }
        new AlertDialog.Builder(context)
                .setTitle("Ad")
                .setMessage("Placeholder interstitial ad")
                .setPositiveButton("Close", null)
                .show();
        return true;
    }
}
