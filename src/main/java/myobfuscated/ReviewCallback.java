/*
 * Exactly one of the two activity fields is set, chosen by the constructor used. onComplete clears
 * that activity's reviewInfo whether or not the task succeeded.
 */
package myobfuscated;

import kotlin.sequences.MainActivity;
import kotlin.sequences.MainActivity2;

/** After the activity's review flow: its ReviewInfo is used up. */
public class ReviewCallback implements ReviewTask.OnCompleteListener {

    private MainActivity mainActivity;
    private MainActivity2 mainActivity2;

    public ReviewCallback(MainActivity activity) {
        mainActivity = activity;
    }

    public ReviewCallback(MainActivity2 activity) {
        mainActivity2 = activity;
    }

    @Override
    public void onComplete(ReviewTask task) {
        // mainActivity is checked first. With the MainActivity2 constructor it stays null, so the
        // else branch applies.
        if (mainActivity != null) {
            mainActivity.reviewInfo = null;
        } else {
            mainActivity2.reviewInfo = null;
        }
    }
}
