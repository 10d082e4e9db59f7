package myobfuscated;

import kotlin.sequences.MainActivity;

/** MainActivity's name for ConfigSuccessListener. */
public class ReviewRequestListener extends ConfigSuccessListener {
    public ReviewRequestListener(MainActivity activity) { super(activity); }
}
