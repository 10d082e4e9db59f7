package myobfuscated;

import kotlin.sequences.MainActivity;

/** MainActivity's name for AdmobNativeListener. */
public class AdmobNativeAdListener extends AdmobNativeListener {
    public AdmobNativeAdListener(MainActivity activity) { super(activity); }
}
