package myobfuscated;

import kotlin.sequences.MainActivity;

/** MainActivity's name for ReviewCallback. */
public class ReviewCompleteListener extends ReviewCallback {
    public ReviewCompleteListener(MainActivity activity) { super(activity); }
}
