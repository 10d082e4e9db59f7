package myobfuscated;

import kotlin.sequences.MainActivity;

/** MainActivity's name for FbAdListener. */
public class FbSingleAdListener extends FbAdListener {
    public FbSingleAdListener(MainActivity activity) { super(activity); }
}
