package myobfuscated;

import com.google.android.gms.ads.VideoController;

/** Video events of an AdMob native ad in the exit dialog; the app reacts to none. */
public class VideoLifecycleListener extends VideoController.VideoLifecycleCallbacks {
}
